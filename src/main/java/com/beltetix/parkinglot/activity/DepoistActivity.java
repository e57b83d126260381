/*
 * Shows the user's current deposit and how much is missing to reach a minimum, then either refunds
 * the deposit or tops it up through Alipay or WeChat Pay. The two deposit figures come from the
 * launching intent. Clicks choose the pay type, and confirm posts a recharge request whose
 * response holds a provider payload, stored in data2. That payload is passed to the chosen SDK on
 * a background thread. The Alipay result comes back through mHandler on the main thread, which
 * shows a toast and may open the wallet screen.
 */
package com.beltetix.parkinglot.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.beltetix.parkinglot.utils.AuthResult;
import com.beltetix.parkinglot.utils.MyApplication;
import com.beltetix.parkinglot.utils.StringUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DepoistActivity extends BaseActivity {
    /**
     * Message codes for mHandler; worker threads set msg.what to one of these.
     */
    private static final int SDK_CHECK_FLAG = 2;
    private static final int SDK_PAY_FLAG = 1;

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.iv_ailpay)
    ImageView ivAilpay;
    @Bind(R.id.wepay)
    ImageView wepay;
    @Bind(R.id.confirm)
    TextView confirm;
    @Bind(R.id.now_depoist)
    TextView nowDepoist;

    /**
     * Selected provider: 1 for Alipay, 2 for WeChat. It starts at 1 and is sent to the server as
     * pay_type.
     */
    private int paytype = 1;
    private String loginJson;
    /**
     * Provider payload taken from the recharge response. It is written in payOrder's callback and
     * then read by the worker thread started right after.
     */
    private String data2;
    /**
     * Only created when WeChat is chosen, just before wechatPay uses it.
     */
    private IWXAPI api;
    private String userId;
    /**
     * Both values come from the intent extras in getData, and their difference is the top-up
     * amount.
     */
    private double deposit;
    private double deposit_min;
    @Bind(R.id.chongzhi)
    TextView chongzhi;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw string returned by the SDK call in ailpay; PayResult
                    // splits out the status, result and memo.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    String memo = payResult.getMemo();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(MyApplication.context, "支付成功", Toast.LENGTH_SHORT).show();

                        startActivityForNoIntent(MywalletActivity.class);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(MyApplication.context, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        Toast.makeText(MyApplication.context, "支付失败,请重试", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // Built from a string map of authorization results; the authCode appears in
                    // the toast on both outcomes.
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(authResult.getResultStatus(), "9000")
                            && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(DepoistActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(DepoistActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);
        ButterKnife.bind(this);

        // getData writes into the bound TextViews, so it must run after ButterKnife.bind.
        getData();


    }

    private void getData() {
        Bundle bundle = getIntent().getExtras();
        // getDouble returns 0.0 for a missing key, so a missing deposit is treated as zero by the
        // refund check in onViewClicked.
        deposit = bundle.getDouble("deposit");
        deposit_min = bundle.getDouble("deposit_min");

        // Shortfall to the minimum. For example, deposit_min 99 and deposit 30 give 69, which is
        // formatted by StringUtil.twoDecimalPoint; payOrder sends the same value as price.
        chongzhi.setText(StringUtil.twoDecimalPoint(deposit_min - deposit));
        // Concatenating the double prints Java's default form, for example 30.0.
        nowDepoist.setText("当前押金：" + deposit + "元");
    }

    @OnClick({R.id.back, R.id.tv_return, R.id.iv_ailpay, R.id.wepay, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_return:
                // A refund is requested only for a nonzero deposit; otherwise a toast explains why
                // nothing happens.
                if (deposit == 0) {
                    showToast("您的押金为0，无法进行一秒退还");
                } else {
                    backmoney();
                }
                break;
            case R.id.iv_ailpay:
                // The two pay icons work as a radio pair: each click checks one icon, unchecks the
                // other and sets paytype.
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
                payOrder();
                break;
        }
    }

    /**
     * 一秒退还
     */
    private void backmoney() {
        // showLoad opens a loading indicator, and every callback path below closes it with
        // dismiss.
        showLoad("");
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", MyApplication.getInstance().getLoginBean().getUserId());
        // Success is decided by CoreHttpClient.checkJson; if that fails, the server's message
        // field is shown instead.
        CoreHttpClient.post("myRecharge/BackMoney", requestParams, new HttpCallBackListener() {
            @Override
            public void onSuccess(JSONObject json) {
                if (CoreHttpClient.checkJson(json)) {
                    showToast("退还成功");
                    dismiss();
                    // After a successful refund the user is taken to the wallet screen.
                    startActivityForNoIntent(MywalletActivity.class);
                } else {
                    dismiss();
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

    private void payOrder() {
        showLoad("");

        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", MyApplication.getInstance().getLoginBean().getUserId());
        // pay_type carries paytype as the string "1" or "2".
        requestParams.put("pay_type", "" + paytype);
        requestParams.put("type", "2");
        // The amount still missing to the minimum, as shown in chongzhi.
        requestParams.put("price", StringUtil.twoDecimalPoint(deposit_min - deposit));
        CoreHttpClient.post("myRecharge/myRecharge", requestParams, new HttpCallBackListener() {
            public JSONObject jsonobject;

            @Override
            public void onSuccess(JSONObject json) {
                // dismiss runs first here so the loader closes before the payment SDK takes over
                // the screen.
                dismiss();
                if (CoreHttpClient.checkJson(json)) {
                    // The JSON is nested twice: the outer data field is a JSON string, and its own
                    // data field is the provider payload kept in data2.
                    String data1 = json.optString("data");
                    try {
                        jsonobject = new JSONObject(data1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    data2 = jsonobject.optString("data");
                    Log.e("package", data2);
                    // Routes by the pay type that was selected when confirm was tapped.
                    if (paytype == 1) {
                        //支付宝支付
                        ailpay();
                    } else {
                        //微信支付
                        api = WXAPIFactory.createWXAPI(DepoistActivity.this, "YOUR_WECHAT_APP_ID");
                        // wechatPay reads api, so api has to be created before this call.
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
        // On a new thread, parses data2 and fills a PayReq from its appid, partnerid, prepayid,
        // noncestr, timestamp and sign fields. packageValue is the fixed value the WeChat SDK uses
        // for app payment.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {

                try {
                    JSONObject jsonObject = new JSONObject(data2);
                    Log.e("appid", jsonObject.getString("appid"));
                    Log.e("partnerId", jsonObject.getString("partnerid"));
                    Log.e("nonceStr", jsonObject.getString("noncestr"));
                    Log.e("timeStamp", jsonObject.getString("timestamp"));
                    Log.e("sign", jsonObject.getString("sign"));

                    PayReq request = new PayReq();
                    request.appId = jsonObject.getString("appid");
                    request.partnerId = jsonObject.getString("partnerid");
                    request.prepayId = jsonObject.getString("prepayid");
                    request.nonceStr = jsonObject.getString("noncestr");
                    request.timeStamp = jsonObject.getString("timestamp");
                    request.packageValue = "Sign=WXPay";
                    request.sign = jsonObject.getString("sign");
                    // sendReq hands the request to the WeChat app; nothing in this class posts the
                    // WeChat outcome to mHandler.
                    api.sendReq(request);
                } catch (Exception e) {
                    Log.e("fail", "失败");

                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void ailpay() {
        // The Alipay SDK call runs on a separate thread because it blocks until the user finishes
        // the Alipay flow.
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask alipay = new AuthTask(DepoistActivity.this);
                // 调用授权接口，获取授权结果
                String result = alipay.auth(data2, true);
                // The string result is posted as SDK_PAY_FLAG, so mHandler parses it with
                // PayResult and acts on its status.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();


    }


}
