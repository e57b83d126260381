/*
 * Logged-in user data as returned in the data of login/login, filled by Gson field by field. It is
 * a plain data object, not a response wrapper, and holds the identity, account type, contact
 * details, credit score and balance.
 */
package com.beltetix.parkinglot.bean;

/**
 * 描述：登录用户信息（login/login 返回的 data）
 */
public class LoginBean {

    /**
     * userId is the value other requests send as their userId parameter.
     */
    private String userId;
    /**
     * 账号类型：0 尚未完善资料，1 个人，2 企业
     */
    private int type;
    /**
     * 身份证号 / 企业信用代码
     */
    private String personId;
    /**
     * 固定电话
     */
    private String tel;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 昵称
     */
    private String user_name;
    /**
     * 真实姓名 / 企业名称
     */
    private String name;
    /**
     * 所在地区，"省 市"
     */
    private String address;
    /**
     * 信用分
     */
    private int point;
    /**
     * 余额
     */
    private double balance;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

}
