/*
 * Gson target for the response after paying an order. It holds the usual wrapper of code, success
 * flag, message and data, where data carries the balance after payment.
 */
package com.beltetix.parkinglot.bean;

/**
 * 描述：支付订单后 返回 实体类
 */
public class AfterPayBean {

    /**
     * Gson fills fields by name, so each field name must match the JSON key.
     */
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

    /**
     * If the response has no data key, getData() returns null.
     */
    public static class DataBean {

        /**
         * 支付后的余额
         */
        private double balance;

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

    }
}
