/*
 * Shows the signed-in user's parking spaces and how many more may be listed, and lets the user
 * take spaces off or put them on the market, delete them, or go and add one. Each resume first
 * fetches the personal and company quotas and only then the space list, so pi or ci holds the
 * quota for the login type before the remaining count is shown. The adapter is given the handler,
 * and messages with what 100 to 103 start the server calls. Each successful change reloads the
 * list through mylot, and the add button checks the list size against the same quota.
 */
package com.beltetix.parkinglot.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.beltetix.parkinglot.adapter.MylotAdapter;
import com.beltetix.parkinglot.base.BaseActivity;
import com.beltetix.parkinglot.bean.GetParkBean;
import com.beltetix.parkinglot.bean.MyrintBean;
import com.beltetix.parkinglot.event.RefreshEvent;
import com.beltetix.parkinglot.http.CoreHttpClient;
import com.beltetix.parkinglot.http.HttpCallBackListener;
import com.beltetix.parkinglot.utils.DialogUtil;
import com.beltetix.parkinglot.utils.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MylotActivity extends BaseActivity {

    /**
     * 1.查询个人车位和公司车位总数
     * 2.事件总线刷新数据
     * 3.删除车位后的刷新
     * 4.添加限制
     */

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.tv_shengyu)
    TextView tvShengyu;
    private MylotAdapter adapter;
    private SimpleDateFormat sdf;
    /**
     * Time string in the same pattern as sdf; DownPark overwrites it before sending.
     */
    private String now;
    /**
     * Space chosen by the last message 102; UpPark reads it later, when the dialog is confirmed.
     */
    private String parking_id;
    private String starttime;
    private String endtime;
    /**
     * Quota strings from the quota request, parsed to numbers in mylot.
     */
    private String person;
    private String company;
    private String userId;
    /**
     * Company quota; it stays 0 until mylot has succeeded for a type 2 login.
     */
    private int ci;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avtivity_my_parkinglot);
        ButterKnife.bind(this);
        // The handler is passed in so the adapter can post row actions back to this activity.
        adapter = new MylotAdapter(this, handler);
        lv.setAdapter(adapter);
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        now = sdf.format(new Date());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes the list and remaining count current again after
        // returning from EditParkingActivity.
        getPersonAndCompanyPark();
    }

    private void getPersonAndCompanyPark() {
        showLoad("");
        RequestParams params = new RequestParams();
        CoreHttpClient.post("parkList/getPersonAndCompanyPark", params, new HttpCallBackListener() {
            @Override
            public void onSuccess(JSONObject json) {
                if (CoreHttpClient.checkJson(json)) {
                    dismiss();
                    Log.e("json", json.toString());
                    Gson gson = new Gson();
                    GetParkBean getParkBean = gson.fromJson(json.toString(), GetParkBean.class);
                    person = getParkBean.getData().getPersonal_park().toString();
                    company = getParkBean.getData().getCompany_park().toString();
                    Log.e("1111",person+"");
                    Log.e("2222",company+"");
                    // mylot is started only after the quotas arrive, so person and company are set
                    // when it parses them.
                    mylot();
                } else {
                    dismiss();
                    showToast(json.optString("message"));
                }
            }

            @Override
            public void onRequestFailed() {
                dismiss();
                showToast("获取失败");
            }

            @Override
            public void onException() {
                dismiss();
                showToast("获取失败");
            }
        });
    }
    private void mylot() {
        RequestParams params = new RequestParams();
        params.put("userId", MyApplication.getInstance().getLoginBean().getUserId());
        CoreHttpClient.post("parkList/parkList", params, new HttpCallBackListener() {
            @Override
            public void onSuccess(JSONObject json) {
                dismiss();
                if (CoreHttpClient.checkJson(json)) {
                    Gson gson = new Gson();
                    MyrintBean myrintBean = gson.fromJson(json.toString(), MyrintBean.class);
                    // The list is cleared before refilling, so each reload replaces the rows
                    // rather than appending duplicates.
                    adapter.data.clear();
                    adapter.data.addAll(myrintBean.getData().getResultHm().getParkItem());
                    // Remaining count is quota minus listed spaces, chosen by login type: type 1
                    // with person "5" and 3 rows shows 2. Any other type leaves the text
                    // unchanged.
                    if(MyApplication.getInstance().getLoginBean().getType()==1) {
                        Log.e("person",person+"");
                        pi = Integer.parseInt(person);
                        Log.e("pi",pi+"");
                        tvShengyu.setText("剩余可发布的车位数：" + (pi-adapter.data.size()));
                    }else if(MyApplication.getInstance().getLoginBean().getType()==2){
                        Log.e("company",company+"");
                        ci = Integer.parseInt(company);
                        Log.e("ci",ci+"");
                        tvShengyu.setText("剩余可发布的车位数：" + (ci-adapter.data.size()));
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onRequestFailed() {
                dismiss();
            }

            @Override
            public void onException() {
                dismiss();
            }


        });
    }

    /**
     * Takes a space off the market. Start and end are both sent as now, the time of this call.
     */
    private void DownPark(String parking_id) {
        // Reformatted here so the down request carries the time of the tap, not the time the
        // activity was created.
        now = sdf.format(new Date());
        showLoad("");
        RequestParams params = new RequestParams();
        params.put("parking_id", parking_id);
        // The same endpoint serves both directions; status "2" is sent here and "1" in UpPark.
        params.put("status", "2");
        params.put("start_time", now);
        params.put("end_time", now);
        Log.e("parkid",parking_id);
        CoreHttpClient.post("parkList/UpOrDownPark", params, new HttpCallBackListener() {
            @Override
            public void onSuccess(JSONObject json) {
                if(CoreHttpClient.checkJson(json)) {
                    showToast("下架成功");
                    mylot();
                    dismiss();
                    // Tells any EventBus subscribers to RefreshEvent that the spaces changed.
                    EventBus.getDefault().post(new RefreshEvent(true));
                } else {
                    dismiss();
                    // Any failed check shows this fixed text, not the server's message.
                    showToast("您的车位有订单正在尚未完成或租用者尚未缴费，暂时无法下架！");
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

    private void deletePark(String parking_id) {
        RequestParams params = new RequestParams();
        params.put("parking_id", parking_id);
        CoreHttpClient.post("parkList/deletePark", params, new HttpCallBackListener() {
            @Override
            public void onSuccess(JSONObject json) {
                if(CoreHttpClient.checkJson(json)){
                    mylot();
                    showToast("删除成功");
                    dismiss();
                }else{
                    showToast("有订单未完成，无法删除");
                    dismiss();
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

    /**
     * parking_id comes from the field set by message 102, not from a parameter.
     */
    private void UpPark(String startTime, String endTime) {
        RequestParams params = new RequestParams();
        params.put("parking_id", parking_id);
        params.put("status", "1");
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        CoreHttpClient.post("parkList/UpOrDownPark", params, new HttpCallBackListener() {
            @Override
            public void onSuccess(JSONObject json) {
                if (CoreHttpClient.checkJson(json)) {
                    showToast("上架成功");
                    mylot();
                    dismiss();
                    EventBus.getDefault().post(new RefreshEvent(true));
                } else {
                    dismiss();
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

    /**
     * Handles row actions from the adapter: 100 takes a space down, 101 deletes it, 102 puts it up
     * with times from the bundle, and 103 only shows a toast.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        // Stored start and end of the space in milliseconds, parsed from the message 102 bundle
        // and read inside the dialog callback.
        public long st;
        public long sd;

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 100: //下架
                    DownPark(msg.obj + "");
                    break;
                case 101: //删除车位
                    deletePark(msg.obj + "");
                    break;
                case 102: //上架
                    // Saved before the dialog opens because UpPark runs later from the dialog
                    // callback and reads this field.
                    parking_id = msg.obj + "";
                    endtime = msg.getData().getString("endtime");
                    starttime = msg.getData().getString("starttime");
                    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date startdate = null;
                    try {
                        startdate = sdf.parse(starttime);
                        sd = sdf.parse(endtime).getTime();
                        st = startdate.getTime();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The stored end is still in the future, so the old start is kept and mode 0
                    // only lets the end be moved.
                    if (new Date().getTime() - sd < 0) { //打开的设置结束时间需大于此前数据库存储的结束时间
                        DialogUtil.ChooseTimeDialog(MylotActivity.this, 0, new DialogUtil.OnOkListener() {
                            @Override
                            public void onClick(String str) {
                                Date enddate = null;
                                try {
                                    // The chosen end is read from DialogUtil.endTime2 after the
                                    // dialog confirms.
                                    enddate = sdf.parse(DialogUtil.endTime2);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // An end earlier than the stored end is rejected.
                                if((enddate.getTime()-sd)<0){
                                    showToast("无法输入比之前更小的结束时间");
                                } else
                                    if ((enddate.getTime() - st) / 1000 / 365 > 60 * 60 * 24) {
                                    showToast("车位最多一年时间");
                                }else {
                                    UpPark(starttime, DialogUtil.endTime2);
                                }
                            }
                        });
                    } else {
                        // The stored end has passed, so mode 1 lets the user pick a new start and
                        // end, taken from DialogUtil.startTime2 and endTime2.
                        DialogUtil.ChooseTimeDialog(MylotActivity.this, 1, new DialogUtil.OnOkListener() {
                            @Override
                            public void onClick(String str) {
                                UpPark(DialogUtil.startTime2, DialogUtil.endTime2);
                            }
                        });
                    }
                    break;
                case 103:
                    showToast("请先将车位下架后再进行删除");
                    break;

            }
            // Returning false lets the Handler also run its own handleMessage for the message.
            return false;
        }
    });

    /**
     * Personal quota; until mylot succeeds it is 0, so the add check below treats the limit as
     * reached.
     */
    private int pi = 0;




    @OnClick({R.id.back, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_add: //判断个人车位数和公司车位数
                if(MyApplication.getInstance().getLoginBean().getType()==1) {
                    // size > pi - 1 means the list is already at the quota: with pi 3 and 3 rows,
                    // 3 > 2 shows the limit toast, while 2 rows opens the editor.
                    if(adapter.data.size()>(pi-1)){
                        showToast("车位添加已达上限");
                    }else{
                        startActivityForNoIntent(EditParkingActivity.class);
                    }

                }else if(MyApplication.getInstance().getLoginBean().getType()==2){
                    // Same check against the company quota for type 2 logins; other login types do
                    // nothing on this tap.
                    if(adapter.data.size()>(ci-1)){
                        showToast("车位添加已达上限");
                    }
                    else{
                        startActivityForNoIntent(EditParkingActivity.class);
                    }
                }

                break;
        }
    }
}
