/*
 * Shows the signed-in user's profile and offers navigation and logout. onCreate binds the views,
 * then login posts the stored phone to the login endpoint. The returned user record replaces the
 * LoginBean held by MyApplication, and initview copies that shared bean into the views, choosing
 * labels and visible rows by account type. The quit path clears the stored login state and closes
 * the screen.
 */
package com.beltetix.parkinglot.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.beltetix.parkinglot.http.CoreHttpClient;
import com.beltetix.parkinglot.http.HttpCallBackListener;
import com.beltetix.parkinglot.utils.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class InformPersonActivity extends BaseActivity {


    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.tv_edit)
    TextView tvEdit;
    @Bind(R.id.tv_vredit)
    TextView tvVredit;
    @Bind(R.id.quit)
    TextView quit;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.persontype)
    TextView persontype;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_real_name)
    TextView tvRealName;
    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.rl_personid)
    RelativeLayout rlPersonid;
    @Bind(R.id.rl_company)
    RelativeLayout rlCompany;
    @Bind(R.id.tel)
    TextView tel;
    @Bind(R.id.rl_tel)
    RelativeLayout rlTel;
    @Bind(R.id.user)
    TextView user;
    @Bind(R.id.companyid)
    TextView companyid;
    private String phone, userId;
    private String name;
    private String address;
    private String point;
    private String bb;
    private String username;
    private int type;
    @Bind(R.id.phone)
    TextView phone2;
    @Bind(R.id.personid)
    TextView tv_personid;
    private String personid;

    /**
     * Re-renders from the cached LoginBean instead of calling login, so data changed on the server
     * since onCreate is not fetched here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initview();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_person);
        ButterKnife.bind(this);

        // Must come after ButterKnife.bind, because the success callback calls initview, which
        // writes to the bound views; it also reads the bean's phone, so MyApplication must already
        // hold a LoginBean when this screen opens.
        login();

    }

    /**
     * Type 1 hides the company and telephone rows and shows the person id; type 2 hides the
     * person-id row and shows the company id and telephone. Any other type matches neither branch,
     * so those labels and rows stay as the layout declares, while the common fields below are
     * still filled.
     */
    private void initview() {
        if (MyApplication.getInstance().getLoginBean().getType() == 1) {
            persontype.setText("个人用户");
            user.setText("真实姓名");
            rlCompany.setVisibility(View.GONE);
            rlTel.setVisibility(View.GONE);
            tv_personid.setText(MyApplication.getInstance().getLoginBean().getPersonId());
        } else if (MyApplication.getInstance().getLoginBean().getType() == 2) {
            persontype.setText("企业用户");
            user.setText("企业名");
            rlPersonid.setVisibility(View.GONE);
            rlTel.setVisibility(View.VISIBLE);
            companyid.setText(MyApplication.getInstance().getLoginBean().getPersonId());
            tel.setText(MyApplication.getInstance().getLoginBean().getTel());
        }

        tvPhone.setText(MyApplication.getInstance().getLoginBean().getPhone());
        // The credit view shows the point value after a fixed prefix and also works as the button
        // to MycreditActivity.
        tvVredit.setText("信用分:" + MyApplication.getInstance().getLoginBean().getPoint());
        tvName.setText(MyApplication.getInstance().getLoginBean().getUser_name());
        tvRealName.setText(MyApplication.getInstance().getLoginBean().getName());
        tvArea.setText(MyApplication.getInstance().getLoginBean().getAddress());
        phone2.setText(MyApplication.getInstance().getLoginBean().getPhone());

    }

    /**
     * One handler serves all four clickable views by switching on the clicked id. Back opens
     * MainActivity rather than just finishing.
     */
    @OnClick({R.id.back, R.id.tv_edit, R.id.tv_vredit, R.id.quit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                startActivityForNoIntent(MainActivity.class);
                break;
            case R.id.tv_edit:
                startActivityForNoIntent(PersonEditActivity.class);
                break;
            case R.id.tv_vredit:
                startActivityForNoIntent(MycreditActivity.class);
                break;
            case R.id.quit:
                // Quit asks for confirmation first; the negative button has a null listener, so it
                // only dismisses the dialog.
                new AlertDialog.Builder(this)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SharedPreferences sp = getSharedPreferences("LOGIN", MODE_PRIVATE);
                                if (sp != null) {
                                    // Clears every entry in the "LOGIN" preferences file, drops
                                    // the shared LoginBean and resets is_login before finishing,
                                    // so other screens reading MyApplication see no signed-in
                                    // user. commit writes synchronously before finish runs.
                                    sp.edit().clear().commit();
                                    MyApplication.getInstance().setLoginBean(null);
                                    MyApplication.getInstance().setBooleanValue("is_login", false);
                                    InformPersonActivity.this.finish();
                                }
                            }
                        })
                        .setTitle("温馨提示").setMessage("确定退出登录吗？").show();
                break;
        }
    }

    // Reloads the current user's data from the server, then shows it
    private void login() {
        // Each of the three callbacks dismisses this loading indicator first, so it closes
        // whichever way the request ends.
        showLoad("");
        RequestParams params = new RequestParams();
        params.put("phone", MyApplication.getInstance().getLoginBean().getPhone());
        params.put("intype", "1");
        CoreHttpClient.post("login/login", params, new HttpCallBackListener() {
            @Override
            public void onSuccess(final JSONObject json) {
                dismiss();
                // checkJson decides whether the response counts as success. On success the "data"
                // value is read as a string and parsed by Gson into a LoginBean, which replaces
                // the shared bean before initview renders it. On rejection the server's "message"
                // is toasted instead.
                if (CoreHttpClient.checkJson(json)) {
                    String s = "";
                    try {
                        s = json.getString("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Gson gson = new Gson();
                    LoginBean vipbean = gson.fromJson(s, LoginBean.class);

                    MyApplication.getInstance().setLoginBean(vipbean);
                    initview();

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
}
