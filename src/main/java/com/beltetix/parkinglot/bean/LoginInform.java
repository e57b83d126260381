/*
 * Holds one string, data, through a plain getter and setter.
 */
package com.beltetix.parkinglot.bean;

public class LoginInform {
    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
