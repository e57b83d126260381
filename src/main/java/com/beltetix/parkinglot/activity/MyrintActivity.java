/*
 * Shows the signed-in user's rent orders in a list filtered by four tabs, and runs the cancel,
 * overtime and pay actions for one order. A tab tap greys all tabs, highlights one and calls
 * myRent with a type code, which posts to the server and refills the adapter's data. The adapter
 * is given the handler, whose message codes 99 to 102 carry an order id in obj and order details
 * in the data bundle. They open the report screen, cancel, settle overtime, or check the balance
 * and pay. A successful cancel, pay or overtime request reloads the all-orders list, and cancel
 * and pay also post a LoginSuccessEvent on EventBus.
 */
package com.beltetix.parkinglot.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.beltetix.parkinglot.adapter.RentAdapter;
import com.beltetix.parkinglot.base.BaseActivity;
import com.beltetix.parkinglot.bean.AfterPayBean;
import com.beltetix.parkinglot.bean.JudgeMoneyBean;
import com.beltetix.parkinglot.bean.LoginBean;
import com.beltetix.parkinglot.bean.OrderAllBean;
import com.beltetix.parkinglot.event.LoginSuccessEvent;
import com.beltetix.parkinglot.http.CoreHttpClient;
import com.beltetix.parkinglot.http.HttpCallBackListener;
import com.beltetix.parkinglot.utils.MyApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MyrintActivity extends BaseActivity {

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
    private ArrayList<OrderAllBean.DataBean.ResultHmBean.RentItemBean> list = new ArrayList<>();
    private RentAdapter rentAdapter;
    private String loginJson;
    /**
     * carid, parknum and address are filled from the last code-99 message and passed to
     * ReportActivity in the same step.
     */
    private String carid;
    /**
     * ap_id and getprice hold the order id and price from the last code-102 message.
     */
    private String ap_id;
    private String getprice;
    private String parknum;
    private String address;
    /**
     * Whole hours since the order's start, rounded up: time_long for code 99, time_long2 for code
     * 100.
     */
    private long time_long;
    private long time_long2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myrent);
        ButterKnife.bind(this);
        // The handler is handed to the adapter here; handleMessage below acts on the codes it
        // receives.
        rentAdapter = new RentAdapter(this, handler);
        lv.setAdapter(rentAdapter);
        // The screen starts with the All tab highlighted; onResume repeats this and also loads the
        // list.
        tvAll.setTextColor(getResources().getColor(R.color.blue));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the adapter to cancel its timers once the screen is destroyed.
        rentAdapter.cancelTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Always reloads the all-orders list ("-1") and highlights "All" again, so returning
        // from ReportActivity or another screen shows fresh data under the matching tab.
        returncolor();
        tvAll.setTextColor(getResources().getColor(R.color.blue));
        myRent("-1");
    }

    /**
     * Fetches page 1 of the user's rent orders for one type code, with car_no sent as "-1". A
     * loading dialog is shown first, and each callback dismisses it. Only a response that passes
     * checkJson changes the list; otherwise the old rows stay.
     */
    private void myRent(String string) {
        showLoad("");
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", MyApplication.getInstance().getLoginBean().getUserId());
        requestParams.put("type", string);
        requestParams.put("page", "1");
        requestParams.put("car_no", "-1");
        CoreHttpClient.post("myRent/myRent", requestParams, new HttpCallBackListener() {
            @Override
            public void onSuccess(JSONObject json) {
                dismiss();

                if (CoreHttpClient.checkJson(json)) {
                    Gson gson = new Gson();
                    OrderAllBean orderAllBean = gson.fromJson(json.toString(), OrderAllBean.class);
                    rentAdapter.data.clear();
                    // Replaces the cleared rows with the server's rentItem list, less the status-4
                    // rows, and redraws.
                    rentAdapter.data.addAll(orderAllBean.getData().getResultHm().getRentItem());
                    // The loop walks from the end so that removing index i does not shift rows
                    // still to be checked. With statuses [4, 4], a forward loop would remove index
                    // 0 and then skip the row that moved into it.
                    for (int i = rentAdapter.data.size() - 1; i >= 0; i--) {
                        if (rentAdapter.data.get(i).getStatus().equals("4")) {
                            rentAdapter.data.remove(i);
                        }
                    }
                    rentAdapter.notifyDataSetChanged();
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

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Code 99 opens ReportActivity, 100 cancels or ends overtime depending on elapsed
            // time, 101 cancels and 102 checks the balance before paying. Any other code is
            // ignored.
            switch (message.what) {
                case 99:
                    // Start time, address, space number and lot id come from the data bundle; the
                    // report screen gets them along with the rounded-up hours.
                    String staertime = message.getData().getString("starttime");
                    address = message.getData().getString("address");
                    parknum = message.getData().getString("parknum");
                    carid = message.getData().getString("getParking_lot_id");
                    // The start time must match yyyy-MM-dd HH:mm:ss and is read in the device's
                    // default time zone.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = null;
                    try {
                        date = simpleDateFormat.parse(staertime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    long sttime = date.getTime();
                    long now = System.currentTimeMillis();
                    // Elapsed hours are rounded up: a start 90 minutes ago gives 5,400,000 ms,
                    // divided by 3600 and 1000 gives 1.5, and ceil makes it 2.
                    time_long = (int) Math.ceil(((double) (now - sttime) / 3600 / 1000));
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("parking_num", parknum);
                    bundle.putString("address", address);
                    bundle.putString("parking_id", carid);
                    bundle.putLong("time_long", time_long);
                    // message.obj is turned into a string to serve as the order id under the key
                    // oppintment_id.
                    bundle.putString("oppintment_id", message.obj + "");
                    intent.putExtras(bundle);
                    intent.setClass(MyrintActivity.this, ReportActivity.class);
                    startActivity(intent);
                    break;
                case 100:
                    String staertime2 = message.getData().getString("starttime");
                    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date1 = null;
                    try {
                        date1 = simpleDateFormat2.parse(staertime2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    long sttime2 = date1.getTime();
                    long now1 = System.currentTimeMillis();
                    // This uses the same rounding as code 99: 3 minutes gives ceil(0.05) = 1, and
                    // overUsepark2 sends that value.
                    time_long2 = (int) Math.ceil(((double) (now1 - sttime2) / 3600 / 1000));
                    // Under two minutes (120,000 ms) since the start, the order is cancelled: 90
                    // seconds cancels, while 3 minutes goes to the overtime request. time_long2 is
                    // set first because overUsepark2 reads that field.
                    if (((now1 - sttime2)) < 2 * 60 * 1000) {
                        cancel(message.obj+"");
                    } else {
                        overUsepark2(message.obj+"");
                    }
                    break;
                case 101:
                    cancel(message.obj+"");
                    break;
                case 102:
                    // Both fields must be set before checkmoney, because checkmoney sends getprice
                    // and the later pay call reads ap_id instead of taking it as a parameter.
                    getprice = message.getData().getString("price");
                    ap_id = message.obj + "";
                    checkmoney();
                    break;
            }
            return false;
        }
    });

    /**
     * Posts the cancel request for one order id. On success it reloads the all-orders list and
     * posts a LoginSuccessEvent. If the server rejects the request, it shows the server's message
     * instead.
     */
    private void cancel(String id) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("oppintment_id", id);
        CoreHttpClient.post("myRent/cancel", requestParams, new HttpCallBackListener() {
            @Override
            public void onSuccess(JSONObject json) {
                if (!CoreHttpClient.checkJson(json)) {
                    showToast(json.optString("message"));
                    return;
                }
                showToast("预约已取消");
                myRent("-1");
                EventBus.getDefault().post(new LoginSuccessEvent(true));
            }

            @Override
            public void onRequestFailed() {
                showToast("请求失败");
            }

            @Override
            public void onException() {
                showToast("请求失败");
            }
        });
    }


    /**
     * Pays for the order in ap_id, so it relies on a code-102 message having set that field. On
     * success it copies the returned balance into the shared LoginBean in MyApplication, resets
     * the tabs to All, reloads the list and posts a LoginSuccessEvent.
     */
    private void pay() {
        RequestParams params = new RequestParams();
        params.put("oppintment_id", ap_id);
        CoreHttpClient.post("userOpintment/pay", params, new HttpCallBackListener() {
            @Override
            public void onSuccess(JSONObject json) {
                if (!CoreHttpClient.checkJson(json)) {
                    showToast(json.optString("message"));
                    return;
                }
                showToast("费用已从余额中扣除");
                Gson gson = new Gson();
                AfterPayBean afterPayBean = gson.fromJson(json.toString(), AfterPayBean.class);
                // Running returncolor before colouring tvAll blue keeps exactly one tab
                // highlighted.
                returncolor();
                LoginBean loginBean = MyApplication.getInstance().getLoginBean();
                loginBean.setBalance(afterPayBean.getData().getBalance());
                MyApplication.getInstance().setLoginBean(loginBean);
                tvAll.setTextColor(getResources().getColor(R.color.blue));
                myRent("-1");
                EventBus.getDefault().post(new LoginSuccessEvent(true));
            }

            @Override
            public void onRequestFailed() {
                showToast("请求失败");
            }

            @Override
            public void onException() {
                showToast("请求失败");
            }
        });
    }

    /**
     * Reports overtime use of an order, sending type "3" and the hour count from time_long2 as a
     * string. On success it resets the tabs to All and reloads the list.
     */
    private void overUsepark2(String id) {
        RequestParams params = new RequestParams();
        params.put("oppintment_id", id);
        params.put("type", "3");
        params.put("time_long", time_long2 + "");
        CoreHttpClient.post("myRent/overUsePark", params, new HttpCallBackListener() {
            @Override
            public void onSuccess(JSONObject json) {
                returncolor();
                tvAll.setTextColor(getResources().getColor(R.color.blue));
                myRent("-1");
            }

            @Override
            public void onRequestFailed() {
                showToast("请求失败");
            }

            @Override
            public void onException() {
                showToast("请求失败");
            }
        });
    }

    //判断余额
    private void checkmoney() {
        // Asks the server whether the balance covers getprice. A response that passes checkJson
        // with flag true leads to pay, and flag false shows a top-up prompt. A response that fails
        // checkJson leaves the screen unchanged.
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", MyApplication.getInstance().getLoginBean().getUserId());
        requestParams.put("price", getprice);
        CoreHttpClient.post("userOpintment/judgeMoney", requestParams, new HttpCallBackListener() {
            @Override
            public void onSuccess(JSONObject json) {
                if (CoreHttpClient.checkJson(json)) {
                    dismiss();
                    Gson gson = new Gson();
                    JudgeMoneyBean judgeMoneyBean = gson.fromJson(json.toString(), JudgeMoneyBean.class);
                    Log.e("boolen", judgeMoneyBean.getData().isFlag() + "");
                    if (judgeMoneyBean.getData().isFlag()) {
                        pay();
                    } else if (!judgeMoneyBean.getData().isFlag()) {
                        showToast("你的余额不足，请充值后再试");
                    }
                }
            }

            @Override
            public void onRequestFailed() {
                showToast("请求失败");
            }

            @Override
            public void onException() {
                showToast("请求失败");
            }
        });
    }

    /**
     * Each tab reloads with its own type code: All "-1", tv_ing "2", tv_order "1", tv_complete
     * "3". returncolor runs first, so only the tapped tab ends up blue.
     */
    @OnClick({R.id.back, R.id.tv_all, R.id.tv_ing, R.id.tv_order, R.id.tv_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_all:
                returncolor();
                tvAll.setTextColor(getResources().getColor(R.color.blue));
                myRent("-1");
                break;
            case R.id.tv_ing:
                returncolor();
                tvIng.setTextColor(getResources().getColor(R.color.blue));
                myRent("2");
                break;
            case R.id.tv_order:
                returncolor();
                tvOrder.setTextColor(getResources().getColor(R.color.blue));
                myRent("1");
                break;
            case R.id.tv_complete:
                returncolor();
                tvComplete.setTextColor(getResources().getColor(R.color.blue));
                myRent("3");
                break;
        }
    }

    /**
     * Greys all four tab labels. Callers then colour one label blue, so this call must come before
     * that.
     */
    private void returncolor() {
        tvAll.setTextColor(getResources().getColor(R.color.ash));
        tvIng.setTextColor(getResources().getColor(R.color.ash));
        tvComplete.setTextColor(getResources().getColor(R.color.ash));
        tvOrder.setTextColor(getResources().getColor(R.color.ash));
    }
}
