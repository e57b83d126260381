/*
 * A serializable holder for update-version details: release notes, version name, version number,
 * download link and id, all kept as strings. Values are only stored and returned, with no checks,
 * so an unset field reads null. The version number is a string, so any numeric comparison must
 * parse it first. Being Serializable, it can be placed in an Intent or Bundle extra.
 */
package com.beltetix.parkinglot.bean;

import java.io.Serializable;

/**
 * 描述：获取更新版本号
 */
public class MyVersionBean implements Serializable{
    /**
     * 更新日志
     */
    private String note;
    /**
     * 版本名字
     */
    private String version_name;
    /**
     * 版本号
     */
    private String version_num;
    /**
     * 下载链接
     */
    private String link_url;
    /**
     * id
     */
    private String id;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getVersion_num() {
        return version_num;
    }

    public void setVersion_num(String version_num) {
        this.version_num = version_num;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
