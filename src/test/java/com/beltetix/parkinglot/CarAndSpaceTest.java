/*
 * Drives the car and parking-space screens end to end against the shared stub server, each test
 * starting from a fresh account that registeredUser logs in through the login screen. The tests
 * act as the user by typing into fields, clicking views, turning number pickers in dialogs and
 * reading toasts and list rows. Data that belongs to other users, or that a test needs up front,
 * is posted straight to the server. When a click starts a screen, the intent is taken from the
 * activity's shadow and built with open. Dialog helpers always act on the latest dialog shown, so
 * each picker is confirmed before the next one opens.
 */
package com.beltetix.parkinglot;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.beltetix.parkinglot.activity.AddcarActivity;
import com.beltetix.parkinglot.activity.ChooseLocationActivity;
import com.beltetix.parkinglot.activity.ChuzuRecordActivity;
import com.beltetix.parkinglot.activity.EditParkingActivity;
import com.beltetix.parkinglot.activity.EditcarActivity;
import com.beltetix.parkinglot.activity.MainActivity;
import com.beltetix.parkinglot.activity.MycarActivity;
import com.beltetix.parkinglot.activity.MylotActivity;
import com.beltetix.parkinglot.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CarAndSpaceTest extends AppTestBase {
    /**
     * Offsets in milliseconds, added to the current time by at() to build server time strings. For
     * example, 2 * HOUR gives 7200000.
     */
    private static final long HOUR = 3600000L, DAY = 24 * HOUR;

    @Test
    public void myCars() throws Exception {
        registeredUser();
        // The controller is kept so that pause().resume() can later run the list screen's resume
        // path, which is what reloads the list after the add screen finishes.
        ActivityController<MycarActivity> list = Robolectric.buildActivity(MycarActivity.class).setup();
        MycarActivity cars = list.get();
        // A new account may add two cars, so the quota text starts at 2. It drops to 1 after one
        // save and goes back to 2 after the delete.
        waitFor("quota", () -> text(cars, R.id.tv_shengyu).equals("剩余可添加车辆数：2"));
        click(cars, R.id.tv_add);
        AddcarActivity add = open(AddcarActivity.class, next(cars));
        // The plate is typed in lower case, and the row check below expects it shown upper-cased
        // as 粤B12345. Length, width and height are shown joined as 长4.8宽1.8高1.5.
        fill(add, R.id.et_band, "比亚迪", R.id.et_size, "秦", R.id.et_color, "白色", R.id.et_brank, "粤b12345",
                R.id.et_long, "4.8", R.id.et_width, "1.8", R.id.et_height, "1.5");
        click(add, R.id.tv_save);
        waitFor("the saved car", add::isFinishing);

        list.pause().resume();
        ListView lv = cars.findViewById(R.id.listview);
        waitForRows(lv, 1);
        assertEquals("剩余可添加车辆数：1", text(cars, R.id.tv_shengyu));
        assertTrue(texts(row(lv, 0)).containsAll(Arrays.asList("比亚迪", "秦", "白色", "粤B12345", "长4.8宽1.8高1.5")));

        clickRow(lv, R.id.edit);
        EditcarActivity edit = open(EditcarActivity.class, next(cars));
        type(edit, R.id.et_color, "黑色");
        click(edit, R.id.tv_save);
        // The edit screen starts a fresh car list as it saves. The intent is taken here, before
        // waiting for the toast, and the new list is built from it.
        Intent back = next(edit);
        waitForToast("修改成功");
        MycarActivity after = open(MycarActivity.class, back);
        ListView lv2 = after.findViewById(R.id.listview);
        waitFor("the edited car", () -> lv2.getAdapter() != null && lv2.getAdapter().getCount() == 1
                && texts(row(lv2, 0)).containsAll(Arrays.asList("比亚迪", "黑色", "粤B12345", "长4.8宽1.8高1.5")));

        clickRow(lv2, R.id.delete);
        // The delete asks for confirmation first, and positive() accepts it.
        positive();
        waitForToast("删除车辆成功");
        // the same screen reloads its list after the delete; no second car screen is started
        waitFor("no car", () -> text(after, R.id.tv_shengyu).equals("剩余可添加车辆数：2"));
        assertEquals(0, lv2.getAdapter().getCount());
        assertNull(shadowOf(after).getNextStartedActivity());
    }

    @Test
    public void cars_refusedAndFailedRequestsAreShown() throws Exception {
        String phone = registeredUser();
        // refuseNext makes the server refuse only the next call to that path with the given
        // message. The screen is expected to show the message as a toast and close its progress
        // dialog.
        server.refuseNext("myCar/myCar", "服务器繁忙");
        start(MycarActivity.class);
        waitForToast("服务器繁忙");
        assertFalse(latestDialog().isShowing());

        // The same plate is saved at the server beforehand, so the save from the screen must be
        // refused as a duplicate.
        post("myCar/saveMyCar", "userId", server.userIdOf(phone), "brands", "丰田", "format", "卡罗拉", "color", "银色",
                "car_no", "粤B11111", "car_size", "4.6,1.8,1.5", "car_id", "-1");
        AddcarActivity add = start(AddcarActivity.class);
        fill(add, R.id.et_band, "丰田", R.id.et_size, "卡罗拉", R.id.et_color, "银色", R.id.et_brank, "粤B11111",
                R.id.et_long, "4.6", R.id.et_width, "1.8", R.id.et_height, "1.5");
        click(add, R.id.tv_save);
        waitForToast("该车牌已添加");
        // Only BASE_URL is pointed at port 1, where the connection fails, so the save reports a
        // failed request. pointAppAtServer resets the value before the next test.
        Constants.BASE_URL = "http://127.0.0.1:1/";
        click(add, R.id.tv_save);
        waitForToast("请求失败");
        assertFalse(latestDialog().isShowing());
        assertFalse(add.isFinishing());
    }

    @Test
    public void addCar_checksEveryFieldInOrderThenThePlate() throws Exception {
        registeredUser();
        AddcarActivity add = start(AddcarActivity.class);
        // The brand holds only spaces, and it is still refused as empty first. This shows that
        // blank input counts as missing.
        type(add, R.id.et_band, "   ");
        // After this call every field holds "5", so the plate check is the only one left to fail.
        refusedInOrder(add, R.id.tv_save, R.id.et_band, "请输入车辆品牌", R.id.et_color, "请输入车辆颜色", R.id.et_brank, "请输入车牌号码",
                R.id.et_size, "请输入车辆型号", R.id.et_long, "请输入车辆长度", R.id.et_width, "请输入车辆宽度", R.id.et_height, "请输入车辆高度");
        // Each of these plates is refused with the same message. A seven-character plate with a
        // letter after the province character and the prefix passes. The eight-character plate
        // below, with two letters, is accepted as well.
        for (String bad : new String[]{"5", "A12345B", "粤B123456", "粤1B2345"}) {
            type(add, R.id.et_brank, bad);
            assertEquals(bad, "输入的车牌号不正确", toastAfter(add, R.id.tv_save));
        }
        assertFalse(add.isFinishing());
        type(add, R.id.et_brank, "粤BD12345");
        click(add, R.id.tv_save);
        waitFor("the new-energy plate saved", add::isFinishing);
    }

    @Test
    public void myCars_thirdCarRefused() throws Exception {
        String phone = registeredUser();
        // Two cars posted at the server use up the quota of two before the screen opens.
        for (String plate : new String[]{"粤B11111", "粤B22222"}) {
            post("myCar/saveMyCar", "userId", server.userIdOf(phone), "brands", "丰田", "format", "卡罗拉", "color", "银色",
                    "car_no", plate, "car_size", "4.6,1.8,1.5", "car_id", "-1");
        }
        MycarActivity cars = start(MycarActivity.class);
        waitFor("two cars", () -> text(cars, R.id.tv_shengyu).equals("剩余可添加车辆数：0"));
        assertEquals(2, ((ListView) cars.findViewById(R.id.listview)).getAdapter().getCount());
        // With the quota at 0, the add button shows a toast and starts nothing, which the null
        // next-intent check confirms.
        assertEquals("车辆添加已到达上限", toastAfter(cars, R.id.tv_add));
        assertNull(shadowOf(cars).getNextStartedActivity());
    }

    @Test
    public void mySpaces() throws Exception {
        String phone = registeredUser();
        // The space is listed from now for ten days. The row number is the server's parking_name
        // prefix followed by the id padded to four digits, so id 7 shows as GDSZ0007.
        String id = space(phone, 0, 10 * DAY, 22.55, 114.06);
        MylotActivity lot = start(MylotActivity.class);
        ListView lv = lot.findViewById(R.id.lv);
        waitForRows(lv, 1);
        assertEquals("剩余可发布的车位数：2", text(lot, R.id.tv_shengyu));
        assertEquals(String.format("GDSZ%04d", Long.parseLong(id)), rowText(lv, 0, R.id.tv_number));
        // The state button shows the action on offer. 下架 (take down) appears while the space is
        // listed and 上架 (put up) appears while it is unlisted.
        assertEquals("下架", rowText(lv, 0, R.id.state));
        clickRow(lv, R.id.state);
        waitForToast("下架成功");
        waitFor("unlisted", () -> rowText(lv, 0, R.id.state).equals("上架"));

        // Putting the space up again opens a sheet. Its start dialog is accepted at its default
        // with the platform positive button. Its end dialog is turned one month on and confirmed
        // through its 确定 label, because it has no button1.
        clickRow(lv, R.id.state);
        Dialog sheet = latestDialog();
        sheet.findViewById(R.id.rl_start).performClick();
        positive();
        sheet.findViewById(R.id.rl_end).performClick();
        nextMonth(latestDialog());
        clickText(latestDialog(), "确定");
        // The sheet shows times to the minute, while the list rows show them to the second. ":00"
        // is appended so the two can be compared.
        String window = ((TextView) sheet.findViewById(R.id.currentTime)).getText() + ":00 "
                + ((TextView) sheet.findViewById(R.id.currentTime2)).getText() + ":00";
        sheet.findViewById(R.id.tv_timeok).performClick();
        waitForToast("上架成功");
        waitFor("listed again", () -> rowText(lv, 0, R.id.state).equals("下架"));
        assertEquals(window, rowText(lv, 0, R.id.starttime) + " " + rowText(lv, 0, R.id.endtime));

        clickRow(lv, R.id.state);
        waitFor("unlisted", () -> rowText(lv, 0, R.id.state).equals("上架"));
        clickRow(lv, R.id.delete);
        positive();
        waitForToast("删除成功");
        waitForRows(lv, 0);
        // Deleting the only space returns the quota to the default of three.
        assertEquals("剩余可发布的车位数：3", text(lot, R.id.tv_shengyu));
    }

    @Test
    public void mySpaces_quotaAndTheRefusalsWhileListedAndBooked() throws Exception {
        String phone = registeredUser();
        // Another user books the space two to three hours from now with type 1. That open booking
        // is what blocks taking it down.
        book(space(phone, 0, DAY, 22.55, 114.06), "1", 2 * HOUR, 3 * HOUR);
        // server is static, so the lowered quota is restored in finally. Without that, a failed
        // assertion here would leave later tests with one slot.
        server.setQuota(1, 10);
        try {
            MylotActivity lot = start(MylotActivity.class);
            ListView lv = lot.findViewById(R.id.lv);
            waitFor("quota", () -> text(lot, R.id.tv_shengyu).equals("剩余可发布的车位数：0"));
            assertEquals("车位添加已达上限", toastAfter(lot, R.id.tv_add));
            assertNull(shadowOf(lot).getNextStartedActivity());
            clickRow(lv, R.id.delete);
            // A listed space cannot be deleted. The refusal comes before any confirmation dialog.
            waitForToast("请先将车位下架后再进行删除");
            clickRow(lv, R.id.state);
            waitForToast("您的车位有订单正在尚未完成或租用者尚未缴费，暂时无法下架！");
            // The server still reports status "1" after both refusals, which shows the screen
            // changed nothing.
            assertTrue(post("parkList/parkList", "userId", server.userIdOf(phone)).contains("\"status\":\"1\""));
        } finally {
            server.setQuota(3, 10);
        }
    }

    @Test
    public void mySpaces_putUpAgainKeepsStartAndRefusesAnEarlierEnd() throws Exception {
        String id = space(registeredUser(), 0, 70 * DAY, 22.55, 114.06);
        // Status "2" takes the space down with an end 40 days out. Putting it up again keeps its
        // start, so the sheet hides the start row.
        post("parkList/UpOrDownPark", "parking_id", id, "status", "2", "start_time", at(HOUR), "end_time", at(40 * DAY));
        MylotActivity lot = start(MylotActivity.class);
        ListView lv = lot.findViewById(R.id.lv);
        waitForRows(lv, 1);
        String start = rowText(lv, 0, R.id.starttime);
        // One month ahead is 28 to 31 days, which is earlier than the 40-day end, so the first
        // pass is refused. Two months ahead is 59 to 62 days, so the second pass is accepted.
        for (int months = 1; months <= 2; months++) {
            clickRow(lv, R.id.state);
            Dialog sheet = latestDialog();
            assertEquals(View.GONE, sheet.findViewById(R.id.rl_start).getVisibility());
            sheet.findViewById(R.id.rl_end).performClick();
            for (int i = 0; i < months; i++) {
                nextMonth(latestDialog());
            }
            clickText(latestDialog(), "确定");
            sheet.findViewById(R.id.tv_timeok).performClick();
            waitForToast(months == 1 ? "无法输入比之前更小的结束时间" : "上架成功");
        }
        waitFor("listed", () -> rowText(lv, 0, R.id.state).equals("下架"));
        // The start shown in the row before any change must survive the successful put-up.
        assertEquals(start, rowText(lv, 0, R.id.starttime));
    }

    @Test
    public void mySpaces_putUpAgainRefusesAStartAfterTheChosenEnd() throws Exception {
        space(registeredUser(), 0, DAY, 22.55, 114.06);
        MylotActivity lot = start(MylotActivity.class);
        ListView lv = lot.findViewById(R.id.lv);
        waitForRows(lv, 1);
        clickRow(lv, R.id.state);
        waitFor("unlisted", () -> rowText(lv, 0, R.id.state).equals("上架"));
        clickRow(lv, R.id.state);
        Dialog sheet = latestDialog();
        // The start is set a day ahead and the end two hours after it. Then the start is moved to
        // three hours ahead, which is past the end.
        long start = System.currentTimeMillis() + DAY;
        sheet.findViewById(R.id.rl_start).performClick();
        pickTime(latestDialog(), start);
        positive();
        sheet.findViewById(R.id.rl_end).performClick();
        pickTime(latestDialog(), start + 2 * HOUR);
        clickText(latestDialog(), "确定");
        // The toast is cleared so that the assertion below sees only the refusal raised by the
        // moved start.
        ShadowToast.reset();
        sheet.findViewById(R.id.rl_start).performClick();
        pickTime(latestDialog(), start + 3 * HOUR);
        positive();
        assertEquals("租用时间须大于30分钟", ShadowToast.getTextOfLatestToast());
        // The refused start is not taken, and the sheet still shows the first one.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(start)),
                ((TextView) sheet.findViewById(R.id.currentTime)).getText().toString());
    }

    @Test
    public void publishASpace() throws Exception {
        String phone = registeredUser();
        // These static coordinates are set before the screens open. The location chooser is
        // expected to start from them and reverse-geocode them to an address in Futian, Shenzhen.
        MainActivity.latitude = 22.543;
        MainActivity.longitude = 114.058;
        ActivityController<MylotActivity> lots = Robolectric.buildActivity(MylotActivity.class).setup();
        MylotActivity lot = lots.get();
        waitFor("quota", () -> text(lot, R.id.tv_shengyu).equals("剩余可发布的车位数：3"));
        click(lot, R.id.tv_add);
        EditParkingActivity edit = open(EditParkingActivity.class, next(lot));
        fill(edit, R.id.length, "5", R.id.width, "2.5", R.id.height, "2.2");
        click(edit, R.id.tv_strattime);
        positive();
        click(edit, R.id.tv_endtime);
        nextMonth(latestDialog());
        positive();

        click(edit, R.id.ll_choose_address);
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        ChooseLocationActivity loc = open(ChooseLocationActivity.class, pick.intent);
        waitFor("the address", () -> text(loc, R.id.tv_content).startsWith("广东省深圳市福田区"));
        click(loc, R.id.tv_finish);
        assertTrue(loc.isFinishing());
        // Each activity here is built on its own, so the chooser's result code and intent are
        // handed back to the edit screen by hand.
        shadowOf(edit).receiveResult(pick.intent, shadowOf(loc).getResultCode(), shadowOf(loc).getResultIntent());
        assertEquals(text(loc, R.id.tv_content), text(edit, R.id.tv_address));

        fill(edit, R.id.et_describe, "B2", R.id.et_unit, "物业", R.id.et_unit_price, "6");
        ((Spinner) edit.findViewById(R.id.spinner)).setSelection(3);
        // The switch turns on the night price. The 80 typed below appears in the row as $夜间价格80%.
        click(edit, R.id.switchbutton);
        type(edit, R.id.et_price, "80");
        click(edit, R.id.fabu);
        waitForToast("添加成功");
        assertTrue(edit.isFinishing());

        lots.pause().resume();
        ListView lv = lot.findViewById(R.id.lv);
        waitForRows(lv, 1);
        assertEquals("剩余可发布的车位数：2", text(lot, R.id.tv_shengyu));
        assertTrue(rowText(lv, 0, R.id.tv_number).matches("GDSZ\\d{4}"));
        // The unit price 6 is shown with two decimals per hour, and the sizes use the same joined
        // format as cars.
        assertTrue(texts(row(lv, 0)).containsAll(Arrays.asList(text(edit, R.id.tv_strattime), text(edit, R.id.tv_endtime),
                "6.00元/时", "长5宽2.5高2.2", text(edit, R.id.tv_address), "$夜间价格80%")));
        String saved = post("parkList/parkList", "userId", server.userIdOf(phone));
        assertTrue(saved, saved.contains("\"parking_type\":\"4\"") && saved.contains("\"latitude\":22.543"));
    }

    @Test
    public void editParking_fieldAndTimeChecks() throws Exception {
        registeredUser();
        EditParkingActivity edit = start(EditParkingActivity.class);
        refusedInOrder(edit, R.id.fabu, R.id.length, "请输入长度", R.id.width, "请输入宽度", R.id.height, "请输入高度");
        // Once the sizes are filled, the missing start is the next refusal. Choosing an end first
        // is refused for the same reason.
        assertEquals("请选择起始时间", toastAfter(edit, R.id.fabu));
        click(edit, R.id.tv_endtime);
        assertEquals("请选择起始时间", toastAfterPositive());
        click(edit, R.id.tv_strattime);
        nextMonth(latestDialog());
        // A start one month ahead is past the one-week limit. It is rejected and the start field
        // stays empty.
        assertEquals("开始时间须小于一周", toastAfterPositive());
        assertEquals("", text(edit, R.id.tv_strattime));
        click(edit, R.id.tv_strattime);
        positive();
        click(edit, R.id.tv_endtime);
        // An end accepted at its default equals the start, which is less than half an hour later,
        // so it is refused.
        assertEquals("结束时间须大于开始时间半小时", toastAfterPositive());
        assertEquals("请选择结束时间", toastAfter(edit, R.id.fabu));
        click(edit, R.id.tv_endtime);
        nextMonth(latestDialog());
        positive();
        assertEquals("请选择车位地址", toastAfter(edit, R.id.fabu));

        click(edit, R.id.ll_choose_address);
        Intent chosen = new Intent().putExtra("address", "人民路1号").putExtra("latitude", "22.543")
                .putExtra("longitude", "114.058").putExtra("provinceCity", "GDSZ");
        // The address comes back as a made-up result for the started chooser, without building the
        // chooser screen.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, chosen);
        refusedInOrder(edit, R.id.fabu, R.id.et_describe, "请输入车位详述", R.id.et_unit, "请输入物业单位", R.id.et_unit_price, "请输入单价");
        // With the night price switched on and no price typed, the save is refused. Switching it
        // off again removes that check.
        click(edit, R.id.switchbutton);
        assertEquals("请输入夜间优惠价格", toastAfter(edit, R.id.fabu));
        click(edit, R.id.switchbutton);
        ((Spinner) edit.findViewById(R.id.spinner)).setSelection(1);
        // Spinner selection callbacks are posted to the main looper, so the looper is idled before
        // saving so the new type takes effect.
        idle();
        // Type index 1 needs a full year between start and end. The one-month window is refused.
        assertEquals("年费车位时间须满一年", toastAfter(edit, R.id.fabu));
        assertFalse(edit.isFinishing());

        // a start moved past the chosen end is refused like an end before the start
        long now = System.currentTimeMillis();
        click(edit, R.id.tv_endtime);
        pickTime(latestDialog(), now + 2 * DAY);
        positive();
        String start = text(edit, R.id.tv_strattime);
        click(edit, R.id.tv_strattime);
        // With the end two days out, a start three days out would come after the end, so the start
        // keeps its old value.
        pickTime(latestDialog(), now + 3 * DAY);
        assertEquals("结束时间须大于开始时间半小时", toastAfterPositive());
        assertEquals(start, text(edit, R.id.tv_strattime));

        ((Spinner) edit.findViewById(R.id.spinner)).setSelection(0);
        idle();
        // Index 0 removes the one-year rule. Every check now passes, and only the server's
        // one-time refusal stops the save.
        server.refuseNext("parkList/saveParking", "服务器繁忙");
        click(edit, R.id.fabu);
        waitForToast("服务器繁忙");
        assertFalse(latestDialog().isShowing());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void mySpaces_refusedAnswersAreShown() throws Exception {
        String id = space(registeredUser(), 0, 70 * DAY, 22.55, 114.06);
        post("parkList/UpOrDownPark", "parking_id", id, "status", "2", "start_time", at(HOUR), "end_time", at(40 * DAY));
        // The first list load is refused. Resuming the screen loads it again and shows the row.
        server.refuseNext("parkList/getPersonAndCompanyPark", "服务器繁忙");
        ActivityController<MylotActivity> lots = Robolectric.buildActivity(MylotActivity.class).setup();
        MylotActivity lot = lots.get();
        waitForToast("服务器繁忙");
        assertFalse(latestDialog().isShowing());

        lots.pause().resume();
        ListView lv = lot.findViewById(R.id.lv);
        waitForRows(lv, 1);
        clickRow(lv, R.id.state);
        Dialog sheet = latestDialog();
        sheet.findViewById(R.id.rl_end).performClick();
        nextMonth(latestDialog());
        nextMonth(latestDialog());
        clickText(latestDialog(), "确定");
        // The put-up request itself is refused, so the row must stay in the taken-down state.
        server.refuseNext("parkList/UpOrDownPark", "车位不存在");
        sheet.findViewById(R.id.tv_timeok).performClick();
        waitForToast("车位不存在");
        assertEquals("上架", rowText(lv, 0, R.id.state));
    }

    @Test
    public void spaceShownOnTheMap() throws Exception {
        space(registeredUser(), 0, DAY, 30.2801, 120.1611);
        MylotActivity lot = start(MylotActivity.class);
        ListView lv = lot.findViewById(R.id.lv);
        waitForRows(lv, 1);
        clickRow(lv, R.id.address);
        ChooseLocationActivity show = open(ChooseLocationActivity.class, next(lot));
        waitFor("the address of the point", () -> text(show, R.id.tv_content).startsWith("浙江省杭州市上城区"));
        assertEquals(View.GONE, show.findViewById(R.id.tv_finish).getVisibility());
        LatLng target = ((MapView) show.findViewById(R.id.map)).getMap().getCameraPosition().target;
        // Doubles join as their shortest text, so the camera target must be exactly the posted
        // coordinates.
        assertEquals("30.2801,120.1611", target.latitude + "," + target.longitude);
    }

    @Test
    public void rentalRecordsOfASpace() throws Exception {
        // The space opened an hour ago, so a rental can start at once.
        String id = space(registeredUser(), -HOUR, 10 * DAY, 22.55, 114.06);
        // A type 2 rental from now for an hour is closed with overUsePark, which should make it
        // completed. A second rental is left in progress, and a type 1 booking two hours out stays
        // a reservation.
        post("myRent/overUsePark", "oppintment_id", book(id, "2", 0, HOUR), "time_long", "1");
        book(id, "2", 0, HOUR);
        book(id, "1", 2 * HOUR, 3 * HOUR);
        MylotActivity lot = start(MylotActivity.class);
        ListView lots = lot.findViewById(R.id.lv);
        waitForRows(lots, 1);
        clickRow(lots, R.id.record);
        Intent opened = next(lot);
        assertEquals(id, opened.getStringExtra("parking_id"));
        ChuzuRecordActivity records = open(ChuzuRecordActivity.class, opened);
        ListView lv = records.findViewById(R.id.lv);
        waitForRows(lv, 3);
        // The unfiltered list is expected in the order reservation, in progress, completed.
        assertEquals(Arrays.asList("预约", "进行中", "已完成"),
                Arrays.asList(rowText(lv, 0, R.id.state), rowText(lv, 1, R.id.state), rowText(lv, 2, R.id.state)));
        // Each pair is a tab id and the single state its filter should leave. The loop ends on the
        // completed tab, whose row is checked for price and plate.
        Object[] tabs = {R.id.tv_ing, "进行中", R.id.tv_order, "预约", R.id.tv_complete, "已完成"};
        for (int i = 0; i < tabs.length; i += 2) {
            click(records, (Integer) tabs[i]);
            Object state = tabs[i + 1];
            waitFor("" + state, () -> lv.getAdapter().getCount() == 1 && rowText(lv, 0, R.id.state).equals(state));
        }
        assertEquals("6.00 粤B12345", rowText(lv, 0, R.id.price) + " " + rowText(lv, 0, R.id.car_num));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The intent is passed to the activity as its starting intent, so the screen reads the same
     * extras it would get when opened by a click.
     */
    private static <T extends Activity> T open(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /**
     * Takes the next intent from the queue of started activities. Each call removes one intent, so
     * two calls on the same activity read different starts.
     */
    private static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    /**
     * Arguments come in pairs of view id then text. An odd count fails on the missing text.
     */
    private static void fill(Activity activity, Object... fieldThenText) {
        for (int i = 0; i < fieldThenText.length; i += 2) {
            type(activity, (Integer) fieldThenText[i], (String) fieldThenText[i + 1]);
        }
    }

    /** Each save is refused with the field's message until the field is filled. */
    private static void refusedInOrder(Activity activity, int save, Object... fieldThenRefusal) {
        for (int i = 0; i < fieldThenRefusal.length; i += 2) {
            // The save is tried before each field is filled. After a field gets "5", the next save
            // has to fail on the following field, which proves the order of the checks.
            assertEquals(fieldThenRefusal[i + 1], toastAfter(activity, save));
            type(activity, (Integer) fieldThenRefusal[i], "5");
        }
    }

    private static String toastAfter(Activity activity, int id) {
        // Earlier toasts are cleared, so a click that shows no toast returns null instead of an
        // older message.
        ShadowToast.reset();
        click(activity, id);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void clickRow(ListView lv, int id) {
        // A fresh view of row 0 gets the adapter's click wiring, so clicking a child acts on the
        // first item.
        row(lv, 0).findViewById(id).performClick();
        idle();
    }

    private static String toastAfterPositive() {
        ShadowToast.reset();
        positive();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String rowText(ListView lv, int position, int id) {
        // While the list is still loading, this returns "" instead of throwing. waitFor would turn
        // a thrown exception into an immediate failure, whereas "" lets it keep polling.
        return lv.getAdapter().getCount() <= position ? ""
                : ((TextView) row(lv, position).findViewById(id)).getText().toString();
    }

    /** Of the latest AlertDialog: the app's (support) or TimeSelector's (platform). */
    private static void positive() {
        // android.R.id.button1 is the positive button in both the platform and appcompat
        // AlertDialog.
        latestDialog().findViewById(android.R.id.button1).performClick();
        idle();
    }

    private static void clickText(Dialog dialog, String label) {
        // views() walks the tree breadth-first, so the shallowest view with the label is clicked.
        for (View v : views(dialog)) {
            if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
                v.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    /** Turns the month column (and the year past December) on by one, as a swipe does. */
    private static void nextMonth(Dialog dialog) {
        List<NumberPicker> p = new ArrayList<>();
        for (View v : views(dialog)) {
            if (v instanceof NumberPicker) {
                p.add((NumberPicker) v);
            }
        }
        // This assumes the first two pickers found are year then month. From month 12 the year
        // goes up and 12 % 12 + 1 gives 1. From month 5 the result is 6.
        if (p.get(1).getValue() == 12) {
            turn(p.get(0), p.get(0).getValue() + 1);
        }
        turn(p.get(1), p.get(1).getValue() % 12 + 1);
    }

    /** Turns the time picker's columns to this moment, as swipes do. */
    private static void pickTime(Dialog dialog, long when) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(when);
        // Calendar months are zero-based, so 1 is added to match a picker that shows 1 to 12. The
        // pickers are taken in order as year, month, day, hour, minute.
        int[] v = {c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
        List<NumberPicker> p = new ArrayList<>();
        for (View view : views(dialog)) {
            if (view instanceof NumberPicker) {
                p.add((NumberPicker) view);
            }
        }
        for (int i = 0; i < v.length; i++) {
            turn(p.get(i), v[i]);
        }
    }

    private static void turn(NumberPicker picker, int value) {
        int old = picker.getValue();
        // NumberPicker.setValue does not notify the change listener, so the listener is called by
        // hand. The new value is read back, in case the picker wrapped or clamped it.
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, picker.getValue());
    }

    private static List<View> views(Dialog dialog) {
        List<View> out = new ArrayList<>();
        out.add(dialog.getWindow().getDecorView());
        // An index loop is used over the growing list because a for-each would fail as children
        // are appended. This gives a breadth-first list of every view, starting from the decor
        // view.
        for (int i = 0; i < out.size(); i++) {
            for (int c = 0; out.get(i) instanceof ViewGroup && c < ((ViewGroup) out.get(i)).getChildCount(); c++) {
                out.add(((ViewGroup) out.get(i)).getChildAt(c));
            }
        }
        return out;
    }

    private static String at(long fromNow) {
        // A negative offset gives a past time, as in rentalRecordsOfASpace.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + fromNow));
    }

    /** A listed space of this user, set up at the server; returns its parking_id. */
    private static String space(String phone, long from, long to, double lat, double lng) throws Exception {
        String json = post("parkList/saveParking", "userId", server.userIdOf(phone), "parking_size", "5,2.5,2",
                "start_time", at(from), "end_time", at(to), "address", "人民路1号", "latitude", "" + lat,
                "longitude", "" + lng, "price", "6", "parking_name", "GDSZ");
        // Takes the digits of parking_id out of the JSON answer.
        return json.replaceAll(".*\"parking_id\":\"(\\d+)\".*", "$1");
    }

    /** Another user books (type 1) or rents (type 2) the space; returns the oppintment_id. */
    private static String book(String parkingId, String type, long from, long to) throws Exception {
        String renter = newPhone();
        // The renter is logged in at the server first, the same step registeredUser takes before
        // calling userIdOf.
        post("login/login", "phone", renter, "intype", "1");
        String json = post("userOpintment/addOpintment", "userId", server.userIdOf(renter), "parking_id", parkingId,
                "car_no", "粤B12345", "type", type, "start_time", at(from), "end_time", at(to));
        return json.replaceAll(".*\"oppintment_id\":\"(\\d+)\".*", "$1");
    }
}
