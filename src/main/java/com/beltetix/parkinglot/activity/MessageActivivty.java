/*
 * Shows the signed-in user's messages in a list. onCreate binds the views and makes one post of
 * the user ID to the getUserMessage endpoint. A reply that passes checkJson is parsed with Gson
 * and its items are appended to the list field. Handler message 0 then builds a fresh adapter over
 * that list. On failure the screen dismisses the loading indicator and shows a toast, and the back
 * button finishes the activity.
 */
package com.beltetix.parkinglot.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.beltetix.parkinglot.R;
import com.beltetix.parkinglot.adapter.messageAdapter;
import com.beltetix.parkinglot.base.BaseActivity;
import com.beltetix.parkinglot.bean.MessageBean;
import com.beltetix.parkinglot.http.CoreHttpClient;
import com.beltetix.parkinglot.http.HttpCallBackListener;
import com.beltetix.parkinglot.utils.MyApplication;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

public class MessageActivivty extends BaseActivity {
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.back)
    ImageView back;
    /**
     * Items are only appended here, never cleared; message() runs once per onCreate, so the list
     * holds that one reply's items.
     */
    private ArrayList<MessageBean.DataBean.MessageItemBean> list = new ArrayList<>();
    private String userId;
    private String loginJson;
    private Request request;
    private OkHttpClient okhttpclient;
    private FormBody.Builder builder;
    /**
     * Display goes through a Handler tied to the thread that created the activity, so loadadapter
     * touches the ListView there whatever thread the HTTP callback ran on; any what other than 0
     * is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    loadadapter();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        message();
    }

    /**
     * 接口-站内信息查询
     */
    private void message() {
        showLoad("");
        RequestParams params = new RequestParams();
        // The user ID comes from the application-wide login bean, which has to be set before this
        // screen opens or the chained call fails.
        params.put("userId", MyApplication.getInstance().getLoginBean().getUserId());
        CoreHttpClient.post("getUserMessage/getUserMessage", params, new HttpCallBackListener() {
            @Override
            public void onSuccess(JSONObject json) {
               dismiss();
                // When checkJson rejects the reply, the loading indicator is already gone and the
                // list simply stays empty.
                if (CoreHttpClient.checkJson(json)) {
                    Gson gson = new Gson();
                    MessageBean messageBean = gson.fromJson(json.toString(), MessageBean.class);
                    list.addAll(messageBean.getData().getMessageItem());
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onRequestFailed() {
                dismiss();
                showToast("加载失败");
            }

            @Override
            public void onException() {
                dismiss();
                showToast("加载失败");
            }
        });
    }
    private void loadadapter() {
        Log.e("list", "" + list.size());
        Log.e("list", list.toString());
        messageAdapter adapter = new messageAdapter(this, list);
        lv.setAdapter(adapter);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
