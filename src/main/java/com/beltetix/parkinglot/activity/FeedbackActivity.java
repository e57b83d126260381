/*
 * Shows the user's feedback problems in a list with three tabs that request type -1, 1 or 2.
 * onCreate reads the user id from the SP_PEOPLE shared preferences, attaches a FeedbackAdapter and
 * loads type -1. Each tab click re-requests takeProblem/problemList with its type, resets all tab
 * colors to ash and marks the chosen tab blue. A successful reply replaces the adapter's whole
 * problem list.
 */
package com.beltetix.parkinglot.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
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
import com.beltetix.parkinglot.adapter.FeedbackAdapter;
import com.beltetix.parkinglot.base.BaseActivity;
import com.beltetix.parkinglot.bean.LoginBean;
import com.beltetix.parkinglot.bean.ProblemListBean;
import com.beltetix.parkinglot.http.CoreHttpClient;
import com.beltetix.parkinglot.http.HttpCallBackListener;

import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.tv_all)
    TextView tvAll;
    @Bind(R.id.tv_ing)
    TextView tvIng;
    @Bind(R.id.tv_complete)
    TextView tvComplete;
    @Bind(R.id.listview)
    ListView listview;


    private String userId;
    private FeedbackAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activivty_feedback);
        ButterKnife.bind(this);
        // Must run before myProblem, because the request sends the userId field.
        getuserId();
        adapter = new FeedbackAdapter(this);
        listview.setAdapter(adapter);
        tvAll.setTextColor(getResources().getColor(R.color.blue));
        myProblem("-1");


    }

    private void getuserId() {
        SharedPreferences sp = getSharedPreferences("SP_PEOPLE", Context.MODE_PRIVATE);
        String loginJson = sp.getString("KEY_PEOPLE_DATA", "");//取出值为空时返回""
        // Parsing is skipped when nothing was stored, which leaves userId null for the request.
        if (!"".equals(loginJson)) {
            Gson gson = new Gson();
            LoginBean loginBean = gson.fromJson(loginJson, LoginBean.class);
            userId = loginBean.getUserId();

        }

    }


    @OnClick({R.id.back, R.id.tv_all, R.id.tv_ing, R.id.tv_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                showLoad("正在加载");
                myProblem("-1");
                // returncolor greys all three tabs first, so only the tab set on the next line
                // stays blue; swapping the two calls would leave every tab ash.
                returncolor();
                tvAll.setTextColor(getResources().getColor(R.color.blue));


                break;
            case R.id.tv_ing:
                showLoad("正在加载");
                myProblem("1");
                returncolor();
                tvIng.setTextColor(getResources().getColor(R.color.blue));

                break;
            case R.id.tv_complete:
                showLoad("正在加载");
                myProblem("2");
                returncolor();
                tvComplete.setTextColor(getResources().getColor(R.color.blue));

                break;
            case R.id.back:
                finish();
                break;
        }
    }

    private void returncolor() {
        tvAll.setTextColor(getResources().getColor(R.color.ash));
        tvIng.setTextColor(getResources().getColor(R.color.ash));
        tvComplete.setTextColor(getResources().getColor(R.color.ash));
    }

    private  void myProblem(String type){
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("type", type);
        // Only page 1 is ever requested, so switching tabs always shows the first page of results.
        params.put("page", "1");
        CoreHttpClient.post("takeProblem/problemList", params, new HttpCallBackListener() {
            @Override
            public void onSuccess(JSONObject json) {
                dismiss();
                // When checkJson rejects the reply, its message field is shown as a toast and the
                // list is left unchanged.
                if (CoreHttpClient.checkJson(json)){
                    Gson gson = new Gson();
                    ProblemListBean problemListBean = gson.fromJson(json.toString(),ProblemListBean.class);
                    System.out.println(problemListBean.getData().getProblemItem());
                    // Clearing before addAll makes each tab switch replace the list instead of
                    // appending to it; notifyDataSetChanged then redraws the rows.
                    adapter.problem.clear();
                    adapter.problem.addAll(problemListBean.getData().getProblemItem());
                    adapter.notifyDataSetChanged();

                } else {
                    showToast(json.optString("message"));
                }

            }

            @Override
            public void onRequestFailed() {
                // Both failure callbacks show the same toast, but only a failed request is also
                // logged.
                Log.e("fail","失败");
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
}
