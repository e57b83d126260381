/*
 * Lets the user edit a saved car's brand, model, color and length/width/height, then posts the
 * changes to the myCar/saveMyCar endpoint. onCreate fills the fields from intent extras. One
 * shared TextWatcher copies every field's trimmed text into the band, brank, colour, size, length,
 * width and height strings on each edit. The save click checks those copies for emptiness before
 * calling editcar, which sends them with the car id from the extras; success posts a RefreshEvent
 * on EventBus.
 */
package com.beltetix.parkinglot.activity;

import android.os.Bundle;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class EditcarActivity extends BaseActivity {


    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.tv_save)
    TextView tvSave;
    @Bind(R.id.et_band)
    EditText etBand;
    @Bind(R.id.et_size)
    EditText etSize;
    @Bind(R.id.et_color)
    EditText etColor;
    @Bind(R.id.et_brank)
    TextView etBrank;
    @Bind(R.id.et_long)
    EditText etLong;
    @Bind(R.id.et_width)
    EditText etWidth;
    @Bind(R.id.et_height)
    EditText etHeight;

    private String getCar_size;
    private String getColor;
    private String getFormat;
    private String getBrands;
    private String chepaihao;

    private String loginJson;
    private String userId;
    private String editcarId;




    /**
     * Every watched field shares this watcher, so any edit re-reads all seven views at once, not
     * just the one that changed.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            band = etBand.getText().toString().trim();
            // etBrank has no watcher of its own, but it is read here whenever any watched field
            // changes.
            brank = etBrank.getText().toString().trim();
            colour = etColor.getText().toString().trim();
            size = etSize.getText().toString().trim();
            length = etLong.getText().toString().trim();
            width = etWidth.getText().toString().trim();
            height = etHeight.getText().toString().trim();

        }
    };
    private String band;
    private String brank;
    private String colour;
    private String size;
    private String length;
    private String width;
    private String height;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editcar);
        ButterKnife.bind(this);
        // Watchers are attached before the setText calls below, so filling the fields from the
        // extras also fills the string copies that save validation and editcar read, with no
        // typing needed.
        etBand.addTextChangedListener(textWatcher);
        etColor.addTextChangedListener(textWatcher);
        etSize.addTextChangedListener(textWatcher);
        etLong.addTextChangedListener(textWatcher);
        etWidth.addTextChangedListener(textWatcher);
        etHeight.addTextChangedListener(textWatcher);

        Bundle bundle = getIntent().getExtras();
        // The key names here must match the ones used by whichever screen starts this activity.
        editcarId = bundle.getString("editcar_id");
        getBrands = bundle.getString("getBrands");
        getFormat = bundle.getString("getFormat");
        getColor = bundle.getString("getColor");
        getCar_size = bundle.getString("getCar_size");
        chepaihao = bundle.getString("chepaihao");
        etBand.setText(getBrands);
        etBrank.setText(chepaihao);
        etColor.setText(getColor);
        etSize.setText(getFormat);
        // car size is stored as "length,width,height"
        try {
            // For example "450,180,150" fills length 450, width 180 and height 150. A null value
            // throws before any field is set. "450,180" sets length and width, then throws on the
            // third index, and the catch leaves height empty.
            String[] s = getCar_size.split(",");
            etLong.setText(s[0]);
            etWidth.setText(s[1]);
            etHeight.setText(s[2]);
        }catch (Exception e){

        }

    }

    private void editcar() {
        // Rebuilds the comma-joined form that onCreate splits, e.g. length 450, width 180, height
        // 150 becomes "450,180,150".
        String carsize = length + "," + width + "," + height;
        showLoad("");
        RequestParams params = new RequestParams();
        // The user id comes from the application-wide login bean, not from this activity's userId
        // field.
        params.put("userId", MyApplication.getInstance().getLoginBean().getUserId());
        params.put("brands", band);
        params.put("format", size);
        params.put("color", colour);
        params.put("car_no", brank);
        params.put("car_size", carsize);
        params.put("car_id", editcarId);
        // The loading indicator from showLoad is dismissed in each of the three callbacks, so any
        // new outcome path must also call dismiss.
        CoreHttpClient.post("myCar/saveMyCar", params, new HttpCallBackListener() {
            @Override
            public void onSuccess(JSONObject json) {
                dismiss();
                showToast("修改成功");
                // Any EventBus subscriber to RefreshEvent is told the car data changed.
                EventBus.getDefault().post(new RefreshEvent(true));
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


    @OnClick({R.id.back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_save:

                // Checks run in a fixed order, and only the first empty field is reported; brank
                // is not checked at all.
                if (band.equals("")) {
                    showToast("请输入车辆品牌");
                } else if (colour.equals("")) {
                    showToast("请输入车辆颜色");
                } else if (size.equals("")) {
                    showToast("请输入车辆型号");
                } else if (length.equals("")) {
                    showToast("请输入车辆长度");
                } else if (width.equals("")) {
                    showToast("请输入车辆宽度");
                } else if (height.equals("")) {
                    showToast("请输入车辆高度");
                } else {
                    // editcar hands the request to CoreHttpClient with a callback, and the
                    // navigation call that follows does not wait for its result.
                    editcar();
                    startActivityForNoIntent(MycarActivity.class);
                }
                break;
        }
    }


    /**
     * Bound only to the plate field; tapping it shows a message that the plate cannot be changed
     * and the car must be deleted and added again.
     */
    @OnClick(R.id.et_brank)
    public void onViewClicked() {

        showToast("车牌号无法修改，如需改动请删除后重新添加车辆");

    }
}
