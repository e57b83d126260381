package com.beltetix.parkinglot.http;

import org.json.JSONObject;

/**
 * 描述：文件上传监听器
 */

public interface HttpUploadListener {

    void onStart();
    /**
     * json is null when the upload reply is not valid JSON.
     */
    void onSuccess(JSONObject json);
    void onFailure();
}
