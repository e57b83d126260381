/*
 * A serializable reply holding a car number and its list of ParkingItemBean entries, both stored
 * exactly as passed. The list is null until set. Serialization succeeds only if the list and each
 * of its elements are serializable too.
 */
package com.beltetix.parkinglot.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：停车设备列表 返回 实体类
 */
public class ParkingItemList implements Serializable{

    private String car_no;
    private List<ParkingItemBean> parkingItem;

    public List<ParkingItemBean> getParkingItem() {
        return parkingItem;
    }

    public void setParkingItem(List<ParkingItemBean> parkingItem) {
        this.parkingItem = parkingItem;
    }

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }
}
