/*
 * Shows the user's wallet (balance, deposit and minimum deposit), reloaded from the server each
 * time the screen resumes. A successful load formats the amounts to two decimals, copies the
 * balance into the shared LoginBean in MyApplication and posts a LoginSuccessEvent on EventBus.
 * Taps open the bill, recharge, deposit-return and withdrawal screens. Only the deposit-return
 * screen gets data, taken from the last loaded wallet.
 */
package com.beltetix.parkinglot.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.beltetix.parkinglot.R;
import com.beltetix.parkinglot.base.BaseActivity;
import com.beltetix.parkinglot.bean.LoginBean;
import com.beltetix.parkinglot.bean.MywalletBean;
import com.beltetix.parkinglot.event.LoginSuccessEvent;
import com.beltetix.parkinglot.http.CoreHttpClient;
import com.beltetix.parkinglot.http.HttpCallBackListener;
import com.beltetix.parkinglot.utils.MyApplication;
import com.beltetix.parkinglot.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MywalletActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.tv_bill)
    TextView tvBill;
    @Bind(R.id.tv_enable)
    TextView tvEnable;
    @Bind(R.id.tv_give)
    TextView tvGive;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.rl_balance_recharge)
    RelativeLayout rlBalanceRecharge;
    @Bind(R.id.rl_deposit_return)
    RelativeLayout rlDepositReturn;
    @Bind(R.id.tv_deposit)
    TextView tvDeposit;
    @Bind(R.id.allprice)
    TextView allprice;
    @Bind(R.id.min_des)
    TextView minDes;
    @Bind(R.id.rl_withdrawals)
    RelativeLayout rlWithdrawals;
    /**
     * Holds the last successful wallet response. It stays null until mywallet succeeds, and the
     * deposit-return tap reads it.
     */
    private MywalletBean mywalletBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywallet);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means that coming back from another screen shows the server's
        // current amounts.
        mywallet();
    }

    /**
     * Posts the user id to the wallet endpoint behind a loading dialog that each callback
     * dismisses. If the response fails checkJson, the server's message is shown and the old
     * amounts stay on screen.
     */
    private void mywallet() {
        showLoad("");
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", MyApplication.getInstance().getLoginBean().getUserId());
        CoreHttpClient.post("myWallet/myWallet", requestParams, new HttpCallBackListener() {
            @Override
            public void onSuccess(JSONObject json) {
                if (CoreHttpClient.checkJson(json)) {
                    dismiss();
                    Gson gson = new Gson();
                    mywalletBean = gson.fromJson(json.toString(), MywalletBean.class);
                    // The raw values set here are replaced two lines below by two-decimal text, so
                    // allprice and tvEnable end up formatted.
                    allprice.setText(mywalletBean.getData().getBalance() + "");
                    tvEnable.setText(mywalletBean.getData().getBalance() + "");
                    allprice.setText(StringUtil.twoDecimalPoint(mywalletBean.getData().getBalance()));
                    tvEnable.setText(StringUtil.twoDecimalPoint(mywalletBean.getData().getBalance()));
                    tvDeposit.setText(StringUtil.twoDecimalPoint(mywalletBean.getData().getDeposit()));
                    minDes.setText(StringUtil.twoDecimalPoint(mywalletBean.getData().getDeposit_min()));
                    // The fetched balance is written back into the shared LoginBean, so code that
                    // reads it from MyApplication sees the same amount. The event is posted after
                    // that.
                    LoginBean loginBean = MyApplication.getInstance().getLoginBean();
                    loginBean.setBalance(mywalletBean.getData().getBalance());
                    MyApplication.getInstance().setLoginBean(loginBean);
                    EventBus.getDefault().post(new LoginSuccessEvent(true));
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


    @OnClick({R.id.back, R.id.tv_bill, R.id.rl_balance_recharge, R.id.rl_deposit_return, R.id.rl_withdrawals})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_bill:
                // Bill, recharge and withdrawal open through startActivityForNoIntent, and no data
                // is passed here.
                startActivityForNoIntent(BillActivity.class);
                break;
            case R.id.rl_balance_recharge:
                startActivityForNoIntent(RechargeActivity.class);
                break;
            case R.id.rl_deposit_return:
                // Reads the last loaded wallet; until mywallet() has succeeded once there is none.
                if (mywalletBean == null) {
                    break;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The deposit and the minimum go to DepoistActivity as doubles under the keys
                // deposit and deposit_min.
                bundle.putDouble("deposit", mywalletBean.getData().getDeposit());
                bundle.putDouble("deposit_min", mywalletBean.getData().getDeposit_min());
                intent.putExtras(bundle);
                intent.setClass(MywalletActivity.this, DepoistActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_withdrawals:
                startActivityForNoIntent(WithdrawalsActivity.class);
                break;
        }
    }
}
