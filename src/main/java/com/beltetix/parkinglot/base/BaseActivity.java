/*
 * Base screen for the app's activities: on creation it locks portrait orientation, applies dark
 * status-bar icons when enabled, and registers itself with ActivityManager. It also gives
 * subclasses toast, navigation and loading-dialog helpers. showLoad and dismiss share one dialog
 * field, so each showLoad first closes the dialog it replaces.
 */
package com.beltetix.parkinglot.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.beltetix.parkinglot.R;
import com.beltetix.parkinglot.utils.ActivityManager;
import com.beltetix.parkinglot.utils.StringUtil;

/**
 * 基础Activity，继承AppCompatActivity；可控制是否使用状态栏颜色，默认使用
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Only the latest loading dialog is kept; each showLoad overwrites the earlier reference.
     */
    private Dialog dialog;
    /**是否使用状态栏颜色*/
    protected boolean useStatusBarColor = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // This runs inside onCreate, so a subclass must turn useStatusBarColor off before
        // super.onCreate, for example in a field initializer, for the switch to matter.
        setDarkStatusBar();
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    protected void setDarkStatusBar() {
        // The light status-bar flag exists only from API 23, so older versions keep the system
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && useStatusBarColor) {
            Window window = getWindow();
            // 由窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 状态栏使用深色字体与图标
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }



    protected void startActivityForNoIntent(Class forwordClass) {
        Intent intent = new Intent(this, forwordClass);
        startActivity(intent);
    }

    protected void startActivityForIntent(Class forwordClass, Intent intent) {
        // The passed intent is changed in place: its target becomes forwordClass and its extras
        // stay.
        intent.setClass(this, forwordClass);
        startActivity(intent);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void showLoad(String showText) {
        dismiss();
        // Text that StringUtil.isEmpty rejects is replaced by the default loading message.
        if(StringUtil.isEmpty(showText)){
            showText = "正在加载...";
        }
        dialog = new Dialog(this, R.style.dialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.view_progress_dialog_anim, null);
        TextView t = v.findViewById(R.id.tv_info);
        t.setText(showText);
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        dialog.show();
        // The content view gets the full display width and height; multiplying by 1 leaves both
        // unchanged.
        dialog.setContentView(v, new ViewGroup.LayoutParams(d.getWidth() * 1, d
                .getHeight() * 1));
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Together with FLAG_DIM_BEHIND, this dims the activity behind the dialog to half
        // brightness; touches outside the dialog do not close it.
        lp.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCanceledOnTouchOutside(false);
    }
    public void dismiss(){
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
