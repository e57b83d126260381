/*
 * Drives the account screens under Robolectric against the test server held in the inherited
 * server field: login by phone and SMS code, personal and company registration, the profile page
 * and logout, editing nickname and region, and credit points. Screens are opened and operated
 * through the base-class helpers, and the assertions check toasts, view texts, what MyApplication
 * stored and which activity a screen launched. main() builds a fully set-up MainActivity and
 * records its controller so that closeMains can tear each one down after the test. started()
 * drains the launched-activity queue, so each check sees only the launches since the previous one.
 */
package com.beltetix.parkinglot;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.beltetix.parkinglot.activity.InformPersonActivity;
import com.beltetix.parkinglot.activity.LoginActivity;
import com.beltetix.parkinglot.activity.MainActivity;
import com.beltetix.parkinglot.activity.MycreditActivity;
import com.beltetix.parkinglot.activity.PersonEditActivity;
import com.beltetix.parkinglot.activity.RegisterActivity;
import com.beltetix.parkinglot.activity.UseprotocolActivity;
import com.beltetix.parkinglot.bean.LoginBean;
import com.beltetix.parkinglot.utils.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

    /**
     * Every MainActivity built in a test, kept so that none outlives it.
     */
    private final List<ActivityController<MainActivity>> mains = new ArrayList<>();

    @After
    public void closeMains() {
        for (ActivityController<MainActivity> c : mains) {
            // Takes each controller through the end of its lifecycle in the order the framework
            // would.
            c.pause().stop().destroy();
        }
    }

    @Test
    public void logInByPhoneAndSmsCode() {
        MainActivity main = main();
        click(main, R.id.user);
        // With nobody logged in, the user button opens LoginActivity.
        assertEquals(LoginActivity.class.getName(), started(main));

        String phone = newPhone();
        LoginActivity login = start(LoginActivity.class);
        // Each invalid input gets its own toast: no phone, a seven-digit phone, no code, and a
        // code given before any was sent.
        click(login, R.id.tv_get_verificationCode);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "1234567");
        click(login, R.id.tv_get_verificationCode);
        assertEquals("输入的手机号不正确", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, phone);
        click(login, R.id.tv_login);
        assertEquals("验证码为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_verificationCode, "0");
        click(login, R.id.tv_login);
        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
        click(login, R.id.tv_get_verificationCode);
        // Waits until the server has recorded a code for this phone and the latest dialog is no
        // longer showing.
        waitFor("the code", () -> server.lastCode(phone) != null && !latestDialog().isShowing());
        // After sending, the get-code button stays disabled.
        assertFalse(login.findViewById(R.id.tv_get_verificationCode).isEnabled());
        // The sent code plus one (1234 gives 1235, for example) is a wrong code that must be
        // refused.
        type(login, R.id.et_verificationCode, String.valueOf(Integer.parseInt(server.lastCode(phone)) + 1));
        click(login, R.id.tv_login);
        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
        // A refused code leaves the user logged out.
        assertFalse(MyApplication.getInstance().getBooleanValue("is_login"));
        // the code fits only the phone it was sent to
        type(login, R.id.et_phone, newPhone());
        type(login, R.id.et_verificationCode, server.lastCode(phone));
        // Cleared so that the assertion below cannot pass on the same toast shown earlier.
        ShadowToast.reset();
        click(login, R.id.tv_login);
        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_phone, phone);
        type(login, R.id.et_verificationCode, server.lastCode(phone));
        click(login, R.id.tv_login);
        // Success finishes LoginActivity and stores the server's user id, and after this first
        // login the main screen goes on to RegisterActivity.
        waitFor("login", login::isFinishing);
        assertEquals(server.userIdOf(phone), MyApplication.getInstance().getLoginBean().getUserId());
        assertEquals(RegisterActivity.class.getName(), started(main));

        // a new process: a new MyApplication over the same stored data, a fresh main screen
        MyApplication restarted = new MyApplication();
        // Attaching the running application's base context gives the new instance the same
        // SharedPreferences, and its onCreate makes it the instance that getInstance returns.
        ReflectionHelpers.callInstanceMethod(Application.class, restarted, "attach",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        restarted.onCreate();
        assertTrue(restarted.getBooleanValue("is_login"));
        assertEquals(phone, restarted.getLoginBean().getPhone());
        MainActivity again = main();
        // The fresh main screen reads the stored login and shows the phone as the menu name.
        assertEquals(phone, text(again, R.id.tv_menu_name));
        click(again, R.id.user);
        // Once logged in, the user button starts no activity.
        assertNull(started(again));
    }

    @Test
    public void registerAsPersonAfterFirstLogin() {
        MainActivity main = main();
        String phone = newPhone();
        logInThroughScreen(phone);
        assertEquals(RegisterActivity.class.getName(), started(main));

        RegisterActivity reg = start(RegisterActivity.class);
        // The register screen starts with the logged-in phone filled in.
        assertEquals(phone, text(reg, R.id.et_phone));
        click(reg, R.id.confirm);
        // Only the phone is filled so far, so registering is refused as incomplete.
        assertEquals("请完善注册信息后再注册", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_user_name, "小王");
        type(reg, R.id.et_name, "王五");
        type(reg, R.id.et_personId, "44030119900101123");
        click(reg, R.id.iv_chose);
        pickCity("广东省", "深圳市");
        assertEquals("广东省 深圳市", text(reg, R.id.tv_address));
        click(reg, R.id.confirm);
        assertEquals("请同意使用协议！", ShadowToast.getTextOfLatestToast());
        ((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        click(reg, R.id.confirm);
        // With everything else valid, the 17-character ID is refused by the ID check.
        assertEquals("你输入的身份证号不正确", ShadowToast.getTextOfLatestToast());
        click(reg, R.id.tv_xy);
        assertEquals(UseprotocolActivity.class.getName(), started(reg));

        type(reg, R.id.et_personId, "44030119900101123X");
        // The server refuses only the next register call; the screen shows the server's message
        // and stays open, and the same button then succeeds.
        server.refuseNext("login/register", "用户名已存在");
        click(reg, R.id.confirm);
        waitForToast("用户名已存在");
        assertFalse(reg.isFinishing());
        click(reg, R.id.confirm);
        // Registering logs in again, so the stored LoginBean now holds the new fields, with type 1
        // for a personal user.
        waitFor("register and re-login", reg::isFinishing);
        LoginBean bean = MyApplication.getInstance().getLoginBean();
        assertEquals(1, bean.getType());
        assertEquals(Arrays.asList("小王", "王五", "44030119900101123X", "广东省 深圳市"),
                Arrays.asList(bean.getUser_name(), bean.getName(), bean.getPersonId(), bean.getAddress()));
        // A new main screen shows the user name as the menu name.
        assertEquals("小王", text(main(), R.id.tv_menu_name));
    }

    @Test
    public void companyModeRegistersTheCompanyFieldsAndProfileShowsThem() {
        String phone = newPhone();
        logInThroughScreen(phone);
        RegisterActivity reg = start(RegisterActivity.class);
        // Personal fields, including the invalid ID 123, are filled before switching to company
        // mode; the company registration still succeeds, so those personal values do not block it.
        type(reg, R.id.et_name, "个人名");
        type(reg, R.id.et_personId, "123");
        click(reg, R.id.company);
        type(reg, R.id.et_user_name, "停车场");
        type(reg, R.id.et_name2, "某某公司");
        type(reg, R.id.et_personId2, "91440300MA5ABCDE1X");
        type(reg, R.id.et_tel, "0755-1234567");
        ((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        click(reg, R.id.confirm);
        waitFor("register and re-login", reg::isFinishing);
        // Company registration stores type 2.
        assertEquals(2, MyApplication.getInstance().getLoginBean().getType());

        InformPersonActivity inform = start(InformPersonActivity.class);
        // The test waits for the user type text before reading the other profile fields.
        waitFor("profile", () -> "企业用户".equals(text(inform, R.id.persontype)));
        assertEquals(Arrays.asList("企业名", "某某公司", "91440300MA5ABCDE1X", "0755-1234567"), Arrays.asList(
                text(inform, R.id.user), text(inform, R.id.tv_real_name), text(inform, R.id.companyid), text(inform, R.id.tel)));
        // For a company user, the personal ID row is hidden.
        assertEquals(View.GONE, inform.findViewById(R.id.rl_personid).getVisibility());
    }

    @Test
    public void viewProfileAndLogOut() throws Exception {
        String phone = registeredUser();
        MainActivity main = main();
        click(main, R.id.user);
        click(main, R.id.tv_menu_person);
        assertEquals(InformPersonActivity.class.getName(), started(main));

        InformPersonActivity inform = start(InformPersonActivity.class);
        waitFor("profile", () -> "个人用户".equals(text(inform, R.id.persontype)));
        // The expected name is 车主 followed by the phone's last four digits (substring(7) of 11
        // digits), and the credit line starts at 0.
        assertEquals(Arrays.asList(phone, "信用分:0", "车主" + phone.substring(7), "张三", "440301199001011234", "广东 深圳"),
                Arrays.asList(text(inform, R.id.tv_phone), text(inform, R.id.tv_vredit), text(inform, R.id.tv_name),
                        text(inform, R.id.tv_real_name), text(inform, R.id.personid), text(inform, R.id.tv_area)));
        // For a personal user, the company row is hidden.
        assertEquals(View.GONE, inform.findViewById(R.id.rl_company).getVisibility());

        click(inform, R.id.quit);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work queued on the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(inform.isFinishing());
        assertFalse(MyApplication.getInstance().getBooleanValue("is_login"));
        // After logout, getLoginBean returns an empty bean whose user id is null.
        assertNull(MyApplication.getInstance().getLoginBean().getUserId());
        MainActivity after = main();
        click(after, R.id.user);
        // Logged out again, the user button leads back to LoginActivity.
        assertEquals(LoginActivity.class.getName(), started(after));
    }

    @Test
    public void editNicknameAndRegion() throws Exception {
        String phone = registeredUser();
        InformPersonActivity inform = start(InformPersonActivity.class);
        click(inform, R.id.tv_edit);
        assertEquals(PersonEditActivity.class.getName(), started(inform));

        PersonEditActivity edit = start(PersonEditActivity.class);
        // Waits until the edit screen has loaded the current nickname.
        waitFor("profile", () -> ("车主" + phone.substring(7)).equals(text(edit, R.id.et_nicheng)));
        assertEquals("个人用户", text(edit, R.id.type));
        // A nickname of a single space is refused as empty.
        type(edit, R.id.et_nicheng, " ");
        click(edit, R.id.tv_save);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_nicheng, "新昵称");
        click(edit, R.id.iv_pull_down);
        pickCity("浙江省", "杭州市");
        click(edit, R.id.tv_save);
        // Saving counts as done when the edit screen starts InformPersonActivity.
        waitFor("saved", () -> InformPersonActivity.class.getName().equals(started(edit)));

        InformPersonActivity shown = start(InformPersonActivity.class);
        // A fresh profile screen shows the saved values as loaded from the server.
        waitFor("profile from the server", () -> "新昵称".equals(text(shown, R.id.tv_name)));
        assertEquals("浙江省 杭州市", text(shown, R.id.tv_area));
    }

    @Test
    public void creditPoints() throws Exception {
        String phone = registeredUser();
        String userId = server.userIdOf(phone);
        // Two parking spaces are posted straight to the server; the checks below expect 5 points
        // each, 10 in total.
        for (int i = 0; i < 2; i++) {
            post("parkList/saveParking", "userId", userId, "parking_size", "5,2.5,2", "start_time", "2030-01-01 08:00:00",
                    "end_time", "2030-01-01 20:00:00", "address", "深圳市福田区", "latitude", "22.54", "longitude", "114.05",
                    "price", "10", "parking_type", "1");
        }
        InformPersonActivity inform = start(InformPersonActivity.class);
        waitFor("points", () -> "信用分:10".equals(text(inform, R.id.tv_vredit)));
        click(inform, R.id.tv_vredit);
        assertEquals(MycreditActivity.class.getName(), started(inform));

        MycreditActivity credit = start(MycreditActivity.class);
        ListView list = credit.findViewById(R.id.listview);
        // One credit row per posted space; the first row is checked for its reason and its +5
        // score.
        waitForRows(list, 2);
        View first = row(list, 0);
        assertEquals("发布车位", ((TextView) first.findViewById(R.id.reason)).getText().toString());
        assertEquals("+5", ((TextView) first.findViewById(R.id.tv_score)).getText().toString());
    }

    private MainActivity main() {
        // setup takes the activity through create, start and resume, so its views are live.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        mains.add(c);
        return c.get();
    }

    /** The class of the last activity started (by any screen) since the last call, or null. */
    private static String started(Activity activity) {
        // Intents without a component are skipped; null means nothing was started since the queue
        // was last drained.
        String last = null;
        Intent i;
        while ((i = shadowOf(activity).getNextStartedActivity()) != null) {
            if (i.getComponent() != null) {
                last = i.getComponent().getClassName();
            }
        }
        return last;
    }

    /** In the open city dialog: scrolls the province wheel as a finger does, picks the city, confirms. */
    private static void pickCity(String province, String city) {
        // The most recently shown dialog is taken to be the city dialog.
        Dialog dialog = latestDialog();
        NumberPicker p = dialog.findViewById(R.id.province);
        NumberPicker c = dialog.findViewById(R.id.city);
        // setValueInternal with true notifies the province listener the way a real scroll does, so
        // the city wheel can follow; plain setValue would not notify.
        ReflectionHelpers.callInstanceMethod(NumberPicker.class, p, "setValueInternal",
                ClassParameter.from(int.class, Arrays.asList(p.getDisplayedValues()).indexOf(province)),
                ClassParameter.from(boolean.class, true));
        // The city is found by its displayed label in the city list now shown.
        c.setValue(Arrays.asList(c.getDisplayedValues()).indexOf(city));
        dialog.findViewById(R.id.tv_ensure).performClick();
        // Confirming must close the dialog.
        assertFalse(dialog.isShowing());
    }
}
