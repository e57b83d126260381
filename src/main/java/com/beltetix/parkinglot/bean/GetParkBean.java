/*
 * Gson target for the response giving how many parking spaces personal and company accounts may
 * publish. It has the usual wrapper of code, success, message and data, with both limits as text
 * inside data.
 */
package com.beltetix.parkinglot.bean;

/**
 * 描述：个人/企业可发布车位数 返回 实体类
 */
public class GetParkBean {

    private String code;
    private DataBean data;
    private boolean success;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * getData() returns null if the response has no data key.
     */
    public static class DataBean {

        /**
         * 个人用户最多可发布的车位数
         */
        private String personal_park;
        /**
         * 企业用户最多可发布的车位数
         */
        private String company_park;

        public String getPersonal_park() {
            return personal_park;
        }

        public void setPersonal_park(String personal_park) {
            this.personal_park = personal_park;
        }

        public String getCompany_park() {
            return company_park;
        }

        public void setCompany_park(String company_park) {
            this.company_park = company_park;
        }

    }
}
