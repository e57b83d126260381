package com.beltetix.parkinglot.http;

import org.json.JSONObject;

/**
 * 描述：文件上传监听器
 */

public interface HttpUploadListener {

    void onStart();
    /**
     * json is the upload reply; a reply that is not a JSON object goes to onFailure instead.
     */
    void onSuccess(JSONObject json);
    void onFailure();
}
