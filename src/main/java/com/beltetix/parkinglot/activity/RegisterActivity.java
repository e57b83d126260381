/*
 * Lets a logged-in user register either as a person (type "1") or as a company (type "2"), then
 * logs them in. The person and company tabs swap which name and id inputs are visible, one
 * TextWatcher copies every input into fields after each edit, and confirm picks the pair that
 * matches type, checks it and calls register. The address comes from a bottom dialog with two
 * wheels filled from the area.json asset; readjson must run before createSelectTagDialog. After a
 * good register answer, login posts the phone, stores the returned user in SharedPreferences and
 * MyApplication, posts LoginSuccessEvent and closes the screen.
 */
package com.beltetix.parkinglot.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.beltetix.parkinglot.utils.FileUtil;
import com.beltetix.parkinglot.utils.MyApplication;
import com.beltetix.parkinglot.utils.StringUtil;
import com.beltetix.parkinglot.wheelview.OnItemSelectedListener;
import com.beltetix.parkinglot.wheelview.StringWheelAdapter;
import com.beltetix.parkinglot.wheelview.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.person)
    TextView person;
    @Bind(R.id.company)
    TextView company;
    @Bind(R.id.confirm)
    Button confirm;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.tv_presonId)
    TextView tvPresonId;
    @Bind(R.id.et_personId)
    EditText etPersonId;
    @Bind(R.id.tv_tel)
    TextView tvTel;
    @Bind(R.id.et_tel)
    EditText etTel;
    @Bind(R.id.iv_chose)
    ImageView ivChose;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    /**
     * Only displays the phone from the login bean; register sends the bean's phone, not this
     * view's text, and the text watcher is not attached here.
     */
    @Bind(R.id.et_phone)
    TextView etPhone;
    @Bind(R.id.et_user_name)
    EditText etUserName;
    @Bind(R.id.checkbox)
    CheckBox checkbox;
    @Bind(R.id.tv_xieyi)
    TextView tvXieyi;
    @Bind(R.id.et_name2)
    EditText etName2;
    @Bind(R.id.tv22)
    TextView tv22;
    @Bind(R.id.tv_presonId2)
    TextView tvPresonId2;
    @Bind(R.id.et_personId2)
    EditText etPersonId2;
    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.tv_xy)
    TextView tvXy;

    /**
     * Only the literals "1" and "2" are ever assigned, so the == checks in onViewClicked match the
     * same string constants; a value built at run time would fail them.
     */
    String type="1";
    private String name, name2; //本人姓名 企业名
    private String personId, personId2;//身份证 统一社会信用代码
    private String tel="";//座机号
    private String address;

    /**
     * Filled at confirm from the pair that matches type, and these, not personId or name, are what
     * register sends.
     */
    private String pid="";//用户最后提交的身份证
    private String nam="";//用户最后提交的姓名

    private String username;
    private JSONObject jsonObject;
    /**
     * citydata, cityMap and provinceList are rebuilt by readjson each time the address picker
     * opens, and createSelectTagDialog reads them.
     */
    private String citydata = "";
    private List<String> provinceList;
    Map<String, ArrayList<String>> cityMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must run before setDefaultFragment and the listener setup below, which use the bound
        // views.
        ButterKnife.bind(this);
        setDefaultFragment();
        etPhone.setText(MyApplication.getInstance().getLoginBean().getPhone());
        // One watcher serves all seven inputs. After any edit it re-reads every input, so each
        // field reflects its view no matter which one changed.
        etUserName.addTextChangedListener(textWatcher);
        etPersonId.addTextChangedListener(textWatcher);
        etName.addTextChangedListener(textWatcher);
        etTel.addTextChangedListener(textWatcher);
        tvAddress.addTextChangedListener(textWatcher);
        etName2.addTextChangedListener(textWatcher);
        etPersonId2.addTextChangedListener(textWatcher);
        //给协议加下划线
        tvXy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        // Example: a first key typed into etName sets name to that text and also sets personId,
        // address, username and the others to "", their views' trimmed text. Before any edit they
        // stay null, while tel keeps "".
        @Override
        public void afterTextChanged(Editable editable) {
            name2 = etName2.getText().toString().trim();
            personId2 = etPersonId2.getText().toString().trim();
            tel = etTel.getText().toString().trim();
            name = etName.getText().toString().trim();
            personId = etPersonId.getText().toString().trim();
            address = tvAddress.getText().toString().trim();
            username = etUserName.getText().toString().trim();
        }
    };


    /**
     * Person mode: resets type to "1", hides the phone line and company inputs and shows the
     * personal ones. Typed company values stay in name2 and personId2, but confirm ignores them
     * while type is "1".
     */
    private void setDefaultFragment() {
        person.setBackgroundColor(getResources().getColor(R.color.blue));
        person.setTextColor(getResources().getColor(R.color.white));
        company.setBackgroundColor(getResources().getColor(R.color.ash));
        company.setTextColor(getResources().getColor(R.color.white));
        type = "1";
        tvTel.setVisibility(View.GONE);
        etTel.setVisibility(View.GONE);
        tv2.setVisibility(View.VISIBLE);
        tv22.setVisibility(View.GONE);
        tvPresonId2.setVisibility(View.GONE);
        tvPresonId.setVisibility(View.VISIBLE);
        etName.setVisibility(View.VISIBLE);
        etName2.setVisibility(View.GONE);
        etPersonId.setVisibility(View.VISIBLE);
        etPersonId2.setVisibility(View.GONE);
    }

    @OnClick({R.id.back, R.id.person, R.id.company, R.id.confirm,R.id.iv_chose,R.id.tv_xy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.person:
                setDefaultFragment();
                break;
            // Company mode mirrors setDefaultFragment: swaps to the company inputs, shows the
            // phone line and sets type to "2".
            case R.id.company:
                tv2.setVisibility(View.GONE);
                tv22.setVisibility(View.VISIBLE);
                tvPresonId2.setVisibility(View.VISIBLE);
                tvPresonId.setVisibility(View.GONE);
                etName.setVisibility(View.GONE);
                etName2.setVisibility(View.VISIBLE);
                etPersonId.setVisibility(View.GONE);
                etPersonId2.setVisibility(View.VISIBLE);
                person.setBackgroundColor(getResources().getColor(R.color.ash));
                person.setTextColor(getResources().getColor(R.color.white));
                company.setBackgroundColor(getResources().getColor(R.color.blue));
                company.setTextColor(getResources().getColor(R.color.white));
                tvTel.setVisibility(View.VISIBLE);
                etTel.setVisibility(View.VISIBLE);
                type = "2";
                break;
            case R.id.confirm:
                if (type=="1"){
                    pid=personId;
                    nam=name;
                }else if (type=="2"){
                    pid=personId2;
                    nam=name2;
                }
                // fields stay null until the user has typed into any input
                if (nam != null && !nam.equals("") && pid != null && !pid.equals("")
                        && username != null && !username.equals("")){
                    // The agreement box is checked first, and only person mode validates the id
                    // format. Example: type "2" with name2 "X", personId2 "Y", a user name and the
                    // box ticked goes straight to register. Address and phone line are not
                    // required; since an edit has happened, address is at least "".
                    if (!checkbox.isChecked()) {
                        showToast("请同意使用协议！");
                    }else if (type == "1"){
                        if (StringUtil.isId(personId)){
                            register();
                        }else {
                            showToast("你输入的身份证号不正确");
                        }
                    }else
                        register();
                }else
                    showToast("请完善注册信息后再注册");
                break;

            case R.id.iv_chose:
                // Hides the keyboard first so it does not cover the bottom dialog, then reloads
                // the area data the dialog needs.
                hintKbTwo();
                readjson();
                createSelectTagDialog(RegisterActivity.this);
                break;
            case R.id.tv_xy:
                startActivityForNoIntent(UseprotocolActivity.class);
                break;
        }
    }

    /**
     * Reads the asset, takes its "city" member as a JSON string and lets Gson turn it into a map
     * from province to city list.
     */
    private void readjson() {
        String area_str = FileUtil.readAssets(RegisterActivity.this, "area.json");
        try {
            jsonObject = new JSONObject(area_str);
            citydata = jsonObject.getString("city");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //使用Gson解析json成Map
        Gson gson = new Gson();
        // This instance only supplies HashMap's class to Gson; the next line replaces it with the
        // parsed map.
        cityMap = new HashMap<>();
        cityMap = gson.fromJson(citydata, cityMap.getClass());
//打印输出Map数据
        provinceList = new ArrayList<>();
        // provinceList follows the map's iteration order, which for a HashMap need not match the
        // order in the file.
        Iterator<Map.Entry<String, ArrayList<String>>> iter = cityMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, ArrayList<String>> entry = iter.next();
            Object key = entry.getKey();
            Object val = entry.getValue();
            // Concatenation turns the key into a String for the wheel adapter.
            provinceList.add(key + "");
            Log.d("lamp", "key = " + key);
            Log.d("lamp", "val = " + val);
        }
    }

    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when no input method is active or nothing holds focus, so it can be called
        // at any time.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Needs provinceList and cityMap from readjson, and context must be an Activity because of the
     * cast used to reach the display.
     */
    private void createSelectTagDialog(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_select_city, null);
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        // Integer math, multiplying before dividing: a display 1340 pixels tall gives 1340 * 256 /
        // 670 = 512 pixels for the dialog.
        lp.height = display.getHeight() * 256 / 670;
        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(v, lp);
        final WheelView province = v.findViewById(R.id.province);
        final WheelView city = v.findViewById(R.id.city);
        final StringWheelAdapter stringWheelAdapter1 = new StringWheelAdapter();
        final StringWheelAdapter stringWheelAdapter2 = new StringWheelAdapter();

        stringWheelAdapter1.data.addAll(provinceList);
        // The city wheel starts with the first province's cities, so both wheels agree at item 0.
        stringWheelAdapter2.data.addAll(cityMap.get(provinceList.get(0)));
        province.setCyclic(true);
        city.setCyclic(true);
        province.setAdapter(stringWheelAdapter1);
        city.setAdapter(stringWheelAdapter2);
        province.setCurrentItem(0);
        city.setCurrentItem(0);
        province.setTextSize(16);
        city.setTextSize(16);
        province.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The same adapter is refilled and set again, and the city wheel goes back to 0,
                // so the index read on confirm always falls inside the current province's list.
                stringWheelAdapter2.data.clear();
                stringWheelAdapter2.data.addAll(cityMap.get(provinceList.get(index)));
                city.setAdapter(stringWheelAdapter2);
                city.setCurrentItem(0);
            }
        });

        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        v.findViewById(R.id.tv_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the two picked names with one space. setText fires the text watcher, which
                // also updates address.
                String s = stringWheelAdapter1.data.get(province.getCurrentItem()) + " " + stringWheelAdapter2.data.get(city.getCurrentItem());
                tvAddress.setText(s);
                dialog.dismiss();
            }
        });

    }

    /**
     * Sends the form fields; phone and userId come from the current login bean. Only an answer
     * that passes checkJson moves on to login; a refusal shows the server's message.
     */
    private void register() {
        // Each of the three callbacks calls dismiss first, so the loading indicator closes
        // whatever the outcome.
        showLoad("");
        RequestParams params = new RequestParams();
        params.put("user_name",username);
        params.put("name", nam);
        params.put("address", address);
        params.put("type",type);
        params.put("personId", pid);
        params.put("phone", MyApplication.getInstance().getLoginBean().getPhone());
        params.put("telephone", tel);
        // intype "1" is sent both here and in login.
        params.put("intype", "1");
        params.put("userId", MyApplication.getInstance().getLoginBean().getUserId());
        CoreHttpClient.post("login/register", params, new HttpCallBackListener() {
            @Override
            public void onSuccess(JSONObject json) {
                dismiss();
                if (CoreHttpClient.checkJson(json))
                    login();
                else
                    showToast(json.optString("message"));
            }

            @Override
            public void onRequestFailed() {
                dismiss();
                showToast("注册失败");
            }

            @Override
            public void onException() {
                dismiss();
                showToast("注册失败");
            }
        });
    }

    /**
     * Sends only the bean's phone and intype. A good answer replaces the stored user, and any
     * other answer shows the server's message or a failure toast.
     */
    private void login() {
        showLoad("");
        RequestParams params = new RequestParams();
        params.put("phone", MyApplication.getInstance().getLoginBean().getPhone());
        params.put("intype", "1");
        CoreHttpClient.post("login/login", params, new HttpCallBackListener() {
            @Override
            public void onSuccess(JSONObject json) {
                dismiss();
                if (CoreHttpClient.checkJson(json)){
                    String data = "";
                    try {
                        // If "data" is missing, the stack trace is printed and data keeps "",
                        // which is what gets parsed and stored below.
                        data = json.getString("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Gson gson = new Gson();
                    LoginBean loginBean = gson.fromJson(data, LoginBean.class);
                    Log.e("body", data);
                    SharedPreferences sp = getSharedPreferences("SP_PEOPLE", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("KEY_PEOPLE_DATA", data);
                    // commit writes at once and waits for the result, so the saved user is in
                    // place before the flag, bean and event below.
                    editor.commit();//提交修改
                    // Flag and bean are set before the event is posted, so subscribers of
                    // LoginSuccessEvent already see the new user.
                    MyApplication.getInstance().setBooleanValue("is_login", true);
                    MyApplication.getInstance().setLoginBean(loginBean);
                    Log.d("lamp", "userId = " + MyApplication.getInstance().getLoginBean().getUserId());
                    EventBus.getDefault().post(new LoginSuccessEvent(true));
                    finish();
                }else
                    showToast(json.optString("message"));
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
