/*
 * Runs the home screen. It shows published parking spaces as map markers around the user's
 * position and lets the user filter them by a time range. The user can book or rent the selected
 * space, and the user's own orders are tracked with three progress rings. onCreate and the
 * permission result both locate the device and then call nearPark, whose response redraws the
 * markers through showParks and refreshes the selected-space panel through showPark. The selected
 * space, carNo and the chosen time range are shared by the marker callback, the time dialogs and
 * addOpintment. myRent fills rentItems, and showProgress rebuilds the rings from it and reposts
 * itself through handler every second while anything is shown. onPause and onDestroy remove that
 * tick, and EventBus login and refresh events trigger the same reloads.
 */
package com.beltetix.parkinglot.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.beltetix.parkinglot.R;
import com.beltetix.parkinglot.base.BaseActivity;
import com.beltetix.parkinglot.bean.LoginBean;
import com.beltetix.parkinglot.bean.OrderAllBean;
import com.beltetix.parkinglot.bean.OtherTimeItemBean;
import com.beltetix.parkinglot.bean.ParkingItemBean;
import com.beltetix.parkinglot.bean.ParkingItemList;
import com.beltetix.parkinglot.event.LoginSuccessEvent;
import com.beltetix.parkinglot.event.RefreshEvent;
import com.beltetix.parkinglot.http.CoreHttpClient;
import com.beltetix.parkinglot.http.HttpCallBackListener;
import com.beltetix.parkinglot.timebar.ParkingLotBean;
import com.beltetix.parkinglot.timebar.TimeAxisView;
import com.beltetix.parkinglot.timebar.TimeInterval;
import com.beltetix.parkinglot.utils.DialogUtil;
import com.beltetix.parkinglot.utils.MyApplication;
import com.beltetix.parkinglot.utils.StringUtil;
import com.beltetix.parkinglot.view.RoundProgressBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 首页：地图上的附近车位、按时间段查找、预约/租用、当前订单进度、侧滑菜单
 */
public class MainActivity extends BaseActivity {

    @Bind(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @Bind(R.id.user)
    TextView user;
    @Bind(R.id.message)
    TextView message;
    @Bind(R.id.refresh)
    TextView refresh;
    @Bind(R.id.location)
    TextView location;
    @Bind(R.id.rl_start)
    RelativeLayout rlStart;
    @Bind(R.id.rl_end)
    RelativeLayout rlEnd;
    @Bind(R.id.tv_rent)
    TextView tvRent;
    @Bind(R.id.tv_order)
    TextView tvOrder;
    @Bind(R.id.currentTime)
    TextView currentTime;
    @Bind(R.id.currentTime2)
    TextView currentTime2;
    @Bind(R.id.progress_order)
    LinearLayout progressOrder;
    @Bind(R.id.progress_hesitate)
    LinearLayout progressHesitate;
    @Bind(R.id.progress_rent)
    LinearLayout progressRent;
    @Bind(R.id.tv_timeok)
    TextView tvTimeok;
    @Bind(R.id.roundProgressBar01_id)
    RoundProgressBar rpBar01;
    @Bind(R.id.roundProgressBar02_id)
    RoundProgressBar rpBar02;
    @Bind(R.id.roundProgressBar03_id)
    RoundProgressBar rpBar03;

    /**
     * 用户位置（没有定位时为深圳市中心），ChooseLocationActivity 选点时从这里开始
     */
    public static double latitude = 22.543, longitude = 114.058;

    /** 侧滑菜单的条目与对应页面，下标一一对应 */
    private static final int[] MENU_IDS = {R.id.tv_menu_person, R.id.tv_menu_car, R.id.tv_menu_lot,
            R.id.tv_menu_rent, R.id.tv_menu_wallet, R.id.tv_menu_feedback, R.id.tv_menu_about};
    /**
     * Must match MENU_IDS in length and order: the menu listener uses the index of the matched id
     * here, so an id without a page would throw ArrayIndexOutOfBoundsException.
     */
    private static final Class[] MENU_PAGES = {InformPersonActivity.class, MycarActivity.class, MylotActivity.class,
            MyrintActivity.class, MywalletActivity.class, FeedbackActivity.class, AboutUsActivity.class};
    /**
     * Two minutes in milliseconds (120000): the window after an order's start during which the
     * hesitate ring shows and counts down.
     */
    private static final long FREE_CANCEL = 2 * 60 * 1000;

    private MapView mapView;
    private AMap aMap;
    private TextView tvParkAddress;
    private TextView tvParkPrice;
    private TextView tvMenuName;
    private TimeAxisView timeAxisView;
    /** 地图上选中的车位 */
    private ParkingItemBean selected;
    /** 用户的第一辆车的车牌，由 parkList/nearPark 返回，"" 为没有车 */
    private String carNo = "";
    /** 查找用的时间段（yyyy-MM-dd HH:mm:ss），点 tv_timeok 后才生效 */
    private String startTime = "";
    private String endTime = "";
    /**
     * True only after tv_timeok confirms a complete range; picking new times resets it, so
     * nearPark keeps sending empty times until the user confirms again.
     */
    private boolean timeFilter = false;
    /**
     * Orders from the last successful myRent, cleared when logged out; showProgress reads it on
     * every tick.
     */
    private List<OrderAllBean.DataBean.ResultHmBean.RentItemBean> rentItems = new ArrayList<>();
    /**
     * Used both to format the current time for instant rentals and, through time(), to parse order
     * times, all in the device's default time zone.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Created together with the activity, so it posts tick onto the main thread's looper and
     * showProgress can touch views.
     */
    private Handler handler = new Handler();
    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            showProgress();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        tvParkAddress = findViewById(R.id.tv_park_address);
        tvParkPrice = findViewById(R.id.tv_park_price);
        tvMenuName = findViewById(R.id.tv_menu_name);
        timeAxisView = findViewById(R.id.time_axis);
        mapView = findViewById(R.id.map);
        // MapView needs each lifecycle call forwarded; onCreate must run before getMap returns a
        // usable map.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // showParks attaches a ParkingItemBean to every marker it adds, so this cast
                // matches how markers are made.
                ParkingItemBean bean = (ParkingItemBean) marker.getObject();
                showPark(bean);
                // A marker tap selects the space and opens the order-time dialog straight away.
                DialogUtil.createOrderTimeDialog(MainActivity.this, bean);
                // Returning true consumes the tap, so AMap does not also apply its default marker
                // behaviour.
                return true;
            }
        });
        View.OnClickListener menuListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the drawer without animation before the page opens, so it is shut when
                // the user comes back.
                drawer_layout.closeDrawer(GravityCompat.START, false);
                for (int i = 0; i < MENU_IDS.length; i++) {
                    if (v.getId() == MENU_IDS[i]) {
                        startActivityForNoIntent(MENU_PAGES[i]);
                    }
                }
            }
        };
        for (int id : MENU_IDS) {
            findViewById(id).setOnClickListener(menuListener);
        }
        // Asks for both location permissions only when fine location is missing; the answer
        // arrives in onRequestPermissionsResult, which locates again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
        // Runs at once even without permission, so the first nearPark uses the default point; a
        // later grant repeats both calls.
        locate();
        nearPark();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        locate();
        nearPark();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Runs on every return, so a name change or a new order made on another page shows here;
        // showProgress run from myRent posts tick again after onPause removed it.
        refreshUser();
        myRent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removed again because a myRent response that arrives after onPause can post tick through
        // showProgress.
        handler.removeCallbacks(tick);
        mapView.onDestroy();
    }

    @OnClick({R.id.user, R.id.message, R.id.refresh, R.id.location, R.id.rl_start, R.id.rl_end, R.id.tv_rent,
            R.id.tv_order, R.id.progress_order, R.id.progress_hesitate, R.id.progress_rent, R.id.tv_timeok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user:
                if (isLogin()) {
                    drawer_layout.openDrawer(GravityCompat.START, false);
                } else {
                    startActivityForNoIntent(LoginActivity.class);
                }
                break;
            case R.id.message:
                startActivityForNoIntent(isLogin() ? MessageActivivty.class : LoginActivity.class);
                break;
            case R.id.refresh:
                nearPark();
                break;
            case R.id.location:
                locate();
                break;
            case R.id.rl_start:
            case R.id.rl_end:
                // 开始、结束时间用 DialogUtil 的选择框一起选
                DialogUtil.createChooseTimeDialog(this, 1, new DialogUtil.OnOkListener() {
                    @Override
                    public void onClick(String timeLong) {
                        // The dialog leaves its choice in DialogUtil's static fields; they are
                        // copied here and timeFilter is cleared, so the new range applies only
                        // after tv_timeok.
                        startTime = DialogUtil.startTime;
                        endTime = DialogUtil.endTime;
                        timeFilter = false;
                        // Taking 16 characters drops the seconds from yyyy-MM-dd HH:mm:ss, which
                        // needs the dialog to return the full form.
                        currentTime.setText(startTime.substring(0, 16));
                        currentTime2.setText(endTime.substring(0, 16));
                    }
                });
                break;
            case R.id.tv_timeok:
                if (StringUtil.isEmpty(startTime) || StringUtil.isEmpty(endTime)) {
                    showToast("请先选择开始和结束时间");
                    break;
                }
                timeFilter = true;
                nearPark();
                break;
            case R.id.tv_rent:
            case R.id.tv_order:
                // 立即租用：从现在到选的结束时间；预约：选开始和结束时间
                if (canOrder()) {
                    // The space id is captured before the dialog opens, so the order goes to the
                    // space selected at tap time even if a refresh replaces selected meanwhile.
                    final boolean rentNow = view.getId() == R.id.tv_rent;
                    final String parkingId = selected.getParking_id();
                    DialogUtil.createChooseTimeDialog(this, rentNow ? 0 : 1, new DialogUtil.OnOkListener() {
                        @Override
                        public void onClick(String timeLong) {
                            // Type "2" starts at the current time formatted by sdf; type "1" uses
                            // the start time picked in the dialog; both end at the dialog's end
                            // time.
                            addOpintment(parkingId, rentNow ? "2" : "1",
                                    rentNow ? sdf.format(new Date()) : DialogUtil.startTime, DialogUtil.endTime);
                        }
                    });
                }
                break;
            case R.id.progress_order:
            case R.id.progress_hesitate:
            case R.id.progress_rent:
                startActivityForNoIntent(MyrintActivity.class);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent event) {
        // All three reloads are needed after login, because nearPark sends the userId and its
        // response sets carNo for that user.
        refreshUser();
        myRent();
        nearPark();
        // 账号还没注册资料（type 0）时去注册
        if (isLogin() && MyApplication.getInstance().getLoginBean().getType() == 0) {
            startActivityForNoIntent(RegisterActivity.class);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshEvent event) {
        nearPark();
    }

    private boolean isLogin() {
        // Needs both the stored flag and a userId on the login bean; a true flag without an id
        // counts as logged out.
        return MyApplication.getInstance().getBooleanValue("is_login")
                && MyApplication.getInstance().getLoginBean().getUserId() != null;
    }

    private void refreshUser() {
        if (isLogin()) {
            LoginBean loginBean = MyApplication.getInstance().getLoginBean();
            // Shows the phone number when the account has no user name.
            tvMenuName.setText(StringUtil.isEmpty(loginBean.getUser_name()) ? loginBean.getPhone() : loginBean.getUser_name());
        } else {
            tvMenuName.setText(R.string.main_not_login);
            // Also closes the drawer on logout, so its menu is open only for a logged-in user.
            drawer_layout.closeDrawer(GravityCompat.START, false);
        }
    }

    /**
     * 取设备最近一次的定位（GPS，其次网络）；没有权限或没有定位时用默认点。地图移到该位置。
     */
    private void locate() {
        Location loc = null;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // GPS is tried first; the network provider is read only while loc is still null.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                try {
                    if (loc == null) {
                        loc = locationManager.getLastKnownLocation(provider);
                    }
                } catch (Exception e) {
                    // A provider that throws is skipped, so the other one can still be tried.
                    e.printStackTrace();
                }
            }
        }
        // Without a fix both coordinates are reset to the defaults rather than kept from an
        // earlier call.
        latitude = loc != null ? loc.getLatitude() : 22.543;
        longitude = loc != null ? loc.getLongitude() : 114.058;
        // Zoom 15 with no tilt or bearing; moveCamera jumps there without animation.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), 15, 0, 0)));
    }

    /**
     * 附近已发布的车位；选了时间段并点过 tv_timeok 时只查该时间段空闲的
     */
    private void nearPark() {
        RequestParams params = new RequestParams();
        // Anonymous users send an empty userId.
        params.put("userId", isLogin() ? MyApplication.getInstance().getLoginBean().getUserId() : "");
        params.put("latitude", latitude + "");
        params.put("longitude", longitude + "");
        // Empty times ask for every published space; the range is sent only after tv_timeok has
        // set timeFilter.
        params.put("start_time", timeFilter ? startTime : "");
        params.put("end_time", timeFilter ? endTime : "");
        CoreHttpClient.post("parkList/nearPark", params, new HttpCallBackListener() {
            @Override
            public void onSuccess(JSONObject json) {
                if (CoreHttpClient.checkJson(json)) {
                    // data holds a JSON string parsed into ParkingItemList, which carries the
                    // spaces and the user's car number.
                    ParkingItemList list = new Gson().fromJson(json.optString("data"), ParkingItemList.class);
                    // A missing car number becomes "", which canOrder treats as having no car.
                    carNo = list.getCar_no() == null ? "" : list.getCar_no();
                    showParks(list.getParkingItem());
                } else {
                    showToast(json.optString("message"));
                }
            }

            @Override
            public void onRequestFailed() {
                showToast("请求失败");
            }

            @Override
            public void onException() {
                showToast("请求失败");
            }
        });
    }

    /**
     * 重画车位标记；选中的车位还在时换成新数据，不在了就取消选中
     */
    private void showParks(List<ParkingItemBean> parks) {
        // clear removes every marker, so each response fully replaces the previous set.
        aMap.clear();
        ParkingItemBean still = null;
        if (parks != null) {
            for (ParkingItemBean bean : parks) {
                Marker marker = aMap.addMarker(new MarkerOptions()
                        .position(new LatLng(bean.getLatitude(), bean.getLongitude())).title(bean.getAddress()));
                marker.setObject(bean);
                // Matched by parking_id because each response brings new bean objects; the old
                // selected bean stays until showPark below replaces it.
                if (selected != null && bean.getParking_id().equals(selected.getParking_id())) {
                    still = bean;
                }
            }
        }
        // Passing null hides the panel and clears selected, so a space missing from the new
        // results can no longer be booked.
        showPark(still);
    }

    /**
     * 显示车位的地址、价格、可租时间，时间轴上黄色为别人的预约，红色为自己的（蓝色是时间轴本身）
     */
    private void showPark(ParkingItemBean bean) {
        // Set even for null, which is how canOrder learns that nothing is selected.
        selected = bean;
        if (bean == null) {
            tvParkAddress.setText(R.string.main_no_park);
            tvParkPrice.setText("");
            timeAxisView.setVisibility(View.GONE);
            return;
        }
        tvParkAddress.setText(bean.getAddress() + "  " + bean.getParking_num());
        tvParkPrice.setText(StringUtil.twoDecimalPoint(bean.getParking_price()) + "元/时    "
                + bean.getStart_time() + " ~ " + bean.getEnd_time());
        List<TimeInterval> times = new ArrayList<>();
        // State 1 is for other users' bookings and 2 for the user's own; a null list is skipped.
        addTimes(times, bean.getOtherTimeItem(), 1);
        addTimes(times, bean.getMyTimeItem(), 2);
        timeAxisView.setVisibility(View.VISIBLE);
        // The axis spans the space's own bookable start and end, with the booked intervals drawn
        // on it.
        timeAxisView.refresh(new ParkingLotBean(bean.getStart_time(), bean.getEnd_time(), times.toArray(new TimeInterval[0])));
    }

    private void addTimes(List<TimeInterval> times, List<OtherTimeItemBean> items, int state) {
        if (items != null) {
            for (OtherTimeItemBean item : items) {
                times.add(new TimeInterval(item.getStart_time(), item.getEnd_time(), state));
            }
        }
    }

    /**
     * 预约或租用前：要登录、选中车位、有车
     */
    private boolean canOrder() {
        // Checks run in order and stop at the first failure, so a logged-out user goes to login
        // before being told to pick a space or add a car.
        if (!isLogin()) {
            startActivityForNoIntent(LoginActivity.class);
            return false;
        }
        if (selected == null) {
            showToast("请先在地图上选择车位");
            return false;
        }
        if (StringUtil.isEmpty(carNo)) {
            showToast("请先添加车辆");
            startActivityForNoIntent(MycarActivity.class);
            return false;
        }
        return true;
    }

    /**
     * type "1" 预约，"2" 立即租用
     */
    private void addOpintment(String parkingId, final String type, String start, String end) {
        // The loading dialog is dismissed in each of the three callbacks below, so any new
        // response path must dismiss it too.
        showLoad("");
        RequestParams params = new RequestParams();
        params.put("userId", MyApplication.getInstance().getLoginBean().getUserId());
        params.put("parking_id", parkingId);
        // The car number from the last nearPark response.
        params.put("car_no", carNo);
        params.put("type", type);
        params.put("start_time", start);
        params.put("end_time", end);
        CoreHttpClient.post("userOpintment/addOpintment", params, new HttpCallBackListener() {
            @Override
            public void onSuccess(JSONObject json) {
                dismiss();
                if (CoreHttpClient.checkJson(json)) {
                    showToast(type.equals("1") ? "预约成功" : "租用成功");
                    // Reloads orders for the rings and nearby spaces so the time axis shows the
                    // new booking.
                    myRent();
                    nearPark();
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

    /**
     * 用户全部的预约/租用，用来显示进度；没登录时清空
     */
    private void myRent() {
        if (!isLogin()) {
            rentItems.clear();
            showProgress();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("userId", MyApplication.getInstance().getLoginBean().getUserId());
        params.put("type", "-1");
        // Only the first page is requested, so the rings consider just the orders on that page.
        params.put("page", "1");
        params.put("car_no", "-1");
        CoreHttpClient.post("myRent/myRent", params, new HttpCallBackListener() {
            @Override
            public void onSuccess(JSONObject json) {
                if (CoreHttpClient.checkJson(json)) {
                    // Parsed from the whole response, unlike nearPark, which parses only its data
                    // field.
                    OrderAllBean bean = new Gson().fromJson(json.toString(), OrderAllBean.class);
                    // Cleared only on success; a failed request keeps the previous list and the
                    // rings keep ticking from it.
                    rentItems.clear();
                    if (bean.getData() != null && bean.getData().getResultHm() != null
                            && bean.getData().getResultHm().getRentItem() != null) {
                        rentItems.addAll(bean.getData().getResultHm().getRentItem());
                    }
                    showProgress();
                }
            }

            @Override
            public void onRequestFailed() {
            }

            @Override
            public void onException() {
            }
        });
    }

    /**
     * 三个进度，每秒重算：最近的预约距开始还有多久（从下单时算起）；开始后 2 分钟内可免费取消的剩余时间；
     * 租用中已用的时长占预定时长的比例。没有内容的隐藏。
     */
    private void showProgress() {
        // Removes any pending tick first, so calls from myRent and from tick itself never leave
        // two posts running.
        handler.removeCallbacks(tick);
        long now = System.currentTimeMillis();
        long[] order = null, hesitate = null, rent = null;   // {start, end, addTime}
        for (OrderAllBean.DataBean.ResultHmBean.RentItemBean item : rentItems) {
            // Start and end fall back to -1 so items whose times can't be parsed are skipped
            // below; addTime falls back to now.
            long[] t = {time(item.getStart_time(), -1), time(item.getEnd_time(), -1), time(item.getAddTime(), now)};
            if (t[0] < 0 || t[1] < 0) {
                continue;
            }
            boolean booked = "1".equals(item.getStatus());
            boolean using = "2".equals(item.getStatus());
            // order ends up as the booked item with the earliest start still in the future.
            if (booked && now < t[0] && (order == null || t[0] < order[0])) {
                order = t;
            }
            // hesitate ends up as the last listed booked or in-use item whose start passed under
            // two minutes ago.
            if ((booked || using) && now >= t[0] && now - t[0] < FREE_CANCEL) {
                hesitate = t;
            }
            // rent ends up as the in-use item with the latest start.
            if (using && (rent == null || t[0] > rent[0])) {
                rent = t;
            }
        }
        if (order != null) {
            // The ring spans from when the order was placed, or now if that is later or unknown,
            // to the start: placed 60 minutes ahead and viewed 30 minutes later gives max 3600 and
            // progress 1800.
            rpBar01.setMax(seconds(order[0] - Math.min(order[2], now)));
            rpBar01.setProgress(seconds(order[0] - now));
            rpBar01.setText(StringUtil.getHours(order[0] - now));
        }
        if (hesitate != null) {
            rpBar02.setMax(seconds(FREE_CANCEL));
            // Counts down what is left of the window: started 30 s ago leaves 120000 + start - now
            // = 90000 ms, shown as 90 and "90秒".
            rpBar02.setProgress(seconds(hesitate[0] + FREE_CANCEL - now));
            rpBar02.setText(seconds(hesitate[0] + FREE_CANCEL - now) + "秒");
        }
        if (rent != null) {
            // Fills with elapsed use: a 2-hour rental 30 minutes in gives max 7200 and progress
            // 1800.
            rpBar03.setMax(seconds(rent[1] - rent[0]));
            rpBar03.setProgress(seconds(now - rent[0]));
            rpBar03.setText(StringUtil.getHours(now - rent[0]));
        }
        progressOrder.setVisibility(order != null ? View.VISIBLE : View.GONE);
        progressHesitate.setVisibility(hesitate != null ? View.VISIBLE : View.GONE);
        progressRent.setVisibility(rent != null ? View.VISIBLE : View.GONE);
        // Ticks only while some ring is shown; otherwise the loop stops until myRent calls this
        // again.
        if (order != null || hesitate != null || rent != null) {
            handler.postDelayed(tick, 1000);
        }
    }

    /** yyyy-MM-dd HH:mm:ss 转毫秒，解析不了时返回 fallback */
    private long time(String text, long fallback) {
        // Null text also returns fallback, since parse then throws and the exception is caught.
        try {
            return sdf.parse(text).getTime();
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * Truncates to whole seconds and clamps negatives to 0: -500 ms gives 0 and 1999 ms gives 1.
     */
    private int seconds(long millis) {
        return (int) Math.max(0, millis / 1000);
    }
}
