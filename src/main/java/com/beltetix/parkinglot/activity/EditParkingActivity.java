/*
 * Collects the details of a parking space, checks them and posts them to the parkList/saveParking
 * endpoint. onCreate binds the views and tracks the spinner position and the night-discount
 * switch, and onViewClicked dispatches taps. The two time labels open a picker whose callback
 * checks the chosen time against the other one and writes it to both the label and startTime or
 * endTime. The address row starts ChooseLocationActivity, and onActivityResult stores the returned
 * address, coordinates and provinceCity in fields that saveParking reads later. Submitting runs
 * the empty-field and one-year checks in order, then sends the request and closes the screen on
 * success.
 */
package com.beltetix.parkinglot.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.beltetix.parkinglot.R;
import com.beltetix.parkinglot.base.BaseActivity;
import com.beltetix.parkinglot.event.RefreshEvent;
import com.beltetix.parkinglot.http.CoreHttpClient;
import com.beltetix.parkinglot.http.HttpCallBackListener;
import com.beltetix.parkinglot.utils.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.feezu.liuli.timeselector.TimeSelector;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 编辑车位
 */
public class EditParkingActivity extends BaseActivity {


    /**
     * 返回
     */
    @Bind(R.id.back)
    ImageView back;
    /**
     * 长度
     */
    @Bind(R.id.length)
    EditText length;
    /**
     * 宽度
     */
    @Bind(R.id.width)
    EditText width;
    /**
     * 高度
     */
    @Bind(R.id.height)
    EditText height;
    /**
     * 开始时间
     */
    @Bind(R.id.tv_strattime)
    TextView tvStrattime;
    /**
     * 结束时间
     */
    @Bind(R.id.tv_endtime)
    TextView tvEndtime;
    /**
     * 详细地址
     */
    @Bind(R.id.tv_address)
    TextView tvAddress;


    /**
     * 地址
     */
    @Bind(R.id.ll_choose_address)
    LinearLayout llChooseAddress;


    /**
     * 车位详述
     */
    @Bind(R.id.et_describe)
    EditText etDescribe;
    /**
     * 物业单位
     */
    @Bind(R.id.et_unit)
    EditText etUnit;
    /**
     * 单价
     */
    @Bind(R.id.et_unit_price)
    EditText etUnitPrice;
    /**
     * 车位类型
     */
    @Bind(R.id.spinner)
    Spinner spinner;
    /**
     * 夜间优惠
     */
    @Bind(R.id.switchbutton)
    Switch switchbutton;

    /**
     * 夜间价格
     */
    @Bind(R.id.et_price)
    EditText etPrice;
    @Bind(R.id.fabu)
    TextView fabu;
    @Bind(R.id.iv_qu1)
    ImageView iv_qu1;
    @Bind(R.id.iv_qu2)
    ImageView iv_qu2;


    /**
     * Set only from the location result for request 100, as strings; saveParking parses them as
     * doubles.
     */
    private String longitude;
    private String latitude;

    /**
     * Written just before addDatePicker so the picker's callback, which runs later, knows which
     * time it is filling.
     */
    private int type = 0;//0:开始时间，1：结束时间


    /**
     * Kept in step with the tvStrattime and tvEndtime text in yyyy-MM-dd HH:mm:ss form; each stays
     * null until a chosen time passes the picker checks.
     */
    private String startTime, endTime;
    /**
     * One-based spinner position: item 0 maps to 1 and item 1 to 2, the type that needs a full
     * year.
     */
    int parking_type = 1;
    /**
     * Stays empty until a location is chosen; it is sent as parking_name.
     */
    private String provinceCity = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editparking);

        // Must follow setContentView so the views exist, and must come before the listener setup
        // below, which uses the bound fields.
        ButterKnife.bind(this);


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Example: selecting the second item (position 1) gives 2, which turns on the
                // one-year check when submitting.
                parking_type = position + 1;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        switchbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Turning the discount off clears the night price so no stale value remains and
                // locks the input; saveParking then sends -1 as discount.
                if (isChecked) {
                    etPrice.setEnabled(true);
                } else {
                    etPrice.setText("");
                    etPrice.setEnabled(false);
                }

            }
        });

    }


    @OnClick({R.id.back, R.id.tv_strattime, R.id.tv_endtime, R.id.ll_choose_address, R.id.iv_qu1, R.id.iv_qu2, R.id.fabu})
    public void onViewClicked(View view) {


        // The ids match the @OnClick list and the listeners attached by the view binder.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_strattime:
                // type must be set before the picker opens, because its callback reads it only
                // after the user confirms a time.
                type = 0;
                addDatePicker();
                break;
            case R.id.tv_endtime:
                type = 1;
                addDatePicker();
                break;
            case R.id.ll_choose_address:

                // Request code 100 is the one onActivityResult handles, which fills the address
                // label, the coordinates and provinceCity.
                startActivityForResult(new Intent(this, ChooseLocationActivity.class), 100);

                break;
            case R.id.iv_qu1:
                // Both help dialogs only inform; the OK handler is empty, so the button just
                // closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                }).setTitle("温馨提示").setMessage("此价钱是扣除费用之前的单价，即最终获得的收益将小于等于此单价。").show();
                break;
            case R.id.iv_qu2:
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                }).setTitle("温馨提示").setMessage("夜间优惠选择后，元/时，元/年，元/月，元/日为单价单位的收益也将相应折扣。").show();
                break;
            case R.id.fabu:
                // Checks run in screen order and stop at the first gap with a single toast; typed
                // inputs are trimmed, while the time and address labels are not, since only code
                // sets them.
                if (length.getEditableText().toString().trim().equals("")) {
                    showToast("请输入长度");
                    return;
                }
                if (width.getEditableText().toString().trim().equals("")) {
                    showToast("请输入宽度");
                    return;
                }
                if (height.getEditableText().toString().trim().equals("")) {
                    showToast("请输入高度");
                    return;
                }
                if (tvStrattime.getText().toString().equals("")) {
                    showToast("请选择起始时间");
                    return;
                }
                if (tvEndtime.getText().toString().equals("")) {
                    showToast("请选择结束时间");
                    return;
                }
                if (tvAddress.getText().toString().equals("")) {
                    showToast("请选择车位地址");
                    return;
                }
                if (etDescribe.getEditableText().toString().trim().equals("")) {
                    showToast("请输入车位详述");
                    return;
                }
                if (etUnit.getEditableText().toString().trim().equals("")) {
                    showToast("请输入物业单位");
                    return;
                }
                if (etUnitPrice.getEditableText().toString().trim().equals("")) {
                    showToast("请输入单价");
                    return;
                }
                // A night price is required only while the discount switch is on.
                if (switchbutton.isChecked()) {
                    if (etPrice.getEditableText().toString().trim().equals("")) {
                        showToast("请输入夜间优惠价格");
                        return;
                    }

                }


                // Year-type spaces must span at least 365 days, which is 365L*24*60*60*1000 =
                // 31,536,000,000 ms; the L matters because that value is beyond the int range.
                if (parking_type == 2) {
                    //年
                    SimpleDateFormat formatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date end = null;
                    try {
                        // endTime and startTime are set together with the labels already checked
                        // as non-empty, so they are not null here.
                        end = formatTime.parse(endTime);

                        Date start = formatTime.parse(startTime);
                        long diff = end.getTime() - start.getTime();
                        if (diff < 365L * 24 * 60 * 60 * 1000) {
                            showToast("年费车位时间须满一年");
                            return;
                        }

                    } catch (ParseException e) {
                        // A parse failure is only logged, and execution falls through to
                        // saveParking without the year check.
                        e.printStackTrace();
                    }

                }
                saveParking();

                break;
        }
    }


    /**
     * 选择开始结束时间
     */
    private void addDatePicker() {
        // currentTime is the picker's earliest selectable moment and the fixed string after the
        // handler is its latest.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String currentTime = format.format(new Date());
        TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {


                // The picker returns minutes only; parsing with formatTime and formatting with
                // format2 appends seconds, so 08:30 becomes 08:30:00, the form the year check
                // parses.
                SimpleDateFormat formatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = null;
                try {
                    date = formatTime.parse(time);
                    time = format2.format(date);


                    if (type == 0) {
                        // 604800000 ms is 7 days, so a start more than a week after now is
                        // rejected.
                        if (date.getTime() - new Date().getTime() > 604800000) {
                            showToast("开始时间须小于一周");
                            return;

                        }

                        // A chosen end is checked against the new start the same way.
                        if (endTime != null) {
                            // 1800000 ms is 30 minutes; this check and the one below apply the
                            // end-branch rules to an end time chosen earlier.
                            if (format2.parse(endTime).getTime() - date.getTime() < 1800000) {
                                showToast("结束时间须大于开始时间半小时");
                                return;
                            }
                            if ((format2.parse(endTime).getTime() - date.getTime()) / 1000 / 60 > 525600) {
                                showToast("车位最多一年时间");
                                return;
                            }
                        }

                        // Label and field change only after every check passes, so a rejected
                        // choice keeps the previous time.
                        tvStrattime.setText(time);
                        startTime = time;

                    } else {

                        // An end time needs a start time to compare against.
                        if (startTime == null) {
                            showToast("请选择起始时间");
                            return;
                        }

                        //结束时间须比开始时间晚半小时以上
                        if (date.getTime() - format2.parse(startTime).getTime() < 1800000) {
                            showToast("结束时间须大于开始时间半小时");
                            return;
                        }

                        // minutes is the span in whole minutes. 525600 minutes is 365 days.
                        long minutes = (date.getTime() - format2.parse(startTime).getTime()) / 1000 / 60;
                        if (minutes > 525600) {
                            showToast("车位最多一年时间");
                            return;
                        }
                        tvEndtime.setText(time);
                        endTime = time;

                    }


                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }, currentTime, "2099-12-31 23:59:59");
        timeSelector.setIsLoop(false);
        timeSelector.setMode(TimeSelector.MODE.YMDHM);//显示 年月日时分
        timeSelector.show();
    }


    /**
     * Sends the bound inputs together with the values that the picker and the location result
     * stored in fields, as form parameters.
     */
    private void saveParking() {

        // The loading indicator is dismissed in every callback.
        showLoad("");

        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", MyApplication.getInstance().getLoginBean().getUserId());
        // Size goes out as one comma-joined string in length, width, height order; for example 5,
        // 2.5 and 2 give "5,2.5,2".
        requestParams.put("parking_size", length.getText().toString() + "," + width.getText().toString() + "," + height.getText().toString());
        requestParams.put("start_time", tvStrattime.getText().toString());
        requestParams.put("end_time", tvEndtime.getText().toString());
        // province is always sent as -1; the chosen region goes out as parking_name.
        requestParams.put("province", "-1");
        // Locale.US keeps a dot as the decimal separator, and "%.6f" gives six decimal places, so
        // 116.4 becomes 116.400000.
        requestParams.put("longitude", String.format(Locale.US, "%.6f", Double.parseDouble(longitude)));
        requestParams.put("latitude", String.format(Locale.US, "%.6f", Double.parseDouble(latitude)));
        requestParams.put("address", tvAddress.getText().toString());
        requestParams.put("property_name", etUnit.getEditableText().toString());
        requestParams.put("price", etUnitPrice.getEditableText().toString());
        requestParams.put("parking_type", "" + parking_type);
        requestParams.put("parking_introduce", etDescribe.getEditableText().toString());
        requestParams.put("parking_name", provinceCity);

        // discount carries the night price, or -1 when the switch is off.
        if (switchbutton.isChecked()) {
            requestParams.put("discount", etPrice.getEditableText().toString());
        } else {
            requestParams.put("discount", "-1");
        }


        CoreHttpClient.post("parkList/saveParking", requestParams, new HttpCallBackListener() {
            @Override
            public void onSuccess(JSONObject response) {

                dismiss();
                // checkJson decides success; otherwise the response's message field is shown.
                if (CoreHttpClient.checkJson(response)) {
                    showToast("添加成功");
                    // Subscribers to RefreshEvent are told to reload before this screen closes.
                    EventBus.getDefault().post(new RefreshEvent(true));
                    finish();
                } else {
                    showToast(response.optString("message"));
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the earlier address and coordinates untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 100:
                    // All four values come from the same result, so the address text and the
                    // coordinates sent later match.
                    String address = data.getStringExtra("address");
                    tvAddress.setText(address);
                    longitude = data.getStringExtra("longitude");
                    latitude = data.getStringExtra("latitude");
                    provinceCity = data.getStringExtra("provinceCity");
                    break;

            }

        }
    }


}
