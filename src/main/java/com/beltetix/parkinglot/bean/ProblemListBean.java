/*
 * Holds the report and feedback list reply: code, success and message, with data carrying
 * problemItem, one entry per report. Each entry keeps its status, reporter, type and detail as
 * strings, plus the space number, address, car plate and an image string. Only image_url gets
 * special handling, in its getter.
 */
package com.beltetix.parkinglot.bean;

import java.util.List;

/**
 * 描述：问题反馈列表 返回 实体类
 */
public class ProblemListBean {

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
     * Entries come straight from getData().getProblemItem(), with no result holder in between; the
     * list is null until set.
     */
    public static class DataBean {

        private List<ProblemItemBean> problemItem;

        public List<ProblemItemBean> getProblemItem() {
            return problemItem;
        }

        public void setProblemItem(List<ProblemItemBean> problemItem) {
            this.problemItem = problemItem;
        }

        public static class ProblemItemBean {

            /**
             * 处理状态：1 处理中，2 已处理
             */
            private String status;
            /**
             * 举报人：1 出租人，2 租借人
             */
            private String user_type;
            /**
             * 问题类型：1 虚假车位，2 车位被占，3 强制结束，4 其他举报
             */
            private String problem_type;
            private String problem_detail;
            private String parking_num;
            private String address;
            private String car_no;
            /**
             * 图片地址，多张以逗号分隔；没有图片时为空串，getter 不返回 null
             */
            private String image_url = "";

            /**
             * status, user_type and problem_type are strings, so their codes have to be compared
             * as "1", "2" and so on, not as ints.
             */
            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getUser_type() {
                return user_type;
            }

            public void setUser_type(String user_type) {
                this.user_type = user_type;
            }

            public String getProblem_type() {
                return problem_type;
            }

            public String getProblem_detail() {
                return problem_detail;
            }

            public void setProblem_detail(String problem_detail) {
                this.problem_detail = problem_detail;
            }

            public String getParking_num() {
                return parking_num;
            }

            public void setParking_num(String parking_num) {
                this.parking_num = parking_num;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getCar_no() {
                return car_no;
            }

            public void setCar_no(String car_no) {
                this.car_no = car_no;
            }

            public String getImage_url() {
                // Covers both the field's initial "" and a later setImage_url(null). Splitting on
                // commas gives one entry per image, e.g. "a.jpg,b.jpg" gives two, but splitting ""
                // gives one empty element, so test isEmpty before splitting.
                return image_url == null ? "" : image_url;
            }

            public void setImage_url(String image_url) {
                // Stores null as given; only the getter turns it into "".
                this.image_url = image_url;
            }

        }
    }
}
