/*
 * Shows the user's points history. onCreate binds the views, sends the points request, then sets
 * up an empty ScoreAdapter on the list. The user ID is read from the JSON login record stored in
 * the SP_PEOPLE preferences. A reply that passes checkJson replaces the adapter's data and
 * refreshes the list, while the failure callbacks do nothing.
 */
package com.beltetix.parkinglot.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.beltetix.parkinglot.R;
import com.beltetix.parkinglot.adapter.ScoreAdapter;
import com.beltetix.parkinglot.base.BaseActivity;
import com.beltetix.parkinglot.bean.LoginBean;
import com.beltetix.parkinglot.bean.Myscorebean;
import com.beltetix.parkinglot.http.CoreHttpClient;
import com.beltetix.parkinglot.http.HttpCallBackListener;

import org.json.JSONObject;

public class MycreditActivity extends BaseActivity {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.listview)
    ListView listview;
    private String userId;
    private ScoreAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_credit_score);
        ButterKnife.bind(this);
        // onSuccess reads the adapter field, so the reply must arrive only after the next two
        // lines have run.
        score();
        adapter = new ScoreAdapter(this);
        listview.setAdapter(adapter);
    }
    /**
     * 接口-我的积分查询
     */
    private void score() {
        String loginJson = getSharedPreferences("SP_PEOPLE", Context.MODE_PRIVATE).getString("KEY_PEOPLE_DATA", "");
        // With no stored login record, userId stays null and the request is still sent with it.
        if (!"".equals(loginJson)) {
            Gson gson = new Gson();
            LoginBean loginBean = gson.fromJson(loginJson, LoginBean.class);
            userId = loginBean.getUserId();
        }
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        CoreHttpClient.post("userPoint/userPoint", params, new HttpCallBackListener() {
            @Override
            public void onSuccess(JSONObject json) {
                dismiss();
                if (CoreHttpClient.checkJson(json)) {
                    Gson gson = new Gson();
                    Myscorebean myscorebean = gson.fromJson(json.toString(), Myscorebean.class);
                    // Clearing the adapter's public data list before adding makes each reply
                    // replace the earlier rows rather than append to them.
                    adapter.data.clear();
                    adapter.data.addAll(myscorebean.getData().getPointItem());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onRequestFailed() {

            }

            @Override
            public void onException() {

            }
        });


    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
