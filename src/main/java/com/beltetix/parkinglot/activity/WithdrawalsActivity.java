/*
 * Lets the logged-in user ask to withdraw money from the wallet balance. onCreate loads the
 * balance into mywalletBean and shows it; confirm checks the typed amount against that balance and
 * then posts the request. Both requests show a loading indicator, and each callback path dismisses
 * it before anything else. A successful request posts an event on the default EventBus and closes
 * the screen; a failure keeps the screen open with a toast so the user can try again.
 */
package com.beltetix.parkinglot.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.beltetix.parkinglot.R;
import com.beltetix.parkinglot.base.BaseActivity;
import com.beltetix.parkinglot.bean.MywalletBean;
import com.beltetix.parkinglot.event.LoginSuccessEvent;
import com.beltetix.parkinglot.http.CoreHttpClient;
import com.beltetix.parkinglot.http.HttpCallBackListener;
import com.beltetix.parkinglot.utils.MyApplication;
import com.beltetix.parkinglot.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Withdrawal request, opened from MywalletActivity. Shows the balance (myWallet/myWallet), takes an
 * amount up to it and posts myWallet/withdrawals; the server takes the amount off the balance and
 * records it as bill type 9 (提现申请). On success it goes back to the wallet, which reloads.
 */
public class WithdrawalsActivity extends BaseActivity {

    /**
     * These four fields are set by WithdrawalsActivity$$ViewBinder during ButterKnife.bind and
     * nulled by its unbind.
     */
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.et_money)
    EditText etMoney;
    @Bind(R.id.confirm)
    TextView confirm;
    /**
     * Null until the first wallet load succeeds; confirm reloads instead of sending while it is.
     */
    private MywalletBean mywalletBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals);
        ButterKnife.bind(this);
        // The balance load starts as soon as the views are bound; confirm does not wait for it.
        mywallet();
    }

    private void mywallet() {
        showLoad("");
        RequestParams requestParams = new RequestParams();
        // The user id comes from the login data held by MyApplication.
        requestParams.put("userId", MyApplication.getInstance().getLoginBean().getUserId());
        CoreHttpClient.post("myWallet/myWallet", requestParams, new HttpCallBackListener() {
            @Override
            public void onSuccess(JSONObject json) {
                dismiss();
                if (CoreHttpClient.checkJson(json)) {
                    Gson gson = new Gson();
                    // The whole response is parsed again with Gson; mywalletBean is set only on
                    // this branch, so a rejected or failed load leaves it null.
                    mywalletBean = gson.fromJson(json.toString(), MywalletBean.class);
                    // The balance is shown to two decimal places, for example 12.5 as 12.50.
                    tvBalance.setText(StringUtil.twoDecimalPoint(mywalletBean.getData().getBalance()));
                } else {
                    // The server's message is shown as is; the balance text keeps its layout
                    // default.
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

    @OnClick({R.id.back, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm:
                // The amount is trimmed first, so " 20 " counts as 20.
                String money = etMoney.getEditableText().toString().trim();
                double price = parseMoney(money);
                // Zero, negative, empty and unparsable input all end here, since parseMoney maps
                // the last two to 0.
                if (price <= 0) {
                    showToast("请输入提现金额");
                } else if (mywalletBean == null) {
                    // The balance has not arrived yet: fetch it again rather than guess.
                    showToast("正在获取余额，请稍后");
                    // A tap while the balance is missing starts a fresh load instead of sending;
                    // the user taps confirm again once it arrives.
                    mywallet();
                } else if (price > mywalletBean.getData().getBalance()) {
                    // Example: with a balance of 50.00, an input of 60 is refused here, while 50
                    // passes on.
                    showToast("提现金额不能大于余额");
                } else {
                    // The trimmed text is sent as typed, not the parsed double.
                    withdrawals(money);
                }
                break;
        }
    }

    /**
     * Returns the amount typed, or 0 when the text is empty or not a number.
     */
    private double parseMoney(String money) {
        // TextUtils.isEmpty is true for both null and "".
        if (TextUtils.isEmpty(money)) {
            return 0;
        }
        try {
            // For example "12.5" gives 12.5, while "12,5" throws and gives 0.
            return Double.parseDouble(money);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void withdrawals(String money) {
        showLoad("");
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", MyApplication.getInstance().getLoginBean().getUserId());
        // price is the text from confirm; the server checks it against the balance again on its
        // side.
        requestParams.put("price", money);
        CoreHttpClient.post("myWallet/withdrawals", requestParams, new HttpCallBackListener() {
            @Override
            public void onSuccess(JSONObject json) {
                dismiss();
                if (CoreHttpClient.checkJson(json)) {
                    showToast("提现申请已提交");
                    // Same notice the wallet posts after a balance change.
                    EventBus.getDefault().post(new LoginSuccessEvent(true));
                    finish();
                } else {
                    // A rejected request leaves the screen and the entered amount in place.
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
}
