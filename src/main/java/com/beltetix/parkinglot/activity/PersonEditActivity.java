/*
 * Shows the signed-in user's personal details and lets the user change the nickname and address,
 * while the other fields are display only. On creation it binds the views, masks the person id and
 * re-requests the login record to refresh the cached LoginBean and fill the screen. It also loads
 * a province-to-city table from a bundled asset for the address picker. A text watcher copies the
 * nickname into nicheng, and the address label is read when save is tapped. On success both values
 * are posted, the cached LoginBean is updated and the person info screen opens.
 */
package com.beltetix.parkinglot.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.beltetix.parkinglot.http.CoreHttpClient;
import com.beltetix.parkinglot.http.HttpCallBackListener;
import com.beltetix.parkinglot.utils.FileUtil;
import com.beltetix.parkinglot.utils.MyApplication;
import com.beltetix.parkinglot.wheelview.OnItemSelectedListener;
import com.beltetix.parkinglot.wheelview.StringWheelAdapter;
import com.beltetix.parkinglot.wheelview.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息—修改
 */

public class PersonEditActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.iv_pull_down)
    ImageView ivPullDown;
    @Bind(R.id.tv_save)
    TextView tvSave;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.et_nicheng)
    EditText etNicheng;
    @Bind(R.id.name)
    TextView realname;
    @Bind(R.id.personid)
    TextView perid;
    @Bind(R.id.phone)
    TextView tvphone;
    @Bind(R.id.type)
    TextView type;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_personid)
    TextView tvPersonid;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_tel)
    TextView tvTel;
    @Bind(R.id.tel)
    TextView tel;
    /**
     * Address text captured when save is tapped and sent by userPerson; it goes into the cached
     * LoginBean only after the server accepts it.
     */
    private String gaiaddress;
    /**
     * Trimmed nickname mirrored from etNicheng by textWatcher; because it starts empty, save
     * refuses to submit until the field holds text.
     */
    private String nicheng = "";
    /**
     * Maps each province name to its list of city names; readjson fills it and the picker dialog
     * reads it.
     */
    Map<String, ArrayList<String>> cityMap;
    /**
     * Province keys in cityMap's HashMap iteration order, not the asset's order; a wheel index
     * picks a province here, and cityMap then gives that province's cities.
     */
    private List<String> provinceList;
    private JSONObject jsonObject;
    private String citydata = "";
    private String personIdDigest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_edit);
        ButterKnife.bind(this);
        String personId = MyApplication.getInstance().getLoginBean().getPersonId();

        personIdDigest = PersonEditActivity.convertMD5(String.valueOf(personId));

        // readjson fills provinceList and cityMap before onCreate returns, so they are ready
        // before any tap can open the picker.
        login();
        readjson();

    }

    /**
     * Replaces each character with its code XORed with the code of 'a', so applying the method
     * twice returns the input and the length never changes; for example 'b' (98) ^ 'a' (97) gives
     * 3.
     */
    public static String convertMD5(String inStr) {
        char[] a = inStr.toCharArray();
        for (int i = 0; i < a.length; i++) {
            a[i] = (char) (a[i] ^ 'a');
        }
        return new String(a);

    }

    private void readjson() {
        String area_str = FileUtil.readAssets(this, "area.json");
        try {
            jsonObject = new JSONObject(area_str);
            // The "city" member is taken as text and parsed a second time by Gson below.
            citydata = jsonObject.getString("city");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        cityMap = new HashMap<>();
        // With only the raw HashMap class, Gson reads the values as untyped JSON, so each array of
        // names becomes a list of strings at run time.
        cityMap = gson.fromJson(citydata, cityMap.getClass());

        provinceList = new ArrayList<>();
        Iterator iter = cityMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object key = entry.getKey();
            Object val = entry.getValue();
            provinceList.add(key + "");

            Log.d("lamp", "key = " + key);
            Log.d("lamp", "val = " + val);
        }
    }


    /**
     * 重新登录
     */
    private void login() {
        // The loading indicator is dismissed in all three callbacks; the request sends only the
        // cached phone number and intype "1".
        showLoad("");
        RequestParams params = new RequestParams();
        params.put("phone", MyApplication.getInstance().getLoginBean().getPhone());
        params.put("intype", "1");
        CoreHttpClient.post("login/login", params, new HttpCallBackListener() {
            @Override
            public void onSuccess(JSONObject json) {
                dismiss();
                if (CoreHttpClient.checkJson(json)) {
                    String data = "";
                    try {
                        data = json.getString("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Gson gson = new Gson();
                    LoginBean loginBean = gson.fromJson(data, LoginBean.class);
                    // The fresh bean replaces the application's copy before the views read from
                    // it, so every getter below returns server values.
                    MyApplication.getInstance().setLoginBean(loginBean);
                    realname.setText(MyApplication.getInstance().getLoginBean().getName());
                    perid.setText(personIdDigest);
                    tvAddress.setText(MyApplication.getInstance().getLoginBean().getAddress());
                    tvphone.setText(MyApplication.getInstance().getLoginBean().getPhone());
                    // The watcher is attached before the nickname is set, so setText fires
                    // afterTextChanged and copies the server nickname into nicheng. In the other
                    // order nicheng would stay empty and save would be refused until the user
                    // typed.
                    etNicheng.addTextChangedListener(textWatcher);
                    etNicheng.setText(MyApplication.getInstance().getLoginBean().getUser_name());
                    // Type 1 labels the fields for a person and hides the landline row, and type 2
                    // relabels them for a company and shows its landline. Any other type leaves
                    // the layout's labels and visibility unchanged.
                    if (MyApplication.getInstance().getLoginBean().getType() == 1) {
                        type.setText("个人用户");
                        tvPersonid.setText("身份证号码：");
                        tvName.setText("真实姓名:");
                        tvTel.setVisibility(View.GONE);
                        tel.setVisibility(View.GONE);
                    } else if (MyApplication.getInstance().getLoginBean().getType() == 2) {

                        type.setText("企业用户");
                        tvPersonid.setText("统一社会信用代码：");
                        tvName.setText("企业名:");
                        tvTel.setVisibility(View.VISIBLE);
                        tel.setVisibility(View.VISIBLE);
                        tel.setText(MyApplication.getInstance().getLoginBean().getTel());
                    }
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

    @OnClick({R.id.back, R.id.tv_save, R.id.iv_pull_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_save:
                gaiaddress = tvAddress.getText().toString().trim();
                // Only the nickname is checked here; the address is posted as the label shows it.
                if (nicheng.equals("")) {
                    showToast("昵称不能为空");
                } else {
                    userPerson();
                }
                break;
            case R.id.iv_pull_down:
                // Hiding the keyboard first keeps it from covering the picker, which sits at the
                // bottom of the screen.
                hintKbTwo();
                createSelectTagDialog(PersonEditActivity.this);
                break;
        }
    }

    /**
     * 省市选择对话框
     */

    private void createSelectTagDialog(Context context) {
        // 初始化dialog
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_select_city, null);
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.show();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth(); // 设置宽度
        // The dialog spans the full width and 256/670 of the height; a 1340-pixel display gives
        // 1340 * 256 / 670 = 512. Multiplying before dividing keeps integer division from
        // truncating the fraction to zero.
        lp.height = display.getHeight() * 256 / 670;
        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(v, lp);
        final WheelView province = v.findViewById(R.id.province);
        final WheelView city = v.findViewById(R.id.city);

        final StringWheelAdapter stringWheelAdapter1 = new StringWheelAdapter();
        final StringWheelAdapter stringWheelAdapter2 = new StringWheelAdapter();


        stringWheelAdapter1.data.addAll(provinceList);
        // The city wheel starts with the first province's cities, which matches the province
        // wheel's starting index 0.
        stringWheelAdapter2.data.addAll(cityMap.get(provinceList.get(0)));


        province.setCyclic(true);
        city.setCyclic(true);
        province.setAdapter(stringWheelAdapter1);
        city.setAdapter(stringWheelAdapter2);
        province.setCurrentItem(0);
        city.setCurrentItem(0);
        province.setTextSize(16.0f);
        city.setTextSize(16.0f);
        province.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The city list is refilled in place and the adapter reassigned so the wheel
                // redraws with the new province's cities. The index is then reset to 0 so it never
                // points past a shorter list.
                stringWheelAdapter2.data.clear();
                stringWheelAdapter2.data.addAll(cityMap.get(provinceList.get(index)));
                city.setAdapter(stringWheelAdapter2);
                city.setCurrentItem(0);
            }
        });

        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        v.findViewById(R.id.tv_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the current items of both wheels with one space between them.
                String s = stringWheelAdapter1.data.get(province.getCurrentItem()) + " " + stringWheelAdapter2.data.get(city.getCurrentItem());
                tvAddress.setText(s);
                dialog.dismiss();

            }
        });

    }


    /**
     * Does nothing when the input method is inactive, no view has focus or the focused view has no
     * window token.
     */
    private void hintKbTwo() {

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }


    }

    /**
     * 设置并返回
     */
    private void userPerson() {
        // Posts the user id with the nickname and address chosen on this screen; the loading
        // indicator is dismissed in every callback.
        showLoad("");
        Log.e("userId",MyApplication.getInstance().getLoginBean().getUserId());
        RequestParams params = new RequestParams();
        params.put("userId", MyApplication.getInstance().getLoginBean().getUserId());
        params.put("user_name", nicheng);
        params.put("address", gaiaddress);
        CoreHttpClient.post("login/userPerson", params, new HttpCallBackListener() {
            @Override
            public void onSuccess(JSONObject json) {
                dismiss();
                if (CoreHttpClient.checkJson(json)) {
                    // The cached bean is changed in place and set again, so the new address and
                    // nickname appear wherever the application's LoginBean is read next.
                    LoginBean loginBean = MyApplication.getInstance().getLoginBean();
                    loginBean.setAddress(gaiaddress);
                    loginBean.setUser_name(nicheng);
                    MyApplication.getInstance().setLoginBean(loginBean);
                    startActivityForNoIntent(InformPersonActivity.class);
                } else {
                    // On rejection the cached bean keeps its old values and this screen stays open
                    // for another try.
                    showToast(json.optString("message"));
                }
            }

            @Override
            public void onRequestFailed() {
                showToast("修改失败，请重试");
                dismiss();
            }

            @Override
            public void onException() {
                showToast("修改失败，请重试");
                dismiss();
            }
        });
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Trims the field's text, so a nickname made only of spaces counts as empty when save
            // is tapped.
            nicheng = etNicheng.getText().toString().trim();

        }
    };
}
