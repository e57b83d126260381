/*
 * A nested holder for an order-list reply. An outer envelope with code, success flag and message
 * wraps DataBean, which wraps ResultHmBean. ResultHmBean holds a proportion value and the list of
 * RentItemBean orders. Each order carries prices, times, a location, lessee details, a status and
 * its own ParkingItemBean. No class here validates or computes anything: unset objects, lists and
 * strings read null, and unset numbers read 0.
 */
package com.beltetix.parkinglot.bean;

import java.util.List;

/**
 * 描述：订单信息列表
 */
public class OrderAllBean {

    /**
     * The envelope keeps code as a string and success as a separate boolean; this class never
     * derives one from the other.
     */
    private String code;
    private DataBean data;
    /**
     * This defaults to false, so an envelope whose flag was never set reads as unsuccessful.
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

    /**
     * This only wraps resultHm. Reaching one order takes
     * getData().getResultHm().getRentItem().get(i), and any level along that chain may be null.
     */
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
             * Stored as given; nothing here combines it with the order prices.
             */
            private double proportion;
            /**
             * This is null when never set, which differs from an empty list, so check for both
             * before iterating.
             */
            private List<RentItemBean> rentItem;

            public double getProportion() {
                return proportion;
            }

            public void setProportion(double proportion) {
                this.proportion = proportion;
            }

            public List<RentItemBean> getRentItem() {
                return rentItem;
            }

            public void setRentItem(List<RentItemBean> rentItem) {
                this.rentItem = rentItem;
            }

            /**
             * One order entry. Its fields are declared in two groups that behave alike, and the
             * nested parkingBean field is declared at the end of the class.
             */
            public static class RentItemBean {

                /**
                 * now_price and pay_price are independent doubles that this class never relates to
                 * each other. As doubles, a sum such as 0.1 + 0.2 gives 0.30000000000000004, so
                 * round totals when formatting them.
                 */
                private double now_price;
                /**
                 * A raw string; this class does not parse it into a date.
                 */
                private String addTime;

                public double getNow_price() {
                    return now_price;
                }

                public void setNow_price(double now_price) {
                    this.now_price = now_price;
                }

                public String getAddTime() {
                    return addTime;
                }

                public void setAddTime(String addTime) {
                    this.addTime = addTime;
                }

                private String address;
                private String parking_size;
                /**
                 * time_stamp is a long while start_time, end_time and addTime are strings; this
                 * class does not convert between them.
                 */
                private long time_stamp;
                /**
                 * Unset coordinates read 0.0, the same value as a real point at latitude 0,
                 * longitude 0.
                 */
                private double latitude;
                private double longitude;
                private String end_time;
                /**
                 * discount and least_time are ints that read 0 when unset.
                 */
                private int discount;
                private String parking_num;
                private String lease_name;
                private String start_time;
                private String oppintment_id;
                private String car_no;
                private String parking_lot_id;
                private String lease_id;
                private String lease_phone;
                private int least_time;
                /**
                 * A free-form string; no set of allowed values is checked here.
                 */
                private String status;
                private double pay_price;

                public double getPay_price() {
                    return pay_price;
                }

                public void setPay_price(double pay_price) {
                    this.pay_price = pay_price;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public String getParking_size() {
                    return parking_size;
                }

                public void setParking_size(String parking_size) {
                    this.parking_size = parking_size;
                }

                public long getTime_stamp() {
                    return time_stamp;
                }

                public void setTime_stamp(long time_stamp) {
                    this.time_stamp = time_stamp;
                }

                public double getLatitude() {
                    return latitude;
                }

                public void setLatitude(double latitude) {
                    this.latitude = latitude;
                }

                public String getEnd_time() {
                    return end_time;
                }

                public void setEnd_time(String end_time) {
                    this.end_time = end_time;
                }

                public int getDiscount() {
                    return discount;
                }

                public void setDiscount(int discount) {
                    this.discount = discount;
                }

                public String getParking_num() {
                    return parking_num;
                }

                public void setParking_num(String parking_num) {
                    this.parking_num = parking_num;
                }

                public String getLease_name() {
                    return lease_name;
                }

                public void setLease_name(String lease_name) {
                    this.lease_name = lease_name;
                }

                public String getStart_time() {
                    return start_time;
                }

                public void setStart_time(String start_time) {
                    this.start_time = start_time;
                }

                public String getOppintment_id() {
                    return oppintment_id;
                }

                public void setOppintment_id(String oppintment_id) {
                    this.oppintment_id = oppintment_id;
                }

                public String getCar_no() {
                    return car_no;
                }

                public void setCar_no(String car_no) {
                    this.car_no = car_no;
                }

                public String getParking_lot_id() {
                    return parking_lot_id;
                }

                public void setParking_lot_id(String parking_lot_id) {
                    this.parking_lot_id = parking_lot_id;
                }

                public String getLease_id() {
                    return lease_id;
                }

                public void setLease_id(String lease_id) {
                    this.lease_id = lease_id;
                }

                public String getLease_phone() {
                    return lease_phone;
                }

                public void setLease_phone(String lease_phone) {
                    this.lease_phone = lease_phone;
                }

                public int getLeast_time() {
                    return least_time;
                }

                public void setLeast_time(int least_time) {
                    this.least_time = least_time;
                }

                public double getLongitude() {
                    return longitude;
                }

                public void setLongitude(double longitude) {
                    this.longitude = longitude;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                /**
                 * Returns the nested parking item, which is null unless setParkingBean was called.
                 */
                public ParkingItemBean getParkingBean() {
                    return parkingBean;
                }

                public void setParkingBean(ParkingItemBean parkingBean) {
                    this.parkingBean = parkingBean;
                }

                private ParkingItemBean parkingBean;

            }
        }
    }
}
