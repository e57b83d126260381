/*
 * Holds the credit-score history reply: code, success and message, with data carrying the
 * pointItem list, one entry per score change. Unlike the car and parking replies there is no
 * result holder in between, so entries come straight from getData().getPointItem(). Fields are
 * stored and returned as given, with no parsing or defaults.
 */
package com.beltetix.parkinglot.bean;

import java.util.List;

/**
 * 描述：信用分记录 返回 实体类
 */
public class Myscorebean {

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
         * Null until set, so check it before iterating.
         */
        private List<PointItemBean> pointItem;

        public List<PointItemBean> getPointItem() {
            return pointItem;
        }

        public void setPointItem(List<PointItemBean> pointItem) {
            this.pointItem = pointItem;
        }

        public static class PointItemBean {

            /**
             * 来源：1 押金，2 租车，3 违规处理，4 违规扣分，5 发布车位
             */
            private String status;
            /**
             * 变动的分数
             */
            private int point;
            /**
             * Date and time are kept as two separate strings; nothing here joins or parses them.
             */
            private String date;
            private String time;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * Returned as a plain int; a reply without point reads as 0, and the sign of the
             * change is not enforced here.
             */
            public int getPoint() {
                return point;
            }

            public void setPoint(int point) {
                this.point = point;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

        }
    }
}
