package com.beltetix.parkinglot;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.beltetix.parkinglot.activity.ChuzuRecordActivity;
import com.beltetix.parkinglot.activity.LoginActivity;
import com.beltetix.parkinglot.activity.MainActivity;
import com.beltetix.parkinglot.activity.MycarActivity;
import com.beltetix.parkinglot.activity.MyrintActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {
    private final List<ActivityController<MainActivity>> mains = new ArrayList<>();

    @After
    public void closeMainScreens() {
        for (ActivityController<MainActivity> c : mains) {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void launchShowsNearbySpacesOnMap() throws Exception {
        double lat = 31.2304, lng = 121.4737;
        publish(account(), lat + 0.001, lng + 0.001, "上海市黄浦区南京东路1号", at(0, 0), at(5, 0));
        userAt(lat, lng);
        MainActivity main = main();
        assertEquals(lat, MainActivity.latitude, 1e-9);
        assertEquals(lng, MainActivity.longitude, 1e-9);
        CameraPosition camera = map(main).getMap().getCameraPosition();
        assertEquals(lat, camera.target.latitude, 1e-9);
        assertEquals(lng, camera.target.longitude, 1e-9);
        tapSpace(main, lat + 0.001, lng + 0.001);
        assertTrue(text(main, R.id.tv_park_address).startsWith("上海市黄浦区南京东路1号"));

        click(main, R.id.user);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        String phone = registeredUser();
        click(main, R.id.user);
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        assertEquals("车主" + phone.substring(7), text(main, R.id.tv_menu_name));
    }

    @Test
    public void findBookAndRentASpace() throws Exception {
        double lat = 29.6520, lng = 91.1721;
        String owner = account();
        String space = publish(owner, lat + 0.001, lng, "拉萨市城关区北京中路8号", at(0, 0), at(5, 0));
        book(account(), space, at(2, 22), at(3, 2));
        userAt(lat, lng);
        String renter = registeredUser();
        addCar(renter, "藏A12345");
        book(renter, space, at(3, 22), at(4, 2));
        MainActivity main = main();

        click(main, R.id.rl_start);
        chooseTime(at(1, 10), at(1, 12));
        assertEquals(fmt(at(1, 10)).substring(0, 16), text(main, R.id.currentTime));
        assertEquals(fmt(at(1, 12)).substring(0, 16), text(main, R.id.currentTime2));
        click(main, R.id.tv_timeok);
        tapSpace(main, lat + 0.001, lng);
        ListView periods = latestDialog().findViewById(R.id.listView);
        assertEquals(1, periods.getAdapter().getCount());
        assertEquals(fmt(at(2, 22)) + "\t~\t" + fmt(at(3, 2)), periods.getAdapter().getItem(0));
        assertTrue("others' booking drawn yellow on the time axis", drawsRect(main.findViewById(R.id.time_axis), 0xFFF7BD31));
        assertTrue("own booking drawn red on the time axis", drawsRect(main.findViewById(R.id.time_axis), 0xFFF27C7F));
        latestDialog().dismiss();

        click(main, R.id.tv_rent);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MINUTE, 90);
        chooseTime(null, end);
        waitForToast("租用成功");
        click(main, R.id.tv_order);
        chooseTime(at(1, 10), at(1, 12));
        waitForToast("预约成功");
        waitFor("the three progress views", () -> shown(main, R.id.progress_order) && shown(main, R.id.progress_hesitate)
                && shown(main, R.id.progress_rent));

        click(main, R.id.progress_order);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyrintActivity.class.getName(), next.getComponent().getClassName());
        MyrintActivity rents = Robolectric.buildActivity(MyrintActivity.class, next).setup().get();
        ListView list = rents.findViewById(R.id.lv);
        waitForRows(list, 3);
        assertTrue(texts(row(list, 0)).containsAll(Arrays.asList("预约", fmt(at(1, 10)), "藏A12345")));
        assertTrue(texts(row(list, 1)).contains("进行中"));

        logInThroughScreen(owner);
        Intent records = new Intent(RuntimeEnvironment.getApplication(), ChuzuRecordActivity.class)
                .putExtra("parking_id", space).putExtra("type", "1");
        list = Robolectric.buildActivity(ChuzuRecordActivity.class, records).setup().get().findViewById(R.id.lv);
        waitForRows(list, 4);
        assertTrue(texts(row(list, 0)).containsAll(Arrays.asList("预约", "藏A12345", fmt(at(1, 10)))));
        assertTrue(texts(row(list, 1)).containsAll(Arrays.asList("进行中", "藏A12345")));
    }

    @Test
    public void rentingNeedsLoginCarAndAFreeWindow() throws Exception {
        double lat = 43.8256, lng = 87.6168;
        String space = publish(account(), lat, lng + 0.001, "乌鲁木齐市天山区解放北路1号", at(0, 0), at(5, 0));
        book(account(), space, at(1, 10), at(1, 12));
        userAt(lat, lng);
        MainActivity main = main();
        tapSpace(main, lat, lng + 0.001);
        click(main, R.id.tv_rent);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        String renter = registeredUser();
        click(main, R.id.tv_rent);
        assertEquals("请先添加车辆", ShadowToast.getTextOfLatestToast());
        assertEquals(MycarActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        addCar(renter, "新A54321");
        main = main();
        tapSpace(main, lat, lng + 0.001);
        click(main, R.id.tv_order);
        chooseTime(at(1, 11), at(1, 13));
        waitForToast("该时间段已被预约，请选择其他时间");

        click(main, R.id.rl_start);
        chooseTime(at(1, 11), at(1, 13));
        click(main, R.id.tv_timeok);
        MainActivity screen = main;
        waitFor("the booked space hidden", () -> dots(map(screen)).isEmpty());
        assertEquals(main.getString(R.string.main_no_park), text(main, R.id.tv_park_address));
        click(main, R.id.rl_start);
        chooseTime(at(2, 11), at(2, 13));
        click(main, R.id.tv_timeok);
        tapSpace(main, lat, lng + 0.001);
    }

    @Test
    public void chooseTimeDialogChecksTheWindow() {
        MainActivity main = main();
        String before = text(main, R.id.currentTime);
        click(main, R.id.rl_start);
        Dialog choose = latestDialog();
        choose.findViewById(R.id.tv_timeok).performClick();
        assertEquals("请输入结束时间", ShadowToast.getTextOfLatestToast());
        choose.findViewById(R.id.rl_end).performClick();
        pick(at(1, 12));
        assertEquals("请先选择开始时间", ShadowToast.getTextOfLatestToast());
        choose.findViewById(R.id.rl_start).performClick();
        pick(at(8, 12));
        assertEquals("开始时间须小于一周", ShadowToast.getTextOfLatestToast());
        choose.findViewById(R.id.rl_start).performClick();
        pick(at(1, 12));
        Calendar end = at(1, 12);
        end.add(Calendar.MINUTE, 10);
        choose.findViewById(R.id.rl_end).performClick();
        pick(end);
        assertEquals("租用时间须大于15分钟", ShadowToast.getTextOfLatestToast());
        choose.findViewById(R.id.rl_end).performClick();
        pick(at(1, 14));
        ShadowToast.reset();
        choose.findViewById(R.id.rl_start).performClick();
        pick(at(1, 15));
        assertEquals("租用时间须大于15分钟", ShadowToast.getTextOfLatestToast());
        assertEquals(fmt(at(1, 12)).substring(0, 16), ((TextView) choose.findViewById(R.id.currentTime)).getText().toString());
        assertTrue(choose.isShowing());
        assertEquals(before, text(main, R.id.currentTime));
    }

    // ---- helpers

    private MainActivity main() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        mains.add(c);
        return c.get();
    }

    private static MapView map(MainActivity main) {
        return main.findViewById(R.id.map);
    }

    private static boolean shown(MainActivity main, int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Grants the location permission and makes (lat, lng) the device's last known position. */
    private static void userAt(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Waits for the space's red dot where the map draws (lat, lng) and taps it. */
    private static void tapSpace(MainActivity main, double lat, double lng) {
        MapView map = map(main);
        CameraPosition camera = map.getMap().getCameraPosition();
        double dpp = 360.0 / (256.0 * Math.pow(2, camera.zoom));
        float x = (float) (map.getWidth() / 2.0 + (lng - camera.target.longitude) / dpp);
        float y = (float) (map.getHeight() / 2.0 - (lat - camera.target.latitude) / dpp);
        waitFor("the space's dot", () -> {
                        for (float[] dot : dots(map)) {
                if (Math.hypot(dot[0] - x, dot[1] - y) < 1) {
                    return true;
                }
            }
            return false;
        });
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Centres of the marker dots the map draws (its only circles; the recorded paint is the view's last state). */
    private static List<float[]> dots(MapView map) {
        ShadowLegacyCanvas canvas = draw(map);
        List<float[]> out = new ArrayList<>();
        for (int i = 0; i < canvas.getCirclePaintHistoryCount(); i++) {
            ShadowCanvas.CirclePaintHistoryEvent e = canvas.getDrawnCircle(i);
            out.add(new float[]{e.centerX, e.centerY});
        }
        return out;
    }

    private static boolean drawsRect(View view, int color) {
        ShadowLegacyCanvas canvas = draw(view);
        for (int i = 0; i < canvas.getRectPaintHistoryCount(); i++) {
            ShadowCanvas.RectPaintHistoryEvent e = canvas.getDrawnRect(i);
            if (e.paint.getColor() == color && e.right > e.left) {
                return true;
            }
        }
        return false;
    }

    private static ShadowLegacyCanvas draw(View view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return Shadow.extract(canvas);
    }

    /** In the open DialogUtil time dialog: picks the start (unless null) and the end, then confirms. */
    private static void chooseTime(Calendar start, Calendar end) {
        Dialog choose = latestDialog();
        if (start != null) {
            choose.findViewById(R.id.rl_start).performClick();
            pick(start);
        }
        choose.findViewById(R.id.rl_end).performClick();
        pick(end);
        choose.findViewById(R.id.tv_timeok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the wheels of the open time picker to the moment and clicks "确定". */
    private static void pick(Calendar at) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = latestDialog().getWindow().getDecorView();
        List<View> found = new ArrayList<>();
        collect(root, found);
        int[] values = {at.get(Calendar.YEAR), at.get(Calendar.MONTH) + 1, at.get(Calendar.DAY_OF_MONTH),
                at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)};
        int i = 0;
        for (View v : found) {
            if (v instanceof NumberPicker) {
                NumberPicker p = (NumberPicker) v;
                int old = p.getValue();
                p.setValue(values[i++]);
                shadowOf(p).getOnValueChangeListener().onValueChange(p, old, p.getValue());
            }
        }
        for (View v : found) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Today plus days, at hour:00. */
    private static Calendar at(int days, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static String fmt(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
    }

    /** A registered person account set up at the server (not logged in). */
    private static String account() throws Exception {
        String phone = newPhone();
        post("login/login", "phone", phone, "intype", "1");
        post("login/register", "userId", server.userIdOf(phone), "phone", phone, "type", "1", "user_name",
                "车主" + phone.substring(7), "name", "李四", "personId", "440301199001011234", "address", "广东 深圳",
                "telephone", "", "intype", "1");
        return phone;
    }

    private static String publish(String phone, double lat, double lng, String address, Calendar start, Calendar end)
            throws Exception {
        String answer = post("parkList/saveParking", "userId", server.userIdOf(phone), "parking_name", "A",
                "parking_size", "5,2.5,2", "start_time", fmt(start), "end_time", fmt(end), "address", address,
                "latitude", String.valueOf(lat), "longitude", String.valueOf(lng), "price", "10", "parking_type", "1");
        return new JSONObject(answer).getJSONObject("data").getString("parking_id");
    }

    private static void book(String phone, String space, Calendar start, Calendar end) throws Exception {
        String answer = post("userOpintment/addOpintment", "userId", server.userIdOf(phone), "parking_id", space,
                "car_no", "粤B00001", "type", "1", "start_time", fmt(start), "end_time", fmt(end));
        assertTrue(answer, new JSONObject(answer).getBoolean("success"));
    }

    private static void addCar(String phone, String carNo) throws Exception {
        post("myCar/saveMyCar", "userId", server.userIdOf(phone), "brands", "大众", "format", "朗逸", "color", "白色",
                "car_no", carNo, "car_size", "4.6,1.8,1.5", "car_id", "-1");
    }
}
