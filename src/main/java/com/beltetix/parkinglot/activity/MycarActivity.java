/*
 * Lists the user's cars, caps them at two, and lets a row be deleted or opened for editing. Every
 * onResume posts the user ID to the myCar endpoint and replaces the list with the parsed items.
 * The handler then rebuilds the adapter and the remaining-slots label, so coming back from the add
 * or edit screen refreshes the list. Row buttons call click through MycarAdapter.Callback: delete
 * asks for confirmation, posts the car ID, then reloads, while edit passes the row's fields to
 * EditcarActivity in a Bundle.
 */
package com.beltetix.parkinglot.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.beltetix.parkinglot.R;
import com.beltetix.parkinglot.adapter.MycarAdapter;
import com.beltetix.parkinglot.base.BaseActivity;
import com.beltetix.parkinglot.bean.MycarBean;
import com.beltetix.parkinglot.event.RefreshEvent;
import com.beltetix.parkinglot.http.CoreHttpClient;
import com.beltetix.parkinglot.http.HttpCallBackListener;
import com.beltetix.parkinglot.utils.MyApplication;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 我的车辆
 */
public class MycarActivity extends BaseActivity implements MycarAdapter.Callback {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.tv_shengyu)
    TextView tvShengyu;

    /**
     * This list is shared by the request callback, the adapter and click. A row button's tag
     * indexes into it, so it must stay in the order the adapter displays.
     */
    private ArrayList<MycarBean.DataBean.ResultHmBean.CarItemBean> list = new ArrayList<>();
    private MycarBean mycarBean;
    private MycarAdapter adapter;

    private String userId;

    /**
     * This Handler hands loadadapter to the thread that created the activity, so ListView and
     * label updates are kept off whatever thread the callback ran on. Only what 0 does anything.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    loadadapter();
                    break;
            }
        }
    };
    /**
     * Set by the confirm listener just before deletecar runs, and read by deletecar as its carId
     * parameter, since that method takes no argument.
     */
    private String deletecarId;
    private String userid;
    private com.beltetix.parkinglot.utils.Callback callback;
    private Integer position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycar);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate keeps the list current after returning from
        // AddcarActivity or EditcarActivity, at the cost of one request per resume.
        Mycar();

    }

    /**
     * 接口-车辆列表查询
     */
    private void Mycar() {
    showLoad("");
        RequestParams params = new RequestParams();
        params.put("userId", MyApplication.getInstance().getLoginBean().getUserId());
        CoreHttpClient.post("myCar/myCar", params, new HttpCallBackListener() {
            @Override
            public void onSuccess(JSONObject json) {
                dismiss();
                // A rejected reply shows the server's message field and leaves the previous list
                // on screen.
                if (!CoreHttpClient.checkJson(json)) {
                    showToast(json.optString("message"));
                    return;
                }
                Gson gson = new Gson();
                MycarBean mycarBean = gson.fromJson(json.toString(), MycarBean.class);
                //刷新列表，先清空原数据，再把新加的数据加入
                list.clear();
                list.addAll(mycarBean.getData().getResultHm().getCarItem());
                System.out.println(mycarBean.getData().getResultHm().getCarItem().toString());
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

    private void loadadapter() {
        Log.e("list", "" + list.size());
        Log.e("list", list.toString());
        // A new adapter is created on every load over the same list instance. The activity passes
        // itself as the Callback so row buttons reach click.
        adapter = new MycarAdapter(this, list, this);
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Remaining slots are 2 minus the row count: one car gives 1, two cars give 0.
        tvShengyu.setText("剩余可添加车辆数：" + (2 - list.size()));
    }

    /**
     * 删除车辆
     */
    private void deletecar() {
        showLoad("");
        RequestParams params = new RequestParams();
        // Only the car ID chosen in the confirm dialog is sent; no user ID goes with it.
        params.put("carId", deletecarId);
        CoreHttpClient.post("myCar/deleteUserCar", params, new HttpCallBackListener() {
            @Override
            public void onSuccess(JSONObject json) {
                dismiss();
                if (CoreHttpClient.checkJson(json)) {
                    showToast("删除车辆成功");
                    // This screen reloads its list once the delete is done, and the RefreshEvent
                    // tells other subscribers.
                    EventBus.getDefault().post(new RefreshEvent(true));
                    Mycar();
                } else {
                    // When the delete is rejected, the list is not reloaded and the server's
                    // message is shown instead.
                    showToast(json.optString("message"));
                }
            }

            @Override
            public void onRequestFailed() {
                dismiss();
                showToast("删除车辆失败");
            }

            @Override
            public void onException() {
                dismiss();
                showToast("删除车辆失败");
            }
        });
    }

    @OnClick({R.id.back, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_add:
                // The cap of two matches the arithmetic in loadadapter. It counts the last loaded
                // list, so it is only as fresh as the latest myCar reply.
                if (list.size() == 2) {
                    showToast("车辆添加已到达上限");
                } else {
                    startActivityForNoIntent(AddcarActivity.class);
                }
                break;
        }
    }


    //删除、编辑按钮的点击方法，从列表适配器回调过来的
    @Override
    public void click(View v) {
        // Row buttons are expected to carry their row index as an Integer tag; the cast fails on a
        // tag of any other type.
        position = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.delete:
                new AlertDialog.Builder(this).setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The ID is looked up through the position field when the dialog is
                        // confirmed, not captured when the dialog opened.
                        deletecarId = list.get(position).getCar_id();
                        // The list is reloaded when the delete's answer arrives.
                        deletecar();
                    }
                }).setTitle("温馨提示").setMessage("确定删除该车辆吗？").show();
                break;
            case R.id.edit:

                // The edit screen receives the row's current values under these Bundle keys, so
                // EditcarActivity has to read the same key strings.
                String editcarid = list.get(position).getCar_id();
                String getBrands = list.get(position).getBrands();
                String getFormat = list.get(position).getFormat();
                String getColor = list.get(position).getColor();
                String getCar_size = list.get(position).getCar_size();
                String chepaihao = list.get(position).getCar_no();

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("editcar_id", editcarid);
                bundle.putString("getBrands", getBrands);
                bundle.putString("getFormat", getFormat);
                bundle.putString("getColor", getColor);
                bundle.putString("getCar_size", getCar_size);
                bundle.putString("chepaihao", chepaihao);

                intent.putExtras(bundle);

                intent.setClass(this, EditcarActivity.class);
                startActivity(intent);
                break;
        }
    }

}
