/*
 * Shows the rental records for one parking space, filtered by four tabs. onCreate binds the views,
 * attaches a ChuzuAdapter to the list, reads parking_id from the extras and loads the "-1" (all)
 * filter. Each tab click recolors the tabs and reloads with that tab's own type code. ChuzuRecord
 * posts the logged-in user id, the parking id, the type and page 1 to parkList/rentRecord, and on
 * a valid reply replaces the adapter's rows with the returned items.
 */
package com.beltetix.parkinglot.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.beltetix.parkinglot.R;
import com.beltetix.parkinglot.adapter.ChuzuAdapter;
import com.beltetix.parkinglot.base.BaseActivity;
import com.beltetix.parkinglot.bean.ChuzuRecordBean;
import com.beltetix.parkinglot.http.CoreHttpClient;
import com.beltetix.parkinglot.http.HttpCallBackListener;
import com.beltetix.parkinglot.utils.MyApplication;

import org.json.JSONObject;

public class ChuzuRecordActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.tv_all)
    TextView tvAll;
    @Bind(R.id.tv_ing)
    TextView tvIng;
    @Bind(R.id.tv_order)
    TextView tvOrder;
    @Bind(R.id.tv_complete)
    TextView tvComplete;
    @Bind(R.id.lv)
    ListView lv;
    private ChuzuAdapter adapter;
    private String userId,parking_id;
    private String type;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chuzurecord);
        ButterKnife.bind(this);
        adapter = new ChuzuAdapter(this);
        lv.setAdapter(adapter);
        // The intent must carry extras holding parking_id, because the bundle is read without a
        // check.
        Bundle bundle = getIntent().getExtras();
        parking_id = bundle.getString("parking_id");
        type = bundle.getString("type");
        // The initial request and the blue highlight both match the all tab, so the screen starts
        // consistent with its first load.
        ChuzuRecord("-1");
        tvAll.setTextColor(getResources().getColor(R.color.blue));

    }

    /**
     * Resets all four tabs to ash; every tab click calls it before highlighting its own tab, so
     * exactly one tab is blue.
     */
    private void returncolor(){
        tvAll.setTextColor(getResources().getColor(R.color.ash));
        tvIng.setTextColor(getResources().getColor(R.color.ash));
        tvComplete.setTextColor(getResources().getColor(R.color.ash));
        tvOrder.setTextColor(getResources().getColor(R.color.ash));
    }

    @OnClick({R.id.back, R.id.tv_all, R.id.tv_ing, R.id.tv_order, R.id.tv_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_all:
                returncolor();
                tvAll.setTextColor(getResources().getColor(R.color.blue));
                // The tab codes are all -1, ing 2, order 1 and complete 3, and they go straight
                // into the type parameter.
                ChuzuRecord("-1");
                break;
            case R.id.tv_ing:
                returncolor();
                tvIng.setTextColor(getResources().getColor(R.color.blue));
                ChuzuRecord("2");
                break;
            case R.id.tv_order:
                returncolor();
                tvOrder.setTextColor(getResources().getColor(R.color.blue));
                ChuzuRecord("1");
                break;
            case R.id.tv_complete:
                returncolor();
                tvComplete.setTextColor(getResources().getColor(R.color.blue));
                ChuzuRecord("3");
                break;
        }
    }

    /**
     * 车位出租记录
     * @param s 记录筛选类型
     */
    private void ChuzuRecord(String s) {
        // showLoad is closed by dismiss in each of the three callbacks.
        showLoad("");
        RequestParams params = new RequestParams();
        //登录后的userId
        params.put("userId", MyApplication.getInstance().getLoginBean().getUserId());
        // parking_id ，车位ID
        params.put("parking_id",parking_id);
        //type 记录筛选类型，全部为-1
        params.put("type",s);
        // Only page 1 is requested, so the list holds just the first page of results.
        params.put("page", "1");

        CoreHttpClient.post("parkList/rentRecord", params, new HttpCallBackListener() {
            @Override
            public void onSuccess(JSONObject json) {
                // 关闭加载动画
                dismiss();
                // 这里拿到服务器返回的数据
                if (CoreHttpClient.checkJson(json)) {
                    // When checkJson rejects the reply, the list keeps its previous rows and no
                    // message is shown.
                    Gson gson = new Gson();
                    ChuzuRecordBean bean = gson.fromJson(json.toString(),ChuzuRecordBean.class);

                    //清空记录表
                    adapter.data.clear();
                    //存入放在页面
                    adapter.data.addAll(bean.getData().getResultHm().getRecordItem());
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onRequestFailed() {
                // Both failure paths show the same toast and close the loading indicator, leaving
                // the current rows in place.
                showToast("与服务器连接失败，请重试");
                dismiss();
            }

            @Override
            public void onException() {
                showToast("与服务器连接失败，请重试");
                dismiss();
            }
        });
    }
}
