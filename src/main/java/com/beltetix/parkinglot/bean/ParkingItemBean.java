/*
 * A nearby rentable space with its price, location, rental window and two lists of booked spans:
 * otherTimeItem for other people and myTimeItem for the current user. It implements Serializable
 * and its lists hold OtherTimeItemBean, itself Serializable, so a whole item can be serialized as
 * long as the list implementations are serializable too. Fields are stored and returned as given,
 * without copies or checks.
 */
package com.beltetix.parkinglot.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：附近可租用的车位
 */
public class ParkingItemBean implements Serializable {

    private String parking_id;
    /**
     * 车位编号
     */
    private String parking_num;
    private String address;
    /**
     * 单价
     */
    private double parking_price;
    /**
     * 计价单位：1 时，2 年，3 月，4 日
     */
    private String parking_type;
    /**
     * Primitive doubles, so missing coordinates read as 0.0.
     */
    private double latitude;
    private double longitude;
    /**
     * 可出租开始时间 yyyy-MM-dd HH:mm:ss
     */
    private String start_time;
    /**
     * 可出租结束时间 yyyy-MM-dd HH:mm:ss
     */
    private String end_time;
    /**
     * 他人未完成的预约/租用时间段
     */
    private List<OtherTimeItemBean> otherTimeItem;
    /**
     * 当前用户自己的预约/租用时间段，可能为 null
     */
    private List<OtherTimeItemBean> myTimeItem;

    public String getParking_id() {
        return parking_id;
    }

    public void setParking_id(String parking_id) {
        this.parking_id = parking_id;
    }

    public String getParking_num() {
        return parking_num;
    }

    public void setParking_num(String parking_num) {
        this.parking_num = parking_num;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The price is per unit of parking_type; e.g. 5.0 with type "3" means 5.0 per month.
     */
    public double getParking_price() {
        return parking_price;
    }

    public void setParking_price(double parking_price) {
        this.parking_price = parking_price;
    }

    public String getParking_type() {
        return parking_type;
    }

    public void setParking_type(String parking_type) {
        this.parking_type = parking_type;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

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
     * Returns the stored list itself, which is null until set; changes through it change this
     * item.
     */
    public List<OtherTimeItemBean> getOtherTimeItem() {
        return otherTimeItem;
    }

    public void setOtherTimeItem(List<OtherTimeItemBean> otherTimeItem) {
        this.otherTimeItem = otherTimeItem;
    }

    public List<OtherTimeItemBean> getMyTimeItem() {
        return myTimeItem;
    }

    /**
     * Stores the list reference as given, null included, so readers of getMyTimeItem must handle
     * null.
     */
    public void setMyTimeItem(List<OtherTimeItemBean> myTimeItem) {
        this.myTimeItem = myTimeItem;
    }

}
