/*
 * Collects a problem report about a parking space: the user enters a plate number and details,
 * picks a problem type from a spinner and takes one to three photos. onCreate reads the space and
 * appointment extras and chooses which rows to show. Each empty photo slot launches the camera,
 * and onActivityResult watermarks the shot and fills that slot. Confirm validates the form,
 * uploads the photos, joins the returned URLs and posts the report. The fields type, dateTime and
 * imgPath1 to imgPath3 carry state from the camera launch to its result and on to the final
 * submit.
 */
package com.beltetix.parkinglot.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.beltetix.parkinglot.R;
import com.beltetix.parkinglot.base.BaseActivity;
import com.beltetix.parkinglot.event.LoginSuccessEvent;
import com.beltetix.parkinglot.http.CoreHttpClient;
import com.beltetix.parkinglot.http.HttpCallBackListener;
import com.beltetix.parkinglot.http.HttpUploadListener;
import com.beltetix.parkinglot.utils.BitmapUtils;
import com.beltetix.parkinglot.utils.Constants;
import com.beltetix.parkinglot.utils.CacheUtils;
import com.beltetix.parkinglot.utils.LogUtil;
import com.beltetix.parkinglot.utils.MyApplication;
import com.beltetix.parkinglot.utils.StringUtil;
import com.umeng.socialize.utils.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends BaseActivity {


    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.confirm)
    TextView confirm;
    @Bind(R.id.tv_carid)
    TextView tvCarid;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.et_carnum)
    EditText etCarnum;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.lin1)
    RelativeLayout lin1;
    @Bind(R.id.iv1)
    ImageView iv1;
    @Bind(R.id.iv2)
    ImageView iv2;
    @Bind(R.id.iv3)
    ImageView iv3;
    @Bind(R.id.iv_delete1)
    ImageView ivDelete1;
    @Bind(R.id.rl_1)
    RelativeLayout rl1;
    @Bind(R.id.iv_delete2)
    ImageView ivDelete2;
    @Bind(R.id.rl_2)
    RelativeLayout rl2;
    @Bind(R.id.iv_delete3)
    ImageView ivDelete3;
    @Bind(R.id.rl_3)
    RelativeLayout rl3;
    @Bind(R.id.spinner2)
    Spinner spinner2;
    @Bind(R.id.tv_problem)
    TextView tvProblem;

    @Bind(R.id.tv_problem_person)
    TextView tvProblemPerson;
    @Bind(R.id.ll_p2)
    LinearLayout llP2;
    @Bind(R.id.ll_p1)
    LinearLayout llP1;
    private String carid;
    private String parknum;
    private String address;
    private String dateTime;
    /**
     * An empty string means the slot has no photo; slot clicks, validation and the delete icons
     * all test for "" rather than null.
     */
    private String imgPath1 = "";
    private String imgPath2 = "";
    private String imgPath3 = "";
    private String filePath;
    /**
     * Sent as problem_type. The spinner sets it to position + 2, so the default of 2 matches the
     * first item.
     */
    private int problemType = 2;//问题类型
    private long time_long;
    private String oppintment_id; //预约id
    private int peosonType = 1; //1出租  2租借
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activiyt_report);
        ButterKnife.bind(this);
        Bundle b = getIntent().getExtras();
        carid = b.getString("parking_id");
        parknum = b.getString("parking_num");
        address = b.getString("address");
        try {
            // getLong returns 0 for an absent key, so 0 is turned into -1, the same value the
            // catch uses.
            time_long = b.getLong("time_long");

            if (time_long == 0){
                time_long = -1;
            }

        } catch (Exception e) {
            time_long = -1;
        }
        try {
            oppintment_id = b.getString("oppintment_id");
            // With no appointment id, llP2 is shown, peosonType is 1 and problemType is reset to
            // 2. Otherwise llP1 is shown, peosonType is 2 and problemType is left to the spinner;
            // tvProblemPerson gets the label for that side.
            if(oppintment_id==null){
                oppintment_id = "-1";
                tvProblemPerson.setText("出租人");
                llP1.setVisibility(View.GONE);
                llP2.setVisibility(View.VISIBLE);
                problemType = 2;
                peosonType = 1;
            }else {
                llP1.setVisibility(View.VISIBLE);
                llP2.setVisibility(View.GONE);
                tvProblemPerson.setText("租借人");
                peosonType = 2;
            }
        } catch (Exception e) {
            // If anything in this block throws, only the id falls back to "-1"; the rows and
            // peosonType keep whatever state they had.
            oppintment_id = "-1";
        }
        tvCarid.setText(parknum);
        tvAddress.setText(address);
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: position 0 gives 2, position 1 gives 3 and position 2 gives 4.
                problemType = position + 2;
                Log.e("type",problemType+"");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Photo slots work as take-or-view: an empty slot opens the camera and a filled one opens
     * ShowImageActivity with its path. A delete icon clears the path and puts the camera icon
     * back.
     */
    @OnClick({R.id.back, R.id.confirm, R.id.rl_1, R.id.iv_delete1, R.id.rl_2, R.id.iv_delete2, R.id.rl_3, R.id.iv_delete3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm:
                // The checks run in order and stop at the first failure: plate, then details, then
                // at least one photo. The upload starts only when all three pass.
                if (etCarnum.getEditableText().toString().trim().equals("")) {
                    showToast("请输入车牌号");
                } else if (et_content.getEditableText().toString().trim().equals("")) {
                    showToast("请填写反馈详情");
                } else if (imgPath1.equals("") && imgPath2.equals("") && imgPath3.equals("")) {
                    showToast("请拍摄至少一张图片");
                } else {
                    showLoad("");
                    // All three paths are passed, including empty ones for unused slots; the
                    // reply's data array, not this array, decides how many URLs reach the report.
                    CoreHttpClient.upLoadFile(new String[]{imgPath1, imgPath2, imgPath3}, new HttpUploadListener() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(JSONObject json) {
                            dismiss();
                            try {
                                // imgPaths is rebuilt from the "data" array. Each entry is
                                // prefixed with the fixed server base. A reply without that
                                // array is a failed upload, and no report is sent.
                                JSONArray jsonArray = json.getJSONArray("data");
                                // imgPaths is a field that is rebuilt on each successful upload,
                                // so a second confirm replaces the earlier list.
                                imgPaths = new String[jsonArray.length()];
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    imgPaths[i] = Constants.SERVER + "xqwl/" + jsonArray.get(i);
                                    LogUtil.d("lamp", "imgPath = " + imgPaths[i]);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showToast("上传失败");
                                return;
                            }
                            showToast("上传成功");
                            // Joins the URLs with commas and no trailing comma: three URLs a, b, c
                            // give "a,b,c", one URL gives "a", and an empty data array gives "".
                            String imgUrl = "";
                            for (int i = 0; i < imgPaths.length; i++) {
                                imgUrl = imgUrl + imgPaths[i] + (i == imgPaths.length - 1 ? "" : ",");
                            }
                            report(imgUrl);
                        }

                        @Override
                        public void onFailure() {
                            dismiss();
                            showToast("上传失败");
                        }
                    });
                }
                break;
            case R.id.rl_1:
                if(imgPath1.equals("")) {
                    // type records which slot the next camera result belongs to. onActivityResult
                    // reads it, so it must be set before takephone.
                    type = 1;
                    takephone();
                }else {
                    startActivity(new Intent(this, ShowImageActivity.class).putExtra("path",imgPath1));
                }
                break;
            case R.id.iv_delete1:
                // Only the path is cleared. The file stays on disk, and any later slot that was
                // revealed stays visible.
                imgPath1 = "";
                ivDelete1.setVisibility(View.INVISIBLE);
                iv1.setImageResource(R.mipmap.icon_xj);
                break;
            case R.id.rl_2:
                if(imgPath2.equals("")) {
                    type = 2;
                    takephone();
                }else {
                    startActivity(new Intent(this, ShowImageActivity.class).putExtra("path",imgPath2));
                }
                break;
            case R.id.iv_delete2:
                imgPath2 = "";
                ivDelete2.setVisibility(View.INVISIBLE);
                iv2.setImageResource(R.mipmap.icon_xj);
                break;
            case R.id.rl_3:
                if(imgPath3.equals("")) {
                    type = 3;
                    takephone();
                }else {
                    startActivity(new Intent(this, ShowImageActivity.class).putExtra("path",imgPath3));
                }
                break;
            case R.id.iv_delete3:
                imgPath3 = "";
                ivDelete3.setVisibility(View.INVISIBLE);
                iv3.setImageResource(R.mipmap.icon_xj);
                break;
        }
    }

    /**
     * Sends the form fields and the joined image URLs to takeProblem/takeProblem, with plate and
     * details sent untrimmed. When CoreHttpClient.checkJson accepts the reply, it shows success,
     * posts LoginSuccessEvent(true) on the default EventBus and closes the activity; otherwise the
     * only step taken here is dismissing the loader.
     */
    private void report(String imgUrl) {
        showLoad("");
        RequestParams params = new RequestParams();
        params.put("userId", MyApplication.getInstance().getLoginBean().getUserId());
        params.put("parking_id", carid);
        params.put("address", address);
        params.put("user_type", ""+peosonType);
        params.put("car_no", etCarnum.getEditableText().toString());
        params.put("problem_type", ""+problemType);
        params.put("problem_detail", et_content.getEditableText().toString());
        params.put("problem_img_url", imgUrl);
        params.put("oppintment_id", oppintment_id);
        params.put("time_long", time_long+"");
        CoreHttpClient.post("takeProblem/takeProblem",params,new HttpCallBackListener() {
            @Override
            public void onSuccess(JSONObject json) {
                dismiss();
                if (CoreHttpClient.checkJson(json)) {
                    showToast("举报成功");
                    EventBus.getDefault().post(new LoginSuccessEvent(true));
                   finish();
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


    /*********
     * 拍照
     *********/
    public static final int PICK_PICTURE_FROM_CAMERA = 1;
    String[] imgPaths;
    private int type;
    /**
     * dateTime is the current time in milliseconds, as text, and it names the photo file.
     * onActivityResult rebuilds the same path from it, so it must not change between the camera
     * launch and its result.
     */
    private void takephone() {
        Date date = new Date(System.currentTimeMillis());
        dateTime = date.getTime() + "";
        getAvataFromCamera();
    }

    private void getAvataFromCamera() {
        Uri outputFileUri;
        // 获取大图的URI
        File photoFile = new File(CacheUtils.getCacheDirectory(this, true, "icon") + dateTime
                + "avatar.jpg");
        // An existing file is replaced by an empty one so the camera writes a fresh image. A
        // failed createNewFile is only logged, and the camera is launched anyway.
        if (photoFile.exists()) {
            photoFile.delete();
        }
        try {
            photoFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        outputFileUri = Uri.fromFile(photoFile);

        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                outputFileUri);
        // The camera writes the full-size image to outputFileUri. The result Intent is never read;
        // the path is rebuilt instead.
        startActivityForResult(intent, PICK_PICTURE_FROM_CAMERA);
    }

    /**
     * 压缩图片并在其上打水印.
     *
     * @param imagePath 待压缩的图片路径
     * @return 压缩后图片的全路径
     * @throws IOException 文件操作出错
     */
    private String compressImage(String imagePath) throws IOException {
        // An empty path yields "", which callers treat as no photo.
        if (StringUtil.isEmpty(imagePath)) {
            return "";
        }
        Bitmap originBitmap = BitmapUtils.getBitmap(imagePath);
        // A mutable ARGB_8888 copy of the decoded image is the base. The timestamp is drawn on a
        // separate transparent layer of the same size, and BitmapUtils.combineBitmap then merges
        // the two.
        Bitmap bitmap = originBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap waterMarkBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(waterMarkBitmap);
        waterMarkBitmap.eraseColor(Color.TRANSPARENT);
        Date date = Calendar.getInstance(Locale.getDefault()).getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String displayDate = sdf.format(date);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        paint.setTextSize(30f);
        paint.setColor(Color.RED);
        float displayDateWidth = paint.measureText(displayDate);
        // The text is right-aligned 20 px from the right edge, with its baseline 30 px above the
        // bottom. For a 1080x1920 image and a 280 px wide timestamp, x = 1080 - 280 - 20 = 780 and
        // y = 1920 - 30 = 1890.
        canvas.drawText(displayDate, waterMarkBitmap.getWidth() - displayDateWidth - 20, waterMarkBitmap.getHeight() - 30, paint);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        Bitmap waterMarkedBitmap = BitmapUtils.combineBitmap(bitmap, waterMarkBitmap);
        // The returned absolute path becomes the slot's imgPath, which is shown and later
        // uploaded.
        File file = BitmapUtils.saveBitmapToFileWithFilePathWithOriginParams(imagePath, waterMarkedBitmap);
        LogUtil.d("lamp", "file.getPath = " + file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture leaves every slot unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PICK_PICTURE_FROM_CAMERA:
                    filePath = CacheUtils.getCacheDirectory(this, true, "icon")
                            + dateTime + "avatar.jpg";
                    LogUtil.d("lamp", "filePath = " + filePath);
                    // type picks the slot set by the last tap. A filled slot shows its thumbnail
                    // and delete icon and reveals the next slot: slot 1 reveals rl2, slot 2
                    // reveals rl3, and slot 3 has none to reveal. If compressImage throws, the
                    // slot keeps its previous value, which is "" for a fresh slot, so nothing is
                    // shown.
                    switch (type) {
                        case 1:

                            try {
                                imgPath1 = compressImage(filePath);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (!imgPath1.equals("")) {
                                Glide.with(this).load(imgPath1).placeholder(R.mipmap.default_img).crossFade().into(iv1);
                                ivDelete1.setVisibility(View.VISIBLE);
                                rl2.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 2:
                            try {
                                imgPath2 = compressImage(filePath);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (!imgPath2.equals("")) {
                                Glide.with(this).load(imgPath2).placeholder(R.mipmap.default_img).crossFade().into(iv2);
                                ivDelete2.setVisibility(View.VISIBLE);
                                rl3.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 3:
                            try {
                                imgPath3 = compressImage(filePath);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (!imgPath3.equals("")) {
                                Glide.with(this).load(imgPath3).placeholder(R.mipmap.default_img).crossFade().into(iv3);
                                ivDelete3.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                    break;
            }
        }
    }
}
