/*
 * Covers the 我的 tab and the screens it opens, against the server: profile fields, pickers, the
 * SetValueActivity editor, avatar upload, the storage bar, payment, orders and about. Each test
 * makes a new user and may seed data with post. It then logs in and usually waits for the profile
 * before touching views. Before each test the default EventBus instance is cleared, so no earlier
 * test's screens stay registered. Tests that register this class record every
 * SubscriberExceptionEvent in failures and assert it stays empty, so a subscriber that throws
 * after its screen is gone fails the test.
 */
package com.misabex.mylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.misabex.mylife.activity.AboutActivity;
import com.misabex.mylife.activity.LoginActivity;
import com.misabex.mylife.activity.MainActivity;
import com.misabex.mylife.activity.OrderListActivity;
import com.misabex.mylife.activity.PaymentActivity;
import com.misabex.mylife.activity.doc.DocListActivity;
import com.misabex.mylife.activity.doc.DocTreeActivity;
import com.misabex.mylife.activity.mine.SetValueActivity;
import com.misabex.mylife.adapter.SpaceListAdapter;
import com.misabex.mylife.httputils.Urls;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MineTest extends AppTestBase {

    /**
     * Throwables reported by EventBus once this test registered itself; compared against "[]" so
     * any entries appear in the failure message.
     */
    private final List<Throwable> failures = new ArrayList<>();

    /** A new process has a new EventBus: forget what earlier tests' screens registered. */
    @Before
    public void freshEventBus() throws Exception {
        // Reflection nulls the static default instance so the next EventBus.getDefault() builds a
        // new bus; a static field is set with a null target.
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Subscribe
    public void failed(SubscriberExceptionEvent event) {
        failures.add(event.throwable);
    }

    /** Logs in and opens the 我的 tab, once its profile has come. */
    private static MainActivity mine(String mobile) {
        // The profile counts as loaded once score_tip shows the mobile number.
        MainActivity main = login(mobile);
        click(main, R.id.tab_mine);
        waitFor("profile", () -> t(main, R.id.score_tip).equals(mobile));
        return main;
    }

    private static String t(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String started() {
        // Consumes the next started activity; with none started this throws a
        // NullPointerException.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    private static String tokenOf(String mobile) throws IOException {
        return post("login", "username", mobile, "password", "123456").getAsJsonObject("data").get("token").getAsString();
    }

    private static String token() {
        // Reads the token the app stored in its "mylife" preferences, that of the user logged in
        // through the UI.
        return RuntimeEnvironment.getApplication().getSharedPreferences("mylife", 0).getString("token", "");
    }

    private static JsonObject first(JsonObject answer) {
        // Returns the first element of data; an empty array throws.
        return answer.getAsJsonArray("data").get(0).getAsJsonObject();
    }

    private static JsonObject profile() {
        try {
            return post("getUserInfo", "token", token()).getAsJsonObject("data");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void pick(int index) {
        ListView list = ((AlertDialog) latestDialog()).getListView();
        // The item view is built from the adapter, so a listener that reads the clicked view gets
        // a real one.
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
    }

    @Test
    public void theProfileShowsWhatTheServerHasAndNothingElse() throws Exception {
        String mobile = newUser();
        // Only realname and sex are seeded. Every other field must show 暂无, and nick_tv shows the
        // same realname as tv_text.
        post("updateUserInfo", "token", tokenOf(mobile), "realname", "张三", "person_sex", "男");
        MainActivity main = mine(mobile);
        int[] ids = {R.id.tv_text, R.id.nick_tv, R.id.sex_tv, R.id.birth_tv, R.id.height_tv, R.id.weight_tv, R.id.singn_tv};
        String[] shown = {"张三", "张三", "男", "暂无", "暂无", "暂无", "暂无"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], t(main, ids[i]));
        }
    }

    @Test
    public void picksShowAtOnceAndAreStored() throws Exception {
        MainActivity main = mine(newUser());
        click(main, R.id.sexLL);
        // Index 1 of the sex list is 女.
        pick(1);
        assertEquals("女", t(main, R.id.sex_tv));
        waitForToast("修改成功");
        click(main, R.id.heightLL);
        // Height index 75 shows 175cm, an offset of 100 from the index; weight index 25 shows
        // 65kg, an offset of 40.
        pick(75);
        assertEquals("175cm", t(main, R.id.height_tv));
        // The pick shows with its unit at once; once the profile is reloaded from the server it
        // shows the bare number.
        waitFor("height", () -> t(main, R.id.height_tv).equals("175"));
        click(main, R.id.weightLL);
        pick(25);
        assertEquals("65kg", t(main, R.id.weight_tv));
        waitFor("weight", () -> t(main, R.id.weight_tv).equals("65"));
        // Clearing toasts makes the next waitForToast see only the birthday's.
        ShadowToast.reset();
        click(main, R.id.birthLL);
        DatePickerDialog date = (DatePickerDialog) latestDialog();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // The date picker is bounded from 1950-01-01 to today.
        assertEquals("1950-01-01", day.format(date.getDatePicker().getMinDate()));
        assertEquals(day.format(new Date()), day.format(date.getDatePicker().getMaxDate()));
        // DatePicker months count from 0, so month 4 is May, giving 1990-05-03.
        date.updateDate(1990, 4, 3);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work queued by the click before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1990-05-03", t(main, R.id.birth_tv));
        waitForToast("修改成功");
        JsonObject p = profile();
        assertEquals("女", p.get("person_sex").getAsString());
        assertEquals("175", p.get("person_height").getAsString());
        assertEquals("65", p.get("person_weight").getAsString());
        assertEquals("1990-05-03", p.get("person_birthday").getAsString());
    }

    @Test
    public void nicknameAndSignComeBackFromSetValueOnlyToTheLiveProfile() throws Exception {
        MainActivity main = mine(newUser());
        click(main, R.id.signLL);
        // SetValueActivity edits one value in R.id.neckname; its title shows which one, starting
        // empty for a new user.
        SetValueActivity set = next(SetValueActivity.class);
        assertEquals("填写简介", t(set, R.id.toolbar_title));
        assertEquals("", t(set, R.id.neckname));
        // An empty value only shows a toast and keeps the editor open.
        click(set, R.id.toolbar_right);
        assertEquals("请您输入简介", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
        type(set, R.id.neckname, "爱生活");
        click(set, R.id.toolbar_right);
        assertTrue(set.isFinishing());
        // The value reaches the tab as soon as the editor finishes, before the server's 修改成功.
        assertEquals("爱生活", t(main, R.id.singn_tv));
        waitForToast("修改成功");
        click(main, R.id.nickLL);
        set = next(SetValueActivity.class);
        assertEquals("填写昵称", t(set, R.id.toolbar_title));
        type(set, R.id.neckname, "小明");
        click(set, R.id.toolbar_right);
        assertEquals("小明", t(main, R.id.nick_tv));
        // The nickname shows in nick_tv at once and in tv_text once the profile is reloaded.
        waitFor("nickname", () -> t(main, R.id.tv_text).equals("小明"));
        assertEquals("爱生活", profile().get("person_sign").getAsString());
        click(main, R.id.signLL);
        // Reopening the editor prefills the sign it last saved.
        assertEquals("爱生活", t(next(SetValueActivity.class), R.id.neckname));
        // Logout finishes the tabs; Android then destroys them, which Robolectric leaves to the test.
        click(main, R.id.outLogin_tv);
        ((MaterialDialog) latestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(main.isFinishing() && started().equals(LoginActivity.class.getName()));
        // Destroying the logged-out tabs by hand lets their registrations end before the second
        // user logs in.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        // Registering only now ignores anything from the first user's screens; failures must stay
        // empty while the second user edits.
        EventBus.getDefault().register(this);
        MainActivity again = mine(newUser());
        assertEquals("暂无", t(again, R.id.singn_tv));
        click(again, R.id.nickLL);
        set = next(SetValueActivity.class);
        type(set, R.id.neckname, "小红");
        click(set, R.id.toolbar_right);
        waitFor("new nickname", () -> profile().get("realname").getAsString().equals("小红"));
        // The second user's sign is still null, so the first user's sign did not leak into this
        // save.
        assertTrue(profile().get("person_sign").isJsonNull());
        assertEquals("[]", failures.toString());
    }

    @Test
    public void editsMadeBeforeTheProfileCameAreSavedAlone() throws Exception {
        String mobile = newUser();
        post("updateUserInfo", "token", tokenOf(mobile), "realname", "张三", "person_sign", "爱生活");
        // The tab is opened without waiting for the profile, so the sex edit may race the profile
        // load.
        MainActivity main = login(mobile);
        click(main, R.id.tab_mine);
        click(main, R.id.sexLL);
        pick(1);
        waitFor("sex", () -> t(main, R.id.sex_tv).equals("女") && t(main, R.id.tv_text).equals("张三"));
        // Both the new sex and the seeded realname are on the server, so the sex edit did not
        // overwrite the name.
        assertEquals("女 张三", profile().get("person_sex").getAsString() + " " + profile().get("realname").getAsString());
        // Android destroys the tabs behind the nickname editor, and makes them again after it.
        click(main, R.id.nickLL);
        SetValueActivity set = next(SetValueActivity.class);
        // The tabs are destroyed while the editor is open, so its result arrives with no live tab.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        type(set, R.id.neckname, "小明");
        click(set, R.id.toolbar_right);
        EventBus.getDefault().register(this);
        // A fresh MainActivity stands for the tabs Android creates again after the editor.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(again, R.id.tab_mine);
        // No subscriber threw while the editor's result arrived with no tab alive.
        assertEquals("[]", failures.toString());
        waitFor("nickname", () -> t(again, R.id.tv_text).equals("小明"));
        // The seeded sign survives, so saving the nickname left the other fields alone.
        assertEquals("爱生活", profile().get("person_sign").getAsString());
    }

    @Test
    public void anAvatarIsUploadedSavedAndServedOrTheFailureIsShown() throws Exception {
        MainActivity main = mine(newUser());
        click(main, R.id.headImg);
        // Tapping the avatar asks for a single picture under request code 188.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals(188, pick.requestCode);
        assertFalse(pick.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        File file = new File(main.getCacheDir(), "me.png");
        // The bytes need not form an image; they are stored as given and compared after the
        // download.
        Files.write(file.toPath(), "a picture".getBytes());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The server is polled until avatar_url is set; the key lies under avatar/ and ends with
        // the file name.
        waitFor("avatar", () -> !profile().get("avatar_url").isJsonNull());
        String key = profile().get("avatar_url").getAsString();
        assertTrue(key, key.startsWith("avatar/") && key.endsWith("me.png"));
        try (InputStream in = new URL(Urls.QINIU_URL + key).openStream()) {
            assertEquals("a picture", new String(in.readAllBytes()));
        }
        // A missing file shows 上传失败 and keeps the earlier avatar key.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(file + ".gone"))));
        waitForToast("上传失败");
        assertEquals(key, profile().get("avatar_url").getAsString());
    }

    @Test
    public void storageRisesWithDocumentUploads() throws Exception {
        String mobile = newUser();
        String token = tokenOf(mobile);
        post("addTag", "token", token, "tagName", "家", "type", "2", "fatherId", "0");
        String home = first(post("getTag", "token", token, "type", "2", "fatherId", "0")).get("id").getAsString();
        post("addTag", "token", token, "tagName", "证件", "type", "2", "fatherId", home);
        MainActivity main = mine(mobile);
        MaterialProgressBar bar = main.findViewById(R.id.progressBar);
        // A new user has 2097152 KB of space, shown as 2.0G with 2048.0M left; the bar's maximum
        // is that KB figure.
        waitFor("storage", () -> bar.getMax() == 2097152);
        assertEquals("0.0%", t(main, R.id.zhanbi));
        assertEquals("总空间2.0G  剩余2048.0M", t(main, R.id.totalsize));
        click(main, R.id.tab_home);
        // Taps the first home tag and then its first child to reach the file list of 证件.
        tap(main);
        tap(next(DocTreeActivity.class));
        DocListActivity docs = next(DocListActivity.class);
        click(docs, R.id.toolbar_right);
        waitFor("sheet", () -> latestDialog() instanceof AlertDialog);
        // Item 0 of the add sheet starts the picture pick answered below.
        pick(0);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(docs).getNextStartedActivityForResult();
        File file = new File(docs.getCacheDir(), "big.bin");
        // 1 MiB of zeros is 1024 KB, so progress becomes 1024 and usage 1024 / 2097152 = 0.0488%,
        // shown as 0.05%.
        Files.write(file.toPath(), new byte[1024 * 1024]);
        shadowOf(docs).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitForToast("上传成功");
        // The figures are checked after a pause and resume, the way the tabs come back from the
        // document screens.
        comeBack(main);
        waitFor("used", () -> bar.getProgress() == 1024);
        assertEquals("0.05%", t(main, R.id.zhanbi));
        // The same stored file filed 1600 times more.
        String tag = first(post("getTag", "token", token, "type", "2", "fatherId", home)).get("id").getAsString();
        String key = first(post("getFileList", "token", token, "tagId", tag)).get("file_url").getAsString();
        // 1600 more copies make 1601 × 1024 = 1639424 KB used, and 1639424 / 2097152 = 78.17%.
        post("upDoc", "token", token, "tagId", tag, "avatar_url", "2", "jsonStr", String.join(",", Collections.nCopies(1600, key)));
        comeBack(main);
        waitFor("full", () -> t(main, R.id.zhanbi).equals("78.17%"));
        assertEquals(1601 * 1024, bar.getProgress());
    }

    @Test
    public void aPackageIsPickedAndOrderedButBillingLeavesItUnpaid() throws Exception {
        MainActivity main = mine(newUser());
        click(main, R.id.chongzhiLL);
        // chongzhiLL and pay_layout both start PaymentActivity; started consumes the first start,
        // and the second one drives the rest.
        assertEquals(PaymentActivity.class.getName(), started());
        click(main, R.id.pay_layout);
        PaymentActivity pay = next(PaymentActivity.class);
        RecyclerView spaces = pay.findViewById(R.id.recyclerView_space);
        // There are four packages: the first has no discount label, and the second shows 45元 for
        // 50G with 9.5折.
        waitFor("packages", () -> spaces.getChildCount() == 4);
        assertEquals("10G\n10元", text(spaces.getChildAt(0), R.id.yibai_tv));
        assertEquals(View.GONE, spaces.getChildAt(0).findViewById(R.id.sale_tv).getVisibility());
        assertEquals("50G\n45元", text(spaces.getChildAt(1), R.id.yibai_tv));
        assertEquals("9.5折", text(spaces.getChildAt(1), R.id.sale_tv));
        click(pay, R.id.pay_btn);
        // Paying with nothing chosen only shows a toast.
        assertEquals("请选择空间", ShadowToast.getTextOfLatestToast());
        spaces.getChildAt(1).performClick();
        SpaceListAdapter adapter = (SpaceListAdapter) spaces.getAdapter();
        // Clicking row 1 flags that package while 0 and 2 stay unflagged.
        assertTrue(adapter.getItem(1).isFlag() && !adapter.getItem(0).isFlag() && !adapter.getItem(2).isFlag());
        click(pay, R.id.pay_btn);
        // With no payment made, the order is still created and reported unpaid. Its space is in
        // KB, 50 × 1024 × 1024, and the user's space stays at 2097152.
        waitFor("order", () -> ShadowToast.getTextOfLatestToast().startsWith("支付未完成"));
        JsonObject order = first(post("orderList", "token", token()));
        assertEquals("支付未完成，订单" + order.get("order_no").getAsString() + "未支付", ShadowToast.getTextOfLatestToast());
        assertEquals(50 * 1024 * 1024, order.get("space").getAsLong());
        assertEquals(0, order.get("payed").getAsInt());
        assertEquals(2097152, post("getFilesize", "token", token()).getAsJsonObject("data").get("space").getAsLong());
    }

    @Test
    public void theOrdersShowWhatWasBoughtAndWhetherItWasPaid() throws Exception {
        String mobile = newUser();
        String token = tokenOf(mobile);
        // spaceId 1 orders 10G and spaceId 3 orders 100G; only the second is marked paid on the
        // test server.
        post("order", "token", token, "spaceId", "1");
        JsonObject paid = first(post("order", "token", token, "spaceId", "3"));
        server.markPaid(paid.get("order_no").getAsString());
        MainActivity main = mine(mobile);
        // Only the paid 100G is added: 2G + 100G = 102.0G, and 102 × 1024 = 104448M free.
        waitFor("storage", () -> t(main, R.id.totalsize).equals("总空间102.0G  剩余104448.0M"));
        click(main, R.id.orderLL);
        OrderListActivity orders = next(OrderListActivity.class);
        assertEquals("订单列表", t(orders, R.id.toolbar_title));
        RecyclerView list = orders.findViewById(R.id.rv_city);
        // The paid order, placed second, is row 0, and the unpaid 10G order is row 1.
        waitFor("orders", () -> list.getChildCount() == 2);
        View row = list.getChildAt(0);
        assertEquals(paid.get("order_no").getAsString(), text(row, R.id.tv_order_number));
        assertEquals("80.0", text(row, R.id.tv_order_total_price));
        assertEquals("100G", text(row, R.id.tv_goods_name));
        assertEquals(paid.get("created").getAsString(), text(row, R.id.tv_order_time));
        assertEquals("已支付", text(row, R.id.order_type));
        assertEquals("10G", text(list.getChildAt(1), R.id.tv_goods_name));
        assertEquals("未支付", text(list.getChildAt(1), R.id.order_type));
    }

    @Test
    public void aboutShowsTheAppsNameAndVersion() throws Exception {
        MainActivity main = mine(newUser());
        click(main, R.id.aboutLL);
        AboutActivity about = next(AboutActivity.class);
        assertEquals("关于我们", t(about, R.id.toolbar_title));
        // The about screen shows the app name followed by its version.
        assertEquals("我的生活  v1.0", t(about, R.id.version_tv));
    }

    /** Taps the first tag bubble once the tags have come. */
    private static void tap(Activity activity) {
        ViewGroup flake = activity.findViewById(R.id.custom_view);
        // Waits for the tag view to fill before clicking its first bubble.
        waitFor("tags", () -> flake.getChildCount() > 0);
        flake.getChildAt(0).performClick();
    }

    /** The tabs come back to the front after another screen, as Android pauses and resumes them. */
    private static void comeBack(MainActivity main) {
        // Pause comes before resume, in lifecycle order; the resume is what makes the tab show the
        // new storage figures.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
    }
}
