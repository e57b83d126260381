/*
 * Gson target for the bill list response: the common wrapper of code, success, message and data,
 * where data holds a list of bill records. Each record carries a type code, an amount and a time,
 * all mapped by field name.
 */
package com.beltetix.parkinglot.bean;

import java.util.List;

/**
 * 描述：我的账单 返回 实体类
 */
public class BillBean {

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
         * The list is null, not empty, if the response has no recordItem key, so callers must
         * check it before reading size.
         */
        private List<RecordItemBean> recordItem;

        public List<RecordItemBean> getRecordItem() {
            return recordItem;
        }

        public void setRecordItem(List<RecordItemBean> recordItem) {
            this.recordItem = recordItem;
        }

        public static class RecordItemBean {

            /**
             * 账单类型：1 充值，2 押金，3 支付，4 退款，5 收款，6 预付费，7 争议扣除，8 争议返还，9 提现申请，10 提现驳回，11 车位主退还预约金，12 租用人退还预约金
             */
            private String type;
            /**
             * 金额（正数，收支方向由 type 决定）
             */
            private double price;
            /**
             * 记账时间
             */
            private String addTime;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

        }
    }
}
