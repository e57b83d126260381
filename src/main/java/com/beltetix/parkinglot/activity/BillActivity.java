/*
 * Loads the signed-in user's bill records from the server and shows them in a list. onCreate reads
 * the user id from stored login data, sends the myBill request with it and attaches the adapter. A
 * valid response is parsed with Gson into BillBean, and its record items replace the adapter's
 * rows. A failed request or an error shows a toast and leaves the list unchanged.
 */
package com.beltetix.parkinglot.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.beltetix.parkinglot.R;
import com.beltetix.parkinglot.adapter.BillAdapter;
import com.beltetix.parkinglot.base.BaseActivity;
import com.beltetix.parkinglot.bean.BillBean;
import com.beltetix.parkinglot.bean.LoginBean;
import com.beltetix.parkinglot.http.CoreHttpClient;
import com.beltetix.parkinglot.http.HttpCallBackListener;

import org.json.JSONObject;

public class BillActivity extends BaseActivity {


    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.listview)
    ListView listview;
    private BillAdapter adapter;

    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        ButterKnife.bind(this);

        // Must run before Bill so userId is set when the request is built; with no stored login,
        // userId stays null.
        getuserId();

        Bill();

        // Without a valid response, the adapter starts empty and the list shows no rows.
        adapter = new BillAdapter(this);
        listview.setAdapter(adapter);

    }

    private void Bill() {
        showLoad("正在加载");
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        CoreHttpClient.post("myWallet/myBill", params, new HttpCallBackListener() {

            @Override
            public void onSuccess(JSONObject json) {
                dismiss();
                // Only a response that passes checkJson replaces the list. Otherwise the previous
                // rows stay and the server's message is shown.
                if (CoreHttpClient.checkJson(json)) {
                    Gson gson = new Gson();
                    BillBean billBean = gson.fromJson(json.toString(), BillBean.class);

                    // Clearing before adding replaces the rows instead of appending, so a repeated
                    // load does not duplicate records.
                    adapter.data.clear();
                    adapter.data.addAll(billBean.getData().getRecordItem());
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(json.optString("message"));
                }
            }

            @Override
            public void onRequestFailed() {
                dismiss();
                showToast("请求失败");
            }

            @Override
            public void onException() {
                dismiss();
                showToast("请求失败");
            }
        });
    }

    private void getuserId() {
        // The login JSON is saved under this file and key; the default "" marks that nothing is
        // stored.
        SharedPreferences sp = getSharedPreferences("SP_PEOPLE", MODE_PRIVATE);
        String loginJson = sp.getString("KEY_PEOPLE_DATA", "");
        if (loginJson != "") {
            Gson gson = new Gson();
            // Gson maps the stored JSON onto LoginBean, and only its user id is kept.
            LoginBean loginBean = gson.fromJson(loginJson, LoginBean.class);
            userId = loginBean.getUserId();
        }
    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        // Back only closes this screen; no result is returned.
        finish();
    }
}
