/*
 * One interval on the time bar, with start and end as formatted strings and an int state. The
 * no-argument constructor leaves state at 0, the first colour code, so an interval built that way
 * and never set shows in that state.
 */
package com.beltetix.parkinglot.timebar;

/**
 * 描述：时间轴上的一个时间段
 */
public class TimeInterval {

    /**
     * 开始时间 yyyy-MM-dd HH:mm:ss
     */
    private String startTime;
    /**
     * 结束时间 yyyy-MM-dd HH:mm:ss
     */
    private String endTime;
    /**
     * 状态（决定颜色）：0 蓝，1 黄，2 红，3 灰
     */
    private int state;

    public TimeInterval() {
    }

    public TimeInterval(String startTime, String endTime, int state) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.state = state;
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

    public int getState() {
        return state;
    }

    /**
     * Accepts any int; nothing here limits it to the four codes 0 to 3.
     */
    public void setState(int state) {
        this.state = state;
    }
}
