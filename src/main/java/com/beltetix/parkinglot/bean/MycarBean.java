/*
 * Holds a car-list reply as plain mutable fields: a top-level code, success flag and message, with
 * data nesting a result holder whose list has one entry per car. Reaching a car takes
 * getData().getResultHm().getCarItem(), and any link in that chain can be null, because no
 * constructor or setter fills in defaults. Getters return the stored references as they are, so
 * changing a returned list changes the bean's own list.
 */
package com.beltetix.parkinglot.bean;

import java.util.List;

/**
 * 描述：我的车辆 返回 实体类
 */
public class MycarBean {

    private String code;
    private DataBean data;
    /**
     * success is a primitive, so a reply that never sets it reads as false rather than null.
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
             * Null until set, so a caller walking the cars has to check for null as well as for an
             * empty list.
             */
            private List<CarItemBean> carItem;

            public List<CarItemBean> getCarItem() {
                return carItem;
            }

            public void setCarItem(List<CarItemBean> carItem) {
                this.carItem = carItem;
            }

            /**
             * All six fields are strings, the id included, and every setter stores its argument
             * without checking format or emptiness.
             */
            public static class CarItemBean {

                private String car_id;
                /**
                 * 品牌
                 */
                private String brands;
                /**
                 * 型号
                 */
                private String format;
                /**
                 * 颜色
                 */
                private String color;
                /**
                 * 车辆尺寸，"长,宽,高"
                 */
                private String car_size;
                /**
                 * 车牌号
                 */
                private String car_no;

                public String getCar_id() {
                    return car_id;
                }

                public void setCar_id(String car_id) {
                    this.car_id = car_id;
                }

                public String getBrands() {
                    return brands;
                }

                public void setBrands(String brands) {
                    this.brands = brands;
                }

                public String getFormat() {
                    return format;
                }

                public void setFormat(String format) {
                    this.format = format;
                }

                public String getColor() {
                    return color;
                }

                public void setColor(String color) {
                    this.color = color;
                }

                /**
                 * The size comes back as one string; a caller that needs length, width and height
                 * splits it on commas itself, e.g. "480,180,150" gives three parts.
                 */
                public String getCar_size() {
                    return car_size;
                }

                public void setCar_size(String car_size) {
                    this.car_size = car_size;
                }

                /**
                 * Returned exactly as stored, with no trimming or case change, so comparisons
                 * against another plate must match it character for character.
                 */
                public String getCar_no() {
                    return car_no;
                }

                public void setCar_no(String car_no) {
                    this.car_no = car_no;
                }

            }
        }
    }
}
