/*
 * Five no-argument callbacks; CoreHttpClient's requestCode get calls only httpRequestFailed.
 */
package com.beltetix.parkinglot.http;

/**
 * 描述：网络请求成功做业务处理
 */

public interface HttpResponseListener {
    void requestSuccess();

    void requestFailed();

    void httpRequestFailed();

    void requestException();

    void registerSuccess();
}
