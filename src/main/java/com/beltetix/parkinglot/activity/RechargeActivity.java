/*
 * Charges a top-up through a server-issued payment order. Tapping confirm checks the amount, and
 * then payOrder posts the request and keeps the returned payload in data2 for ailpay or wechatPay.
 * Both make the SDK call on a new thread and report back through mHandler. mHandler shows the
 * outcome on the main thread and closes the screen after an Alipay success. paytype, set by the
 * icon taps, is read only when the response arrives, to pick the SDK.
 */
package com.beltetix.parkinglot.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.AuthTask;
import com.loopj.android.http.RequestParams;
import com.beltetix.parkinglot.R;
import com.beltetix.parkinglot.base.BaseActivity;
import com.beltetix.parkinglot.http.CoreHttpClient;
import com.beltetix.parkinglot.http.HttpCallBackListener;
import com.beltetix.parkinglot.payUtils.PayResult;
import com.beltetix.parkinglot.utils.MyApplication;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Balance top-up, opened from MywalletActivity. The user types an amount and picks Alipay or
 * WeChat; confirm asks the server for a payment order (myRecharge/myRecharge, type "1") and hands
 * the payload to the chosen SDK, as DepoistActivity does for the deposit.
 */
public class RechargeActivity extends BaseActivity {
    /**
     * Message codes for mHandler: SDK_PAY_FLAG carries the Alipay result string in obj,
     * SDK_WX_FAIL_FLAG carries nothing.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_WX_FAIL_FLAG = 3;

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.et_money)
    EditText etMoney;
    @Bind(R.id.iv_ailpay)
    ImageView ivAilpay;
    @Bind(R.id.wepay)
    ImageView wepay;
    @Bind(R.id.confirm)
    TextView confirm;

    /**
     * 1 selects Alipay and 2 selects WeChat; sent as pay_type. Alipay is preselected in the layout.
     */
    private int paytype = 1;
    /**
     * Payment payload from the last successful payOrder; the payment threads read it after the
     * callback returns, so it is set before they start.
     */
    private String data2;
    /**
     * Created for each WeChat payment just before wechatPay runs.
     */
    private IWXAPI api;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw result String returned by AuthTask.auth.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功");
                        // Back to the wallet, which reloads the balance in onResume.
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        showToast("支付结果确认中");
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        showToast("支付失败,请重试");
                    }
                    break;
                }
                case SDK_WX_FAIL_FLAG:
                    showToast("微信支付调起失败");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back, R.id.iv_ailpay, R.id.wepay, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_ailpay:
                // The two icons act as a radio pair: each tap checks one, unchecks the other and
                // sets paytype.
                ivAilpay.setImageResource(R.mipmap.pitchon);
                paytype = 1;
                wepay.setImageResource(R.mipmap.unchecked);
                break;
            case R.id.wepay:
                wepay.setImageResource(R.mipmap.pitchon);
                ivAilpay.setImageResource(R.mipmap.unchecked);
                paytype = 2;
                break;
            case R.id.confirm:
                String money = etMoney.getEditableText().toString().trim();
                // Empty, unparsable and zero amounts are all refused before any request.
                if (parseMoney(money) <= 0) {
                    showToast("请输入充值金额");
                } else {
                    payOrder(money);
                }
                break;
        }
    }

    /**
     * Returns the amount typed, or 0 when the text is empty or not a number.
     */
    private double parseMoney(String money) {
        if (TextUtils.isEmpty(money)) {
            return 0;
        }
        try {
            // Also accepts forms such as "1e2", which parses as 100.
            return Double.parseDouble(money);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void payOrder(String money) {
        showLoad("");
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", MyApplication.getInstance().getLoginBean().getUserId());
        requestParams.put("pay_type", "" + paytype);
        // type "1" is a balance top-up; DepoistActivity sends "2" for the deposit.
        requestParams.put("type", "1");
        requestParams.put("price", money);
        CoreHttpClient.post("myRecharge/myRecharge", requestParams, new HttpCallBackListener() {
            @Override
            public void onSuccess(JSONObject json) {
                // Dismissed first in every callback so the loading dialog never stays up after a
                // response.
                dismiss();
                if (CoreHttpClient.checkJson(json)) {
                    // The outer "data" is a JSON string whose own "data" is the payment payload.
                    JSONObject jsonobject;
                    try {
                        jsonobject = new JSONObject(json.optString("data"));
                    } catch (JSONException e) {
                        showToast("请求失败");
                        return;
                    }
                    // Kept in a field because the payment threads read it after this callback has
                    // returned.
                    data2 = jsonobject.optString("data");
                    Log.e("package", data2);
                    // paytype is read when the response arrives, so switching icons while the
                    // request is pending changes which SDK is used.
                    if (paytype == 1) {
                        //支付宝支付
                        ailpay();
                    } else {
                        //微信支付
                        api = WXAPIFactory.createWXAPI(RechargeActivity.this, "YOUR_WECHAT_APP_ID");
                        wechatPay();
                    }
                } else {
                    showToast(json.optString("message"));
                }
            }

            @Override
            public void onException() {
                dismiss();
                showToast("请求失败");
            }

            @Override
            public void onRequestFailed() {
                dismiss();
                showToast("请求失败");
            }
        });
    }

    private void wechatPay() {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // Stays false if parsing throws or sendReq refuses, so both failures end in the
                // same toast.
                boolean sent = false;
                try {
                    // data2 is a JSON object with appid, partnerid, prepayid, noncestr, timestamp
                    // and sign.
                    JSONObject jsonObject = new JSONObject(data2);
                    PayReq request = new PayReq();
                    request.appId = jsonObject.getString("appid");
                    request.partnerId = jsonObject.getString("partnerid");
                    request.prepayId = jsonObject.getString("prepayid");
                    request.nonceStr = jsonObject.getString("noncestr");
                    request.timeStamp = jsonObject.getString("timestamp");
                    // "Sign=WXPay" is the fixed package value WeChat app payment expects.
                    request.packageValue = "Sign=WXPay";
                    request.sign = jsonObject.getString("sign");
                    sent = api.sendReq(request);
                } catch (Exception e) {
                    Log.e("fail", "失败");
                }
                // sendReq is false when WeChat is not installed or refuses the request.
                if (!sent) {
                    // Sent through mHandler because this background thread can't show a toast
                    // itself.
                    mHandler.sendEmptyMessage(SDK_WX_FAIL_FLAG);
                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void ailpay() {
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask alipay = new AuthTask(RechargeActivity.this);
                // auth blocks until the user finishes in Alipay, which is why it runs off the main
                // thread; true asks Alipay to show its loading indicator.
                String result = alipay.auth(data2, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The raw result goes to the main thread in msg.obj for PayResult to parse.
                mHandler.sendMessage(msg);
            }
        };
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }
}
