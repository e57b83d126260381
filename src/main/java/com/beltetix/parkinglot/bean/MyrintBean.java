/*
 * Holds the reply listing the user's parking spaces: top-level code, success and message, with
 * data nesting a result holder whose parkItem list has one entry per space. Each entry carries a
 * space's number, status, rental window, price, pricing unit, size and location, kept as raw
 * values with nothing parsed. Reaching an entry takes getData().getResultHm().getParkItem(), and
 * any step can be null because no defaults are set. Getters hand back the stored references, so
 * edits to a returned list show in the bean.
 */
package com.beltetix.parkinglot.bean;

import java.util.List;

/**
 * 描述：我的车位列表 返回 实体类
 */
public class MyrintBean {

    private String code;
    private DataBean data;
    /**
     * A primitive, so a reply that omits it reads as false.
     */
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

    public static class DataBean {

        private ResultHmBean resultHm;

        public ResultHmBean getResultHm() {
            return resultHm;
        }

        public void setResultHm(ResultHmBean resultHm) {
            this.resultHm = resultHm;
        }

        public static class ResultHmBean {

            /**
             * Null until set; check it before iterating.
             */
            private List<ParkItemBean> parkItem;

            public List<ParkItemBean> getParkItem() {
                return parkItem;
            }

            public void setParkItem(List<ParkItemBean> parkItem) {
                this.parkItem = parkItem;
            }

            public static class ParkItemBean {

                private String parking_id;
                /**
                 * 车位编号
                 */
                private String parking_num;
                /**
                 * 状态：1 已发布，2 已下架
                 */
                private String status;
                /**
                 * 可出租开始时间 yyyy-MM-dd HH:mm:ss
                 */
                private String start_time;
                /**
                 * 可出租结束时间 yyyy-MM-dd HH:mm:ss
                 */
                private String end_time;
                /**
                 * 夜间价格折扣（百分比），-1 表示没有
                 */
                private int discount;
                /**
                 * 单价
                 */
                private double parking_price;
                /**
                 * 计价单位：1 时，2 年，3 月，4 日
                 */
                private String parking_type;
                /**
                 * 车位尺寸，"长,宽,高"
                 */
                private String parking_size;
                /**
                 * Latitude and longitude are primitive doubles, so an entry missing them reads as
                 * 0.0, which is still a valid coordinate; this class cannot tell a missing value
                 * from a real zero.
                 */
                private String address;
                private double latitude;
                private double longitude;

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

                /**
                 * status is a string, so it has to be compared with "1" or "2" as strings, not as
                 * numbers.
                 */
                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                /**
                 * Both times stay as formatted strings; parsing them into dates is left to the
                 * caller.
                 */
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
                 * A reply without a discount leaves the int at its default 0, not at the -1
                 * marker, so "no discount" and "0 percent" can both arrive as different values
                 * depending on what the reply sent.
                 */
                public int getDiscount() {
                    return discount;
                }

                public void setDiscount(int discount) {
                    this.discount = discount;
                }

                /**
                 * The price applies per unit of parking_type; e.g. 5.0 with type "1" means 5.0 per
                 * hour, and with type "3" means 5.0 per month.
                 */
                public double getParking_price() {
                    return parking_price;
                }

                public void setParking_price(double parking_price) {
                    this.parking_price = parking_price;
                }

                /**
                 * Also a string, so the four unit codes must be matched as "1" to "4", not as
                 * ints.
                 */
                public String getParking_type() {
                    return parking_type;
                }

                public void setParking_type(String parking_type) {
                    this.parking_type = parking_type;
                }

                /**
                 * Kept as one string; split on commas to get length, width and height.
                 */
                public String getParking_size() {
                    return parking_size;
                }

                public void setParking_size(String parking_size) {
                    this.parking_size = parking_size;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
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

            }
        }
    }
}
