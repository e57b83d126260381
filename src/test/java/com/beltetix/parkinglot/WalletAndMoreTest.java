/*
 * Robolectric tests drive the wallet, bill, deposit, recharge, withdrawal, message, about, update
 * and share screens against the `server` fake, tapping views and waiting on shown text, toasts and
 * started activities. Most tests register a user and seed a balance or deposit on the server, then
 * open a screen and follow each activity it starts to the next one. Failure cases use refuseNext
 * to make the next call to a path fail with a message, or point Constants.BASE_URL at an
 * unreachable port. The update tests fake the installed and downloaded package signatures through
 * the package manager shadow and run the main looper by hand to watch the download.
 */
package com.beltetix.parkinglot;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.beltetix.parkinglot.activity.AboutActivity;
import com.beltetix.parkinglot.activity.AboutUsActivity;
import com.beltetix.parkinglot.activity.BillActivity;
import com.beltetix.parkinglot.activity.DepoistActivity;
import com.beltetix.parkinglot.activity.LoginActivity;
import com.beltetix.parkinglot.activity.MainActivity;
import com.beltetix.parkinglot.activity.MessageActivivty;
import com.beltetix.parkinglot.activity.MywalletActivity;
import com.beltetix.parkinglot.activity.RechargeActivity;
import com.beltetix.parkinglot.activity.UpdateActivity;
import com.beltetix.parkinglot.activity.UseprotocolActivity;
import com.beltetix.parkinglot.activity.WithdrawalsActivity;
import com.beltetix.parkinglot.adapter.BillAdapter;
import com.beltetix.parkinglot.apshare.ShareEntryActivity;
import com.beltetix.parkinglot.bean.BillBean;
import com.beltetix.parkinglot.utils.Constants;
import com.beltetix.parkinglot.utils.MyApplication;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletAndMoreTest extends AppTestBase {

    /** Starts the wallet screen and waits until it shows the given balance. */
    private static MywalletActivity wallet(String shownBalance) {
        MywalletActivity w = start(MywalletActivity.class);
        waitFor("wallet", () -> shownBalance.equals(text(w, R.id.allprice)));
        return w;
    }

    @Test
    public void walletAndBills() throws Exception {
        String phone = registeredUser();
        String id = server.userIdOf(phone);
        // A balance of 88.5 less the 10 withdrawn gives the 78.50 the wallet must show. The 50
        // deposit refunded by BackMoney becomes the newest bill row, and the deposit is then set
        // to 30, so the shown deposit differs from the refunded one.
        server.setBalance(phone, 88.5);
        post("myWallet/withdrawals", "userId", id, "price", "10");
        server.setDeposit(phone, 50);
        post("myRecharge/BackMoney", "userId", id);
        server.setDeposit(phone, 30);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_menu_wallet);
        MywalletActivity w = follow(main, MywalletActivity.class);
        waitFor("wallet", () -> "78.50".equals(text(w, R.id.allprice)));
        assertEquals("78.50", text(w, R.id.tv_enable));
        assertEquals("30.00", text(w, R.id.tv_deposit));
        assertEquals("200.00", text(w, R.id.min_des));
        // Loading the wallet also writes the balance into the logged-in user held by
        // MyApplication.
        assertEquals(78.5, MyApplication.getInstance().getLoginBean().getBalance(), 0.001);
        click(w, R.id.tv_bill);
        BillActivity bills = follow(w, BillActivity.class);
        ListView list = bills.findViewById(R.id.listview);
        // Rows are newest first, so the refund posted last sits above the withdrawal. In each row,
        // text 0 is the label and text 2 the signed amount.
        waitForRows(list, 2);
        List<String> newest = texts(row(list, 0));
        assertEquals(Arrays.asList("退款", "-50.00"), Arrays.asList(newest.get(0), newest.get(2)));
        List<String> older = texts(row(list, 1));
        assertEquals(Arrays.asList("提现申请", "-10.00"), Arrays.asList(older.get(0), older.get(2)));
    }

    @Test
    public void walletAndBills_failedRequests() throws Exception {
        registeredUser();
        // refuseNext fails only the next call to the named path, with that message. The loading
        // dialog must be dismissed once the error toast shows.
        server.refuseNext("myWallet/myWallet", "服务器繁忙");
        start(MywalletActivity.class);
        waitForToast("服务器繁忙");
        assertFalse(latestDialog().isShowing());
        server.refuseNext("myWallet/myBill", "账单繁忙");
        start(BillActivity.class);
        waitForToast("账单繁忙");
        // Port 1 on the loopback address refuses connections, so every later request fails at the
        // transport and shows the generic failure toast. Toasts are reset first so the wait sees
        // the new one.
        Constants.BASE_URL = "http://127.0.0.1:1/";
        ShadowToast.reset();
        start(BillActivity.class);
        waitFor("bill failure", () -> "请求失败".equals(ShadowToast.getTextOfLatestToast()) && !latestDialog().isShowing());
        ShadowToast.reset();
        MywalletActivity offline = start(MywalletActivity.class);
        waitFor("wallet failure", () -> "请求失败".equals(ShadowToast.getTextOfLatestToast()) && !latestDialog().isShowing());
        // With no wallet data loaded, the deposit row must not open the deposit screen.
        click(offline, R.id.rl_deposit_return);
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void billRows_labelAndSignEveryTypeCode() {
        // Builds one record per type code 1 to 12, with price t.5 and day t % 9 + 1. So code 8
        // lands on day 9 and code 9 wraps to day 1.
        StringBuilder json = new StringBuilder("{\"data\":{\"recordItem\":[");
        for (int t = 1; t <= 12; t++) {
            json.append(t == 1 ? "" : ",").append("{\"type\":\"").append(t).append("\",\"price\":").append(t)
                    .append(".5,\"addTime\":\"2026-01-0").append(t % 9 + 1).append(" 10:00:00\"}");
        }
        BillBean bean = new Gson().fromJson(json.append("]}}").toString(), BillBean.class);
        BillActivity screen = start(BillActivity.class);
        // The adapter is fed directly, with no server call. getView is called with no recycled
        // view and no parent.
        BillAdapter adapter = new BillAdapter(screen);
        adapter.data.addAll(bean.getData().getRecordItem());
        // Index i holds type code i + 1. Codes 1, 2, 5, 8, 10 and 12 are shown with a plus sign
        // and the rest with a minus.
        String[] expected = {"充值 +1.50", "押金 +2.50", "支付 -3.50", "退款 -4.50", "收款 +5.50", "预付费 -6.50",
                "争议扣除 -7.50", "争议返还 +8.50", "提现申请 -9.50", "提现驳回 +10.50", "车位主退还预约金 -11.50",
                "租用人退还预约金 +12.50"};
        for (int i = 0; i < 12; i++) {
            List<String> shown = texts(adapter.getView(i, null, null));
            assertEquals(expected[i], shown.get(0) + " " + shown.get(2));
            // Text 1 is the time, unchanged; for example, i = 8 (code 9) gives day (9 % 9) + 1 =
            // 1.
            assertEquals("2026-01-0" + ((i + 1) % 9 + 1) + " 10:00:00", shown.get(1));
        }
    }

    @Test
    public void deposit() throws Exception {
        String phone = registeredUser();
        server.setDeposit(phone, 50);
        MywalletActivity w = start(MywalletActivity.class);
        waitFor("deposit", () -> "50.00".equals(text(w, R.id.tv_deposit)));
        click(w, R.id.rl_deposit_return);
        DepoistActivity d = follow(w, DepoistActivity.class);
        // The deposit screen offers 150.00 to pay. The confirm tap creates a server order for that
        // amount before the payment step reports failure.
        assertEquals("150.00", text(d, R.id.chongzhi));
        assertEquals("当前押金：50.0元", text(d, R.id.now_depoist));
        click(d, R.id.confirm);
        waitForToast("支付失败,请重试");
        // Reads the server's private orders map and takes the entry last in iteration order as the
        // one the confirm tap created.
        Map<String, ?> orders = ReflectionHelpers.getField(server, "orders");
        Object order = orders.values().toArray()[orders.size() - 1];
        assertEquals(150.0, (double) ReflectionHelpers.getField(order, "price"), 0.001);
        // The first return tap is refused and must start nothing. The second succeeds and leads
        // back to the wallet with the deposit cleared.
        server.refuseNext("myRecharge/BackMoney", "您有未完成的订单，暂时无法退还押金");
        click(d, R.id.tv_return);
        waitForToast("您有未完成的订单，暂时无法退还押金");
        assertNull(shadowOf(d).getNextStartedActivity());
        click(d, R.id.tv_return);
        waitForToast("退还成功");
        MywalletActivity after = follow(d, MywalletActivity.class);
        waitFor("deposit refunded", () -> "0.00".equals(text(after, R.id.tv_deposit)));
    }

    @Test
    public void deposit_refundRefusedForZeroDeposit() throws Exception {
        registeredUser();
        // The screen is built from intent extras alone: deposit 0 and a minimum of 200, which the
        // pay field shows as 200.00.
        DepoistActivity d = Robolectric.buildActivity(DepoistActivity.class, new Intent().putExtra("deposit", 0.0)
                .putExtra("deposit_min", 200.0)).setup().get();
        assertEquals("200.00", text(d, R.id.chongzhi));
        click(d, R.id.tv_return);
        // The zero-deposit check needs no request, so its toast is present at once without
        // waiting.
        assertEquals("您的押金为0，无法进行一秒退还", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void recharge() throws Exception {
        String phone = registeredUser();
        server.setBalance(phone, 5);
        MywalletActivity w = wallet("5.00");
        click(w, R.id.rl_balance_recharge);
        RechargeActivity r = follow(w, RechargeActivity.class);
        type(r, R.id.et_money, "50");
        click(r, R.id.confirm);
        // A failed payment leaves the server balance at its seeded 5.
        waitForToast("支付失败,请重试");
        assertEquals(5.0, server.balanceOf(phone), 0.001);
    }

    @Test
    public void recharge_refusesEmptyOrZeroAndReportsWechatNotStarted() throws Exception {
        registeredUser();
        RechargeActivity r = start(RechargeActivity.class);
        // Empty, zero and non-numeric amounts all give the same prompt and no progress dialog.
        // latestDialog may be null if no dialog was ever shown, and toasts are reset so each round
        // checks its own.
        for (String amount : new String[]{"", "0", "abc"}) {
            ShadowToast.reset();
            type(r, R.id.et_money, amount);
            click(r, R.id.confirm);
            assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
            assertFalse(latestDialog() != null && latestDialog().isShowing());
        }
        // Choosing WeChat pay with a valid amount reaches the WeChat launch, which reports that it
        // could not start.
        click(r, R.id.wepay);
        type(r, R.id.et_money, "20");
        click(r, R.id.confirm);
        waitForToast("微信支付调起失败");
    }

    @Test
    public void withdraw() throws Exception {
        String phone = registeredUser();
        server.setBalance(phone, 100);
        MywalletActivity w = wallet("100.00");
        click(w, R.id.rl_withdrawals);
        WithdrawalsActivity wd = follow(w, WithdrawalsActivity.class);
        // The withdrawal screen loads its own balance rather than taking it from the wallet.
        waitFor("balance", () -> "100.00".equals(text(wd, R.id.tv_balance)));
        type(wd, R.id.et_money, "30");
        click(wd, R.id.confirm);
        waitForToast("提现申请已提交");
        assertTrue(wd.isFinishing());
        // 100 less 30 leaves 70 on the server. The bill gains a type 9 entry, the code labelled as
        // a withdrawal request in the bill row test.
        assertEquals(70.0, server.balanceOf(phone), 0.001);
        assertTrue(post("myWallet/myBill", "userId", server.userIdOf(phone)).contains("\"type\":\"9\",\"price\":30.0"));
        // Reopening the wallet must show the reduced balance.
        wallet("70.00");
    }

    @Test
    public void withdraw_refusesOverBalanceEmptyAndServerRefusal() throws Exception {
        String phone = registeredUser();
        server.setBalance(phone, 20);
        WithdrawalsActivity wd = start(WithdrawalsActivity.class);
        waitFor("balance", () -> "20.00".equals(text(wd, R.id.tv_balance)));
        // 20.01 against a balance of 20 is refused by the screen before any request, so the toast
        // is checked at once.
        type(wd, R.id.et_money, "20.01");
        click(wd, R.id.confirm);
        assertEquals("提现金额不能大于余额", ShadowToast.getTextOfLatestToast());
        type(wd, R.id.et_money, "");
        click(wd, R.id.confirm);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // The server balance drops to 5 while the screen still shows 20, so 15 passes the screen's
        // own check. The server's refusal must then be shown, with the screen left open and the
        // balance unchanged.
        server.setBalance(phone, 5);
        type(wd, R.id.et_money, "15");
        click(wd, R.id.confirm);
        waitForToast("余额不足");
        assertFalse(wd.isFinishing());
        assertEquals(5.0, server.balanceOf(phone), 0.001);
    }

    @Test
    public void messages() throws Exception {
        String phone = registeredUser();
        server.setBalance(phone, 9);
        // 9 less 3 leaves enough balance, and the withdrawal adds a message with the amount to two
        // decimals.
        post("myWallet/withdrawals", "userId", server.userIdOf(phone), "price", "3");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.message);
        MessageActivivty m = follow(main, MessageActivivty.class);
        ListView lv = m.findViewById(R.id.lv);
        // Newest first: the withdrawal message sits above the one written at registration.
        waitForRows(lv, 2);
        assertEquals("提现申请已提交，金额3.00元", texts(row(lv, 0)).get(0));
        assertEquals("注册成功，欢迎使用", texts(row(lv, 1)).get(0));
    }

    @Test
    public void messages_needALogin() {
        // No user is registered here, so tapping messages sends the user to login.
        MainActivity main = start(MainActivity.class);
        click(main, R.id.message);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutAndAgreement() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_menu_about);
        AboutUsActivity us = follow(main, AboutUsActivity.class);
        assertEquals("V 1.0", text(us, R.id.tv_version_name));
        // Each follow reads the next activity started by the about-us screen, so the three rows
        // are tapped on it in turn.
        click(us, R.id.rl_about);
        AboutActivity about = follow(us, AboutActivity.class);
        assertEquals("V 1.0", text(about, R.id.tv_version_name));
        assertEquals(about.getString(R.string.about_text), text(about, R.id.tv_about));
        click(us, R.id.rl_agreement);
        UseprotocolActivity agreement = follow(us, UseprotocolActivity.class);
        assertTrue(text(agreement, R.id.tv_protocol).length() > 100);
        assertEquals(agreement.getString(R.string.useprotocol_text), text(agreement, R.id.tv_protocol));
        click(us, R.id.rl_update);
        follow(us, UpdateActivity.class);
    }

    /** The update screen once the version answer is shown, the installed package signed with `installed`. */
    private static UpdateActivity updateScreen(String installed, String archive) {
        Context app = RuntimeEnvironment.getApplication();
        // The installed package's signature comes from `installed`, and the archive info
        // registered for the download path comes from `archive`. The update tests expect a
        // mismatch between them to fail the download.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(installed)};
        PackageInfo info = new PackageInfo();
        info.packageName = app.getPackageName();
        info.signatures = new Signature[]{new Signature(archive)};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk().getAbsolutePath(), info);
        UpdateActivity u = start(UpdateActivity.class);
        waitFor("version", () -> text(u, R.id.version).startsWith("已有新版本"));
        return u;
    }

    private static File apk() {
        // Every update test reads and writes this one file in the app's external files directory.
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "xqwl2.apk");
    }

    @Test
    public void checkForUpdate() {
        UpdateActivity u = updateScreen("a1b2", "a1b2");
        assertEquals("已有新版本:小栖位来1.1", text(u, R.id.version));
        assertEquals("1. 优化地图找车位\n2. 修复已知问题", text(u, R.id.tv_inform));
        // a second tap while the download runs starts nothing more; it is handed to the screen
        // before the looper runs, so the download can't end in between
        View update = u.findViewById(R.id.tv_update);
        update.performClick();
        u.onViewClicked(update);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("开始下载...", ShadowToast.getTextOfLatestToast());
        // A single toast shows that the second tap started no second download; notification 1
        // carries the progress.
        assertEquals(1, ShadowToast.shownToastCount());
        NotificationManager nm = (NotificationManager) u.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(1));
        int top = 0;
        // Runs main-looper tasks one at a time for up to 15 s of wall time, recording the highest
        // progress seen on notification 1 and stopping when an activity start appears. Once the
        // notification is removed, the last maximum is kept.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 15000;
        Intent install = null;
        while (install == null && System.currentTimeMillis() < end) {
            if (!looper.isIdle()) {
                looper.runOneTask();
                Notification n = shadowOf(nm).getNotification(1);
                top = n == null ? top : Math.max(top, n.extras.getInt(Notification.EXTRA_PROGRESS));
            }
            install = shadowOf(u).getNextStartedActivity();
        }
        assertNotNull("no install step", install);
        // The progress reached 100 and the notification was cancelled before the install intent.
        // That intent views the downloaded file, which is 16 KiB, that is 16384 bytes.
        assertEquals(100, top);
        assertNull(shadowOf(nm).getNotification(1));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk().getAbsolutePath(), install.getData().getPath());
        assertEquals(16 * 1024, apk().length());
        // the second tap installs the file already downloaded
        ShadowToast.reset();
        click(u, R.id.tv_update);
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(Intent.ACTION_VIEW, shadowOf(u).getNextStartedActivity().getAction());
    }

    @Test
    public void update_refusesPackageOfOtherSignatureAndOffersNothingWhenUpToDate() throws Exception {
        UpdateActivity u = updateScreen("a1b2", "c3d4");
        // A mismatched archive signature fails the download and deletes the file, so nothing is
        // installed.
        click(u, R.id.tv_update);
        waitForToast("下载失败");
        assertFalse(apk().exists());
        assertNull(shadowOf(u).getNextStartedActivity());
        // A file already at the path is checked against the same mismatched archive signature and
        // is also rejected, with one failure toast and the file removed.
        try (FileOutputStream out = new FileOutputStream(apk())) {
            out.write(new byte[]{1, 2, 3});
        }
        ShadowToast.reset();
        click(u, R.id.tv_update);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(apk().exists());
        Context app = RuntimeEnvironment.getApplication();
        // With the installed version code raised to 2, a new screen reports no update, and the
        // button only shows a toast.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        UpdateActivity latest = start(UpdateActivity.class);
        waitFor("version", () -> "已是最新版本，无需更新".equals(text(latest, R.id.version)));
        click(latest, R.id.tv_update);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareCallbackDeclaredAndStartable() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ComponentName share = new ComponentName(app, ShareEntryActivity.class);
        // The share entry activity must be exported and must stay open after setup when started by
        // explicit component.
        assertTrue(app.getPackageManager().getActivityInfo(share, 0).exported);
        Activity a = Robolectric.buildActivity(ShareEntryActivity.class, new Intent().setComponent(share)).setup().get();
        assertFalse(a.isFinishing());
    }
}
