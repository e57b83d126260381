/*
 * Gson target for the user's message list: the common wrapper of code, success, message and data,
 * where data holds a list of message items, each with text content and a time.
 */
package com.beltetix.parkinglot.bean;

import java.util.List;

/**
 * 描述：我的消息 返回 实体类
 */
public class MessageBean {

    private String code;
    private DataBean data;
    private boolean success;
    /**
     * This message is the server's status text, not a user message; user messages are in
     * messageItem.
     */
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
         * The list is null, not empty, when the response has no messageItem key, so callers should
         * check it before reading the size.
         */
        private List<MessageItemBean> messageItem;

        public List<MessageItemBean> getMessageItem() {
            return messageItem;
        }

        public void setMessageItem(List<MessageItemBean> messageItem) {
            this.messageItem = messageItem;
        }

        /**
         * Field names match the JSON keys, including create_time with its underscore, because Gson
         * fills fields by name.
         */
        public static class MessageItemBean {

            /**
             * 消息内容
             */
            private String content;
            /**
             * 消息时间
             */
            private String create_time;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

        }
    }
}
