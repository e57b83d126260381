/*
 * One booked time span on a parking space, held both as formatted strings and as millisecond
 * stamps. The two forms are set separately and nothing here keeps them in step. It is
 * Serializable, so it can be carried inside a serialized ParkingItemBean.
 */
package com.beltetix.parkinglot.bean;

import java.io.Serializable;

/**
 * 描述：车位已被预约/租用的时间段
 */
public class OtherTimeItemBean implements Serializable {

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    private String start_time;
    /**
     * yyyy-MM-dd HH:mm:ss
     */
    private String end_time;
    /**
     * start_time 的毫秒时间戳
     */
    private long start_time_stamp;
    /**
     * end_time 的毫秒时间戳
     */
    private long end_time_stamp;

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * A stamp that was never set reads as 0, the epoch, not as absent.
     */
    public long getStart_time_stamp() {
        return start_time_stamp;
    }

    public void setStart_time_stamp(long start_time_stamp) {
        this.start_time_stamp = start_time_stamp;
    }

    public long getEnd_time_stamp() {
        return end_time_stamp;
    }

    public void setEnd_time_stamp(long end_time_stamp) {
        this.end_time_stamp = end_time_stamp;
    }

}
