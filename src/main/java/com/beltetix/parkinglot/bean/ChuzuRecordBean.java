/*
 * Gson target for the rental records of a parking space owner. The records sit three levels deep,
 * under data, then resultHm, then recordItem, and each holds the renter, the car, the order
 * status, its times and the money split. Field names use the JSON keys with their underscores,
 * because Gson matches fields by name, and the getters keep the same spelling.
 */
package com.beltetix.parkinglot.bean;

import java.util.List;

/**
 * 描述：车位出租记录 返回 实体类
 */
public class ChuzuRecordBean {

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

    public static class DataBean {

        /**
         * resultHm is null if the response has no such key, so callers must check it as well as
         * data.
         */
        private ResultHmBean resultHm;

        public ResultHmBean getResultHm() {
            return resultHm;
        }

        public void setResultHm(ResultHmBean resultHm) {
            this.resultHm = resultHm;
        }

        public static class ResultHmBean {

            /**
             * Null rather than empty when the key is absent.
             */
            private List<RecordItemBean> recordItem;

            public List<RecordItemBean> getRecordItem() {
                return recordItem;
            }

            public void setRecordItem(List<RecordItemBean> recordItem) {
                this.recordItem = recordItem;
            }

            /**
             * Every field is set by Gson from one JSON object; a missing string key leaves null
             * and a missing number leaves 0.0.
             */
            public static class RecordItemBean {

                /**
                 * 租用人
                 */
                private String rent_name;
                /**
                 * 租用人电话
                 */
                private String rent_phone;
                /**
                 * 车牌号
                 */
                private String car_no;
                /**
                 * 车辆颜色
                 */
                private String color;
                /**
                 * 状态：1 预约，2 进行中，3 已完成
                 */
                private String status;
                /**
                 * start time of the rental, kept as the server's text and not parsed here.
                 */
                private String start_time;
                /**
                 * 结束时间（接口字段名即为 end_start）
                 */
                private String end_start;
                /**
                 * 订单金额
                 */
                private double price;
                /**
                 * 平台抽成比例，车位主实得 price * (1 - userProportion)
                 */
                private double userProportion;

                public String getRent_name() {
                    return rent_name;
                }

                public void setRent_name(String rent_name) {
                    this.rent_name = rent_name;
                }

                public String getRent_phone() {
                    return rent_phone;
                }

                public void setRent_phone(String rent_phone) {
                    this.rent_phone = rent_phone;
                }

                public String getCar_no() {
                    return car_no;
                }

                public void setCar_no(String car_no) {
                    this.car_no = car_no;
                }

                public String getColor() {
                    return color;
                }

                public void setColor(String color) {
                    this.color = color;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getStart_time() {
                    return start_time;
                }

                public void setStart_time(String start_time) {
                    this.start_time = start_time;
                }

                /**
                 * The getter keeps the odd key name, so callers read the end time through
                 * getEnd_start().
                 */
                public String getEnd_start() {
                    return end_start;
                }

                public void setEnd_start(String end_start) {
                    this.end_start = end_start;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                /**
                 * This only returns the stored rate; the owner's share is not worked out in this
                 * class.
                 */
                public double getUserProportion() {
                    return userProportion;
                }

                public void setUserProportion(double userProportion) {
                    this.userProportion = userProportion;
                }

            }
        }
    }
}
