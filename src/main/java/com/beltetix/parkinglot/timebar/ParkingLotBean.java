/*
 * Input for the time bar: the overall window as two strings and an array of intervals inside it.
 * Both constructors leave times null unless it is passed, and the array is kept by reference, so
 * later changes to it show here.
 */
package com.beltetix.parkinglot.timebar;

/**
 * 描述：时间轴数据，车位的可出租时间段以及其中已被占用的时间段
 */
public class ParkingLotBean {

    /**
     * 开始时间 yyyy-MM-dd HH:mm:ss
     */
    private String startTime;
    /**
     * 结束时间 yyyy-MM-dd HH:mm:ss
     */
    private String endTime;
    /**
     * 时间段，可为 null
     */
    private TimeInterval[] times;

    public ParkingLotBean() {
    }

    public ParkingLotBean(String startTime, String endTime, TimeInterval[] times) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.times = times;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns the same array that was stored, so a caller must check for null before reading its
     * length.
     */
    public TimeInterval[] getTimes() {
        return times;
    }

    public void setTimes(TimeInterval[] times) {
        this.times = times;
    }
}
