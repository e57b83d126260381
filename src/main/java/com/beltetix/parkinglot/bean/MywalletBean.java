/*
 * Holds the wallet reply: code, success and message, with data carrying the balance, the deposit
 * already paid and the minimum deposit. Values are stored as given; nothing here compares or adds
 * them.
 */
package com.beltetix.parkinglot.bean;

/**
 * 描述：我的钱包 返回 实体类
 */
public class MywalletBean {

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
     * All three amounts are primitive doubles, so a missing amount reads as 0.0; e.g. a reply with
     * only balance leaves deposit and deposit_min both 0.0.
     */
    public static class DataBean {

        /**
         * 余额
         */
        private double balance;
        /**
         * 已交押金
         */
        private double deposit;
        /**
         * 最低押金
         */
        private double deposit_min;

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public double getDeposit() {
            return deposit;
        }

        public void setDeposit(double deposit) {
            this.deposit = deposit;
        }

        /**
         * Checking deposit against this minimum is left to callers; the bean only returns the
         * number.
         */
        public double getDeposit_min() {
            return deposit_min;
        }

        public void setDeposit_min(double deposit_min) {
            this.deposit_min = deposit_min;
        }

    }
}
