/*
 * Callbacks for one request: a parsed JSON reply, a transport failure, or an unparsable body.
 */
package com.beltetix.parkinglot.http;

import org.json.JSONObject;

/**
 * 描述：网络请求回调
 */

public interface HttpCallBackListener {
    void onSuccess(JSONObject json);

    void onRequestFailed();

    /*返回内容无法解析为JSON*/
    void onException();
}
