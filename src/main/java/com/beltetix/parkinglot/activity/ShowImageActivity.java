package com.beltetix.parkinglot.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltetix.parkinglot.R;
import com.beltetix.parkinglot.base.BaseActivity;
import com.beltetix.parkinglot.utils.StringUtil;

import java.io.File;

/**
 * Full-screen preview of a photo taken on ReportActivity. The extra "path" is the absolute local
 * path of the compressed photo. Back, or a tap on the photo, closes the screen.
 */
public class ShowImageActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.iv_image)
    ImageView ivImage;

    {
        // Black full-screen page: the light status bar of BaseActivity is not wanted here.
        useStatusBarColor = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_show_image);
        ButterKnife.bind(this);

        String path = getIntent().getStringExtra("path");
        if (StringUtil.isEmpty(path) || !new File(path).exists()) {
            showToast("图片不存在");
            finish();
            return;
        }
        Bitmap bitmap = decodeForScreen(path);
        if (bitmap == null) {
            showToast("图片加载失败");
            ivImage.setImageResource(R.mipmap.default_img);
        } else {
            ivImage.setImageBitmap(bitmap);
        }
    }

    /**
     * Decodes the file scaled down by a power of two so that it is not much larger than the
     * screen: a camera photo at full size can exceed the memory of the app.
     */
    private Bitmap decodeForScreen(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int reqWidth = Math.max(dm.widthPixels, 1);
        int reqHeight = Math.max(dm.heightPixels, 1);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth
                || options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    @OnClick({R.id.back, R.id.iv_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
            case R.id.iv_image:
                finish();
                break;
        }
    }
}
