/*
 * Static helpers send requests to Constants.BASE_URL plus a relative path through one shared
 * AsyncHttpClient and report outcomes through listener interfaces. The callback form of get passes
 * the parsed JSONObject to HttpCallBackListener. post first parses the raw string body and sends
 * an unparsable body to onException. checkJson reads a reply's success flag. upLoadFile uses its
 * own client with a longer timeout, posts to a separate Constants.SERVER endpoint and reports
 * through HttpUploadListener. The requestCode form of get sends failures to the static listen
 * field, which must be assigned before that call.
 */
package com.beltetix.parkinglot.http;

import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.beltetix.parkinglot.utils.Constants;
import com.beltetix.parkinglot.utils.LogUtil;
import com.beltetix.parkinglot.utils.MyApplication;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

public class CoreHttpClient {
    /**
     * get and post share this one instance, so any setting changed on it applies to every later
     * request.
     */
    public static AsyncHttpClient client = new AsyncHttpClient();
    /**
     * This is global: whichever listener was assigned last receives failures from every
     * requestCode get call.
     */
    public static HttpResponseListener listen;

    /**
     * GET 请求，按返回状态分支处理
     *
     * @param context
     * @param requestCode
     * @param url
     */
    public static void get(final Context context, final int requestCode, String url) {
        try {
            client.get(context, Constants.BASE_URL + url, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject json) {
                    LogUtil.d("result", json.toString());
                    try {
                        // Replies are split first on state == 200 and then on the isSuccessful
                        // code. getInt throws JSONException when the key holds a non-numeric
                        // value, and the catch below only prints that exception.
                        if (json.has("state") && json.getInt("state") == 200) {
                            if (json.has("isSuccessful")
                                    && json.getInt("isSuccessful") == 200) {
                                switch (requestCode) {
                                    case 200:
                                        break;
                                    default:
                                        break;
                                }
                            } else if (json.has("isSuccessful")
                                    && json.getInt("isSuccessful") == 300) {
                                switch (requestCode) {
                                    case 200:
                                        break;

                                    default:
                                        break;
                                }
                            } else if (json.has("isSuccessful")
                                    && json.getInt("isSuccessful") == 500
                                    || json.has("isSuccessful")
                                    && json.getInt("isSuccessful") == 400
                                    || json.has("isSuccessful")
                                    && json.getInt("isSuccessful") == 4
                                    || !json.has("isSuccessful")
                                    || json.getInt("isSuccessful") == 5) {

                            }

                        } else {
                            if (json.has("isSuccessful")
                                    && json.getInt("isSuccessful") == 200) {

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    listen.httpRequestFailed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * GET 请求，结果交给回调处理
     *
     * @param context
     * @param url
     * @param httpCallBackListener
     */
    public static void get(Context context, String url, final HttpCallBackListener httpCallBackListener) {
        // A successful JSON-object reply is passed on unchanged, with no state or success check,
        // so the listener must inspect it itself, for example with checkJson.
        client.get(context, Constants.BASE_URL + url, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject json) {
                super.onSuccess(statusCode, json);
                httpCallBackListener.onSuccess(json);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // The failure carries no status code or body to the listener.
                httpCallBackListener.onRequestFailed();
            }
        });
    }



    /***
     * post 请求
     *
     * @param url
     * @param params
     * @param httpCallBackListener
     */
    public static void post(String url, RequestParams params, final HttpCallBackListener httpCallBackListener) {
        // The query part is logged only when the encoded params are non-empty: for url "x" with
        // param a=1, the log shows BASE_URL + "x?a=1". Because params.toString() is called here,
        // params must not be null.
        LogUtil.d("URL", Constants.BASE_URL + url
                + (params.toString().equals("") ? "" : ("?" + params.toString())));
        // 30000 ms is 30 s. The value is set on the shared client, so it stays in effect for later
        // get calls too.
        client.setTimeout(30000);
        client.post(Constants.BASE_URL + url,
                params, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        LogUtil.d("httpResult", response);
                        JSONObject json = null;
                        try {
                            // A body that is not a JSON object, such as plain text or a JSON
                            // array, throws JSONException here and goes to onException instead of
                            // onSuccess.
                            json = new JSONObject(response);
                            httpCallBackListener.onSuccess(json);
                        } catch (JSONException e) {
                            httpCallBackListener.onException();
                        }

                    }

                    @Override
                    public void onFailure(Throwable throwable, String response) {
                        super.onFailure(throwable, response);
                        httpCallBackListener.onRequestFailed();
                    }
                });
    }

    /**
     * 判断返回json字符窜是否为成功
     */
    public static boolean checkJson(JSONObject json) {
        // optBoolean gives false when the key is absent or not boolean-like, and it accepts the
        // string "true": {"success":"true"} gives true, and {} gives false.
        return json.optBoolean("success");
    }

    /**
     * 上传文件
     */
    public static void upLoadFile(String[] filePath, final HttpUploadListener httpUploadListener){
        // A separate client, so its 60 s timeout never changes the shared client used by get and
        // post.
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.setTimeout(60000);
        RequestParams param = new RequestParams();
        File file = null;
        // Each path at index i becomes the part "file"+i, so part names follow input positions
        // even when some paths are skipped: for paths [a, empty b, c], only file0 and file2 are
        // sent.
        for (int i = 0; i < filePath.length; i++){
            file = new File(filePath[i]);
            LogUtil.d("lamp","File---length="+file.length());
            try {
                // 空文件不上传
                if (file.length()>0){
                    param.put("file"+i, file);
                }
            } catch (FileNotFoundException e) {
                LogUtil.e("lamp","upLoadFile---文件不存在");
            }
        }
        // The request is sent even when no part was added, so a list of only empty files still
        // posts an empty form.
        httpClient.post(Constants.SERVER + "upload/api/uploadImg", param, new AsyncHttpResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();
                // The start and failure toasts use MyApplication.context, which must therefore be
                // set before any upload.
                Toast.makeText(MyApplication.context, "开始上传...", Toast.LENGTH_SHORT).show();
                httpUploadListener.onStart();
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                LogUtil.d("result", response);
                JSONObject json = null;
                try {
                    json = new JSONObject(response);
                } catch (Exception e) {
                    // A body that is not a JSON object is a failed upload.
                    httpUploadListener.onFailure();
                    return;
                }
                // This runs outside the try, so an exception thrown by the listener's onSuccess is
                // not treated as a failed upload.
                httpUploadListener.onSuccess(json);
            }

            @Override
            public void onFailure(Throwable throwable, String response) {
                super.onFailure(throwable, response);
                Toast.makeText(MyApplication.context, "上传失败！", Toast.LENGTH_SHORT).show();
                // The toast is shown first; the listener gets neither the throwable nor the
                // response body.
                httpUploadListener.onFailure();
            }
        });
    }


}
