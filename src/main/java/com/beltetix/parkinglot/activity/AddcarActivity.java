/*
 * Collects a car's details from seven text fields and saves them to the server. A shared text
 * watcher copies each field's trimmed text into string fields on every edit, and the save click
 * checks those copies, not the views. When every value is present and the plate passes
 * StringUtil.isLicensePlate, addcar posts the data. A successful response reaches the handler,
 * which posts a RefreshEvent and closes the screen.
 */
package com.beltetix.parkinglot.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.beltetix.parkinglot.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AddcarActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.tv_save)
    TextView tvSave;
    private String loginJson;
    private String userId;
    /**
     * The copies start empty, so save is refused until the matching field has been typed into.
     */
    private String band = "";
    private String brank = "";
    private String colour = "";
    private String size = "";
    private String length = "";
    private String width = "";
    private String height = "";

    @Bind(R.id.et_band)
    EditText etBand;
    @Bind(R.id.et_brank)
    EditText etBrank;
    @Bind(R.id.et_color)
    EditText etColor;
    @Bind(R.id.et_height)
    EditText etHeight;
    @Bind(R.id.et_long)
    EditText etLong;
    @Bind(R.id.et_size)
    EditText etSize;
    @Bind(R.id.et_width)
    EditText etWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcar);
        ButterKnife.bind(this);

        // One watcher serves all seven fields, so an edit to any one refreshes every copy.
        etBand.addTextChangedListener(textWatcher);
        etBrank.addTextChangedListener(textWatcher);
        etColor.addTextChangedListener(textWatcher);
        etSize.addTextChangedListener(textWatcher);
        etLong.addTextChangedListener(textWatcher);
        etWidth.addTextChangedListener(textWatcher);
        etHeight.addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Every field is re-read on each edit, trimmed, so "  ABC " is stored as "ABC" and a
            // field of only spaces counts as empty.
            band = etBand.getText().toString().trim();
            brank = etBrank.getText().toString().trim();
            colour = etColor.getText().toString().trim();
            size = etSize.getText().toString().trim();
            length = etLong.getText().toString().trim();
            width = etWidth.getText().toString().trim();
            height = etHeight.getText().toString().trim();
        }
    };

    private void addcar() {
        showLoad("");
        // The three sizes are joined with commas in a fixed order: length 4800, width 1800 and
        // height 1500 give "4800,1800,1500".
        String carsize = length + "," + width + "," + height;
        RequestParams params = new RequestParams();
        // The user id is read from the application's login bean at send time.
        params.put("userId", MyApplication.getInstance().getLoginBean().getUserId());
        params.put("brands", band);
        params.put("format", size);
        params.put("color", colour);
        params.put("car_no", brank);
        params.put("car_size", carsize);
        // Every save sends car_id as the fixed value "-1".
        params.put("car_id", "-1");
        CoreHttpClient.post("myCar/saveMyCar", params, new HttpCallBackListener() {

            @Override
            public void onSuccess(JSONObject json) {
                // The loading dialog is closed first, so it is gone on every outcome, including a
                // rejected response.
                dismiss();
                if (!CoreHttpClient.checkJson(json)) {
                    showToast(json.optString("message"));
                    return;
                }
                // Success is passed on as message 0 to the handler.
                handler.sendEmptyMessage(0);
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

    /**
     * The handler is made on the main thread as the activity is built, so its work runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Subscribers get the event before this screen closes.
                    EventBus.getDefault().post(new RefreshEvent(true));
                    AddcarActivity.this.finish();
                    break;
            }
        }
    };


    @OnClick({R.id.back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_save:

                // The checks run in a fixed order and stop at the first failure, so only the first
                // missing value is reported.
                if (band.equals("")){
                    showToast("请输入车辆品牌");
                    return;
                }
                if (colour.equals("")){
                    showToast("请输入车辆颜色");
                    return;
                }
                if (brank.equals("")){
                    showToast("请输入车牌号码");
                    return;
                }
                if (size.equals("")){
                    showToast("请输入车辆型号");
                    return;
                }

                if (length.equals("")){
                    showToast("请输入车辆长度");
                    return;
                }

                if (width.equals("")){
                    showToast("请输入车辆宽度");
                    return;
                }

                if (height.equals("")){
                    showToast("请输入车辆高度");
                    return;
                }


                // The plate format is checked only once all seven values are present.
                if (!StringUtil.isLicensePlate(brank)){
                    showToast("输入的车牌号不正确");
                    return;
                }

                addcar();
                break;
        }
    }
}
