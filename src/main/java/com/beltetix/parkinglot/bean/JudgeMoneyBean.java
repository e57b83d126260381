/*
 * Gson target for the response that says whether the wallet balance can cover a payment, carried
 * as one boolean inside data.
 */
package com.beltetix.parkinglot.bean;

/**
 * 描述：判断余额是否足够支付 返回 实体类
 */
public class JudgeMoneyBean {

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
     * getData() is null if the response has no data key.
     */
    public static class DataBean {

        /**
         * true 余额足够支付
         */
        private boolean flag;

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

    }
}
