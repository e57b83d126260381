/*
 * Checks with the server whether a newer build of the app exists, then downloads and installs it
 * on request. onCreate asks for version data, and the reply fills myVersionBean and the three text
 * views. Tapping update sends START_DOWNLOAD to mHandle, which either reuses an APK already saved
 * under the version code or starts downFile on a background thread. That thread reports
 * DOWNLOADING and DOWNLOAD_COMPLETE messages back to mHandle, which updates a single notification
 * and passes the file to installApk. installApk only opens the installer when the APK's package
 * name and signatures match the running app.
 */
package com.beltetix.parkinglot.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.NotificationCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.beltetix.parkinglot.R;
import com.beltetix.parkinglot.base.BaseActivity;
import com.beltetix.parkinglot.bean.MyVersionBean;
import com.beltetix.parkinglot.http.CoreHttpClient;
import com.beltetix.parkinglot.http.HttpCallBackListener;
import com.beltetix.parkinglot.utils.Constants;
import com.beltetix.parkinglot.utils.LogUtil;
import com.beltetix.parkinglot.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONObject;

public class UpdateActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.version)
    TextView version;
    @Bind(R.id.tv_update)
    TextView tvUpdate;
    @Bind(R.id.update)
    TextView update;
    @Bind(R.id.tv_inform)
    TextView tvInform;

    /**
     * Server version code of the pending build, used to name the APK file. The worker thread and
     * DOWNLOAD_COMPLETE read it, so both use the same file name.
     */
    private int versionCode;
    public final static int START_DOWNLOAD = 9;
    private final int DOWNLOAD_COMPLETE = 10;
    private final int DOWNLOADING = 11;
    /**
     * Last percentage posted, shared with the worker thread; it is reset to 0 after completion or
     * failure.
     */
    private int lastProgress;
    /**
     * Static, so the flag is shared by every instance of this activity and survives recreation; it
     * guards START_DOWNLOAD.
     */
    public static boolean isDownloading = false;
    /**
     * The copy loop and the completion message both require this to be true.
     */
    private boolean canDownload = true;
    MyVersionBean myVersionBean;
    NotificationCompat.Builder builder;
    NotificationManager notificationManager;
    private static final int NO_1= 1;//进度条通知
    public static String rootPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avtivity_update);
        ButterKnife.bind(this);
        newVersion();
    }

    /**
     * Sends type=1 to the version endpoint. The loading indicator is dismissed on every outcome,
     * and a reply that fails checkJson changes no text.
     */
    private void newVersion() {
        showLoad("");
        RequestParams params = new RequestParams();
        params.put("type","1");
        CoreHttpClient.post("userVersion/myVersion", params, new HttpCallBackListener() {

            @Override
            public void onSuccess(JSONObject json) {
                dismiss();
                if (CoreHttpClient.checkJson(json)) {
                    Gson gson = new Gson();
                    myVersionBean = gson.fromJson(json.optString("data"),MyVersionBean.class);
                    int vCode = 1;
                    try {
                        // A missing or non-numeric version_num, or a null bean, is caught and
                        // treated as version 1; for example "abc" compares as 1.
                        vCode = Integer.parseInt(myVersionBean.getVersion_num());
                    }catch (Exception e){
                        vCode = 1;
                    }
                    if(vCode > Utils.getVersionCode(UpdateActivity.this)){//有新版本
                        version.setText("已有新版本:小栖位来"+myVersionBean.getVersion_name());
                        update.setText("小栖位来"+myVersionBean.getVersion_name()+"主要更新:");
                        tvInform.setText(myVersionBean.getNote());
                        // Stored only when the server build is newer than the installed one.
                        versionCode = vCode;
                    }else {
                        version.setText("已是最新版本，无需更新");
                        update.setText("");
                        tvInform.setText("");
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
    }

    @OnClick({R.id.back, R.id.tv_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_update:
                // Recomputed from myVersionBean; if the request failed or has not returned, the
                // bean is null, the exception is caught and the tap reports "up to date".
                int vCode = 1;
                try {
                    vCode = Integer.parseInt(myVersionBean.getVersion_num());
                }catch (Exception e){
                    vCode = 1;
                }
                if(vCode > Utils.getVersionCode(this)){//有新版本
                    // This url is only logged; the handler builds its own copy.
                    String url = Constants.SERVER + "xqwl/" + myVersionBean.getLink_url();
                    LogUtil.d("lamp","url = " + url);
                    Message msg = new Message();
                    msg.what = START_DOWNLOAD;
                    // arg1 carries the code, so the handler uses the value seen at tap time.
                    msg.arg1 = vCode;
                    mHandle.sendMessage(msg);
                }else {
                    showToast("已是最新版本");
                }

                break;
        }
    }

    /**
     * Built during construction on the main thread, so every message, including those posted by
     * the worker thread, is handled on the main looper. Returning false lets Handler.handleMessage
     * also run.
     */
    public Handler mHandle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String url;
            switch (msg.what){
                case START_DOWNLOAD:
                    // A running download owns the file; a second tap must neither install the
                    // partial file nor start a second writer.
                    if (isDownloading) {
                        break;
                    }
                    versionCode = msg.arg1;
                    boolean needDownLoad = false;
                    // The app's external files directory is searched for an APK from an earlier
                    // download; code 12 gives "xqwl12.apk".
                    File[] files = new File(getExternalFilesDir(null).getAbsolutePath()).listFiles();
                    String v_name = "xqwl" + versionCode + ".apk";
                    boolean exits = false;
                    File file = null;
                    // An empty directory, or no file with that name, means a download is needed.
                    if(files.length > 0){
                        for (File f : files){
                            if(f.getName().equals(v_name)) {
                                exits = true;
                                file = f;
                                break;
                            }
                        }
                        if(exits) {
                            if(null != file){
                                needDownLoad = false;
                                // installApk deletes a file that fails the signature check, so the
                                // next tap downloads it again.
                                installApk(file);
                            }
                        }else {
                            needDownLoad = true;
                        }
                    }else {
                        needDownLoad = true;
                    }

                    if(needDownLoad) {
                        // Set before the thread starts, so later START_DOWNLOAD messages are
                        // ignored until completion or failure clears it.
                        isDownloading = true;
                        Toast.makeText(UpdateActivity.this, "开始下载...", Toast.LENGTH_SHORT).show();
                        // Must run before downFile, because the progress messages and the failure
                        // path use builder and notificationManager.
                        showDownloadNotification();
                        url = Constants.SERVER + "xqwl/" + myVersionBean.getLink_url();
                        downFile(url, mHandle);
                    }
                    break;
                case DOWNLOAD_COMPLETE:
                    lastProgress = 0;
                    isDownloading = false;
                    notificationManager.cancel(NO_1);
                    // Uses the same name the worker wrote, built from the same versionCode field.
                    installApk(getFile("xqwl"+versionCode+".apk"));
                    break;
                case DOWNLOADING:
                    // arg1 is a percentage from 0 to 100.
                    builder.setProgress(100, msg.arg1, false);
                    notificationManager.notify(NO_1, builder.build());
                    builder.setContentText("下载" + msg.arg1 + "%");
                    break;
            }
            return false;
        }
    });

    /**
     * Sets the builder and notificationManager fields that later updates reuse. Id NO_1 makes each
     * notify or cancel act on this one notification.
     */
    private void showDownloadNotification() {
        //新建通知
        builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.mipmap.logo);
        builder.setContentTitle("下载");
        builder.setContentText("正在下载");
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(NO_1, builder.build());
        // The progress bar becomes visible from the first DOWNLOADING update.
        builder.setProgress(100, 0, false);

    }

    /**
     * Runs on a new thread, because network and file I/O must stay off the main thread; results go
     * back only through handler messages and runOnUiThread.
     */
    public void downFile(final String httpUrl, final Handler handler){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    URL url = new URL(httpUrl);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    // Only the connect timeout is set; the read timeout keeps its default.
                    connection.setConnectTimeout(5000);
                    LogUtil.d("lamp","if (connection.getResponseCode() == 200)---上");
                    LogUtil.d("lamp","connection.getResponseCode() = " + connection.getResponseCode());
                    // Any status other than 200 is a failure, handled by the catch below.
                    if(connection.getResponseCode() == HttpURLConnection.HTTP_OK){
                        InputStream inputStream = connection.getInputStream();
                        LogUtil.d("lamp","inputStream != null");
                        if(inputStream != null){
                            // Uses the same name mHandle looks up, so a finished file is found on
                            // a later tap. Any file already at that name is overwritten.
                            File file = getFile("xqwl"+versionCode+".apk");
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            byte[] buffer = new byte[1024];
                            int length = 0;
                            int total = 0;
                            // -1 when the server sends no length.
                            int max = connection.getContentLength();
                            while ((length = inputStream.read(buffer)) != -1 && canDownload){
                                fileOutputStream.write(buffer, 0, length);
                                total += length;
                                // total is widened to long before multiplying, so large files
                                // cannot overflow int. Example: 524,288 of 2,097,152 bytes gives
                                // 52,428,800 / 2,097,152 = 25. An unknown length of -1 gives a
                                // negative value, which is clamped to 100. A length of 0 throws
                                // ArithmeticException, which leads to the failure path.
                                int progress = (int) ((total*100L)/max);
                                if(progress < 0){
                                    progress = 100;
                                }
                                // Only changed percentages are posted, so at most about 101
                                // progress messages are sent.
                                if(lastProgress != progress){
                                    lastProgress = progress;
                                    Message msg = handler.obtainMessage();
                                    msg.what = DOWNLOADING;
                                    msg.arg1 = progress;
                                    handler.sendMessage(msg);
                                }
                            }
                            fileOutputStream.close();
                            fileOutputStream.flush();
                        }
                        inputStream.close();
                        // Completion is reported only if the loop was not stopped by canDownload.
                        if(canDownload){
                            Message message = handler.obtainMessage();
                            message.what = DOWNLOAD_COMPLETE;
                            handler.sendMessage(message);
                        }
                    } else {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }

                }catch (Exception e){
                    // Every failure, including a non-200 status, resets the state so a later tap
                    // can start over and removes the notification.
                    lastProgress = 0;
                    isDownloading = false;
                    notificationManager.cancel(NO_1);
                    // Toasts must be shown from the main thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UpdateActivity.this,"下载失败",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * App-specific external storage, the same directory START_DOWNLOAD lists.
     */
    private File getFile(String name){
        return new File(getExternalFilesDir(null), name);
    }

    /**
     * Requires the archive to declare this app's package name and carry signatures. Arrays.equals
     * then compares them element by element and in order with the installed signatures. Any
     * exception counts as a mismatch.
     */
    private boolean hasSameSignature(File file){
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    private void installApk(File file){//安装应用
        // A mismatched file is deleted, so it is not found and reused on the next tap.
        if (!hasSameSignature(file)) {
            file.delete();
            Toast.makeText(UpdateActivity.this,"下载失败",Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        }
        // ACTION_VIEW with the package-archive MIME type hands the file to the system installer.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

}
