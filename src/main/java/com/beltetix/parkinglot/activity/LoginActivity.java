/*
 * Signs a user in with a phone number and a verification code. A text watcher mirrors both inputs
 * into fields. The get-code button checks the phone, starts a countdown, remembers which phone the
 * code was requested for and stores the code the server returns. Login is accepted only when a
 * code was received, the phone is unchanged and the entered number matches; login then posts the
 * phone, saves the returned user, posts a LoginSuccessEvent on EventBus and closes the screen.
 */
package com.beltetix.parkinglot.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.beltetix.parkinglot.bean.LoginBean;
import com.beltetix.parkinglot.event.LoginSuccessEvent;
import com.beltetix.parkinglot.http.CoreHttpClient;
import com.beltetix.parkinglot.http.HttpCallBackListener;
import com.beltetix.parkinglot.utils.MyApplication;
import com.beltetix.parkinglot.utils.StringUtil;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.tv_register)
    TextView register;
    @Bind(R.id.et_phone)
    EditText phonenumber;
    @Bind(R.id.tv_get_verificationCode)
    TextView getVerificationCode;
    @Bind(R.id.et_verificationCode)
    EditText verificationCode;
    @Bind(R.id.tv_login)
    TextView tv_login;
    @Bind(R.id.back)
    ImageView back;
    final int intype = 1;
    private String phone = "", code = "";
    private OkHttpClient.Builder client;
    private FormBody.Builder builder;
    // Verification code returned by the server; 0 until a code was requested
    private int Code;
    // The phone the code was sent to
    private String codePhone = "";

    /**
     * Counts down 180000 ms in 1000 ms steps. Each tick keeps the button disabled and shows the
     * whole seconds left; for example, 179400 ms remaining shows 179 by integer division. onFinish
     * re-enables the button and restores its label.
     */
    private CountDownTimer timer = new CountDownTimer(180000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

            getVerificationCode.setEnabled(false);
            getVerificationCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            getVerificationCode.setText("获取验证码");
            getVerificationCode.setEnabled(true);
        }
    };
    /**
     * Only afterTextChanged does work: after any edit to either input it copies both current texts
     * into phone and code, so the click handler reads those fields instead of the views.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            phone = phonenumber.getText().toString();
            code = verificationCode.getText().toString();

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        phonenumber.addTextChangedListener(textWatcher);
        verificationCode.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the countdown from calling onTick or onFinish, which touch
        // getVerificationCode, after the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }


    @OnClick({R.id.tv_register, R.id.tv_get_verificationCode, R.id.tv_login, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_register:
                startActivityForNoIntent(RegisterActivity.class);
                break;
            case R.id.tv_get_verificationCode:
                // An empty phone, and a phone that StringUtil.isPhoneNum rejects, each show a
                // toast and break before the timer or the request starts.
                if (phone.equals("")) {
                    showToast("请输入手机号");
                    break;
                }
                if (!StringUtil.isPhoneNum(phone)) {
                    showToast("输入的手机号不正确");
                    break;
                }
                timer.start();
                // Records the phone at request time, so a later edit of the phone field no longer
                // matches it and the login check rejects the code.
                codePhone = phone;
                showLoad("");
                RequestParams params = new RequestParams();
                params.put("phone", phone);
                params.put("intype", "1");
                CoreHttpClient.post("login/getCode", params, new HttpCallBackListener() {
                    @Override
                    public void onSuccess(final JSONObject json) {
                        dismiss();
                        // Code changes only when checkJson accepts the response and data.code
                        // reads as an int; otherwise it keeps its previous value, and a rejected
                        // response shows no toast.
                        if (CoreHttpClient.checkJson(json)) {
                            try {
                                JSONObject object = json.getJSONObject("data");
                                Code = object.getInt("code");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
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
                break;
            case R.id.tv_login:
                if (phone.equals("")) {
                    showToast("请输入手机号");
                    break;
                }
                if (!StringUtil.isPhoneNum(phone)) {
                    showToast("输入的手机号不正确");
                    break;
                } else {
                    if (verificationCode.getEditableText().toString().equals("")) {
                        showToast("验证码为空");
                    } else {
                        // Any one condition rejects the code: none received yet (Code is 0), the
                        // phone changed after the request, or the entered digits differ. For
                        // example, a code requested for one number fails after the field is edited
                        // to another number, even if the digits are right.
                        if (Code == 0 || !phone.equals(codePhone) || Integer.parseInt(code) != Code) {
                            showToast("验证码输入错误");
                        } else {
                            phone = phonenumber.getEditableText().toString();
                            login();
                        }
                    }
                }


                break;
        }
    }

    private void login() {
        showLoad("");
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("intype", "1");
        CoreHttpClient.post("login/login", params, new HttpCallBackListener() {
            @Override
            public void onSuccess(final JSONObject json) {
                dismiss();
                if (CoreHttpClient.checkJson(json)) {
                    String s = "";
                    try {
                        s = json.getString("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Gson gson = new Gson();
                    LoginBean vipbean = gson.fromJson(s, LoginBean.class);
                    Log.e("body", s);
                    // The raw "data" JSON is stored under KEY_PEOPLE_DATA in the "SP_PEOPLE"
                    // preferences, is_login is set true and the parsed bean becomes the shared
                    // LoginBean. All of this happens before the event is posted, so subscribers
                    // reacting to LoginSuccessEvent already see the new user.
                    SharedPreferences sp = getSharedPreferences("SP_PEOPLE", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("KEY_PEOPLE_DATA", s);
                    editor.commit();
                    MyApplication.getInstance().setBooleanValue("is_login", true);
                    MyApplication.getInstance().setLoginBean(vipbean);
                    Log.d("lamp", "userId = " + MyApplication.getInstance().getLoginBean().getUserId());
                    EventBus.getDefault().post(new LoginSuccessEvent(true));
                    finish();

                } else {
                    // On rejection the server's message is toasted and the screen stays open for
                    // another try.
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
