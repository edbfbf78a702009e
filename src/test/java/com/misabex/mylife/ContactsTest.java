/*
 * Drives the contacts tab end to end against the stub server: tag bubbles at the root and under a
 * tag, the contact list of a child tag with its sorting, letter bar, search, add, edit, delete and
 * call, import from the phone's address book, and the map of contacts per city. Each test makes a
 * fresh user and prepares tags and contacts straight through the API with call and tag. It then
 * logs in through the screens, drives them with the helpers at the end, and checks both the screen
 * and the server's state read back through call. Screens are reached in a fixed order, phoneTab,
 * then openTag, then openContacts, each waiting for the loading dialog to close.
 */
package com.misabex.mylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.misabex.mylife.activity.MainActivity;
import com.misabex.mylife.activity.MapActivity;
import com.misabex.mylife.activity.phone.ChoosePhoneListActivity;
import com.misabex.mylife.activity.phone.PhoneListNewActivity;
import com.misabex.mylife.activity.phone.PhoneTreeActivity;
import com.misabex.mylife.bean.MyPhoneBean;
import com.misabex.mylife.bean.UserPhoneList;
import com.misabex.mylife.view.WaterFlake;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Supplier;
import java.util.stream.IntStream;
import java.util.stream.StreamSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The 通讯录 tab: tags, child tags, the contacts of a tag, import from the phone, the map. */
public class ContactsTest extends AppTestBase {

    @Test
    public void phoneTabAddsRenamesOpensAndDeletesTags() throws IOException {
        String mobile = newUser();
        View tab = phoneTab(login(mobile));
        WaterFlake flake = tab.findViewById(R.id.custom_view);
        // The add icon opens an input dialog; a one-character name leaves its positive button
        // disabled.
        tab.findViewById(R.id.add_img).performClick();
        ((MaterialDialog) latestDialog()).getInputEditText().setText("一");
        assertFalse(((MaterialDialog) latestDialog()).getActionButton(DialogAction.POSITIVE).isEnabled());
        input("朋友");
        waitFor("tag 朋友", () -> bubbles(flake).equals(List.of("朋友")));
        // A long click opens the action sheet whose items sheet picks by label.
        flake.getChildAt(0).performLongClick();
        sheet("修改");
        input("老朋友");
        waitFor("renamed", () -> bubbles(flake).equals(List.of("老朋友")));
        // The rename reached the server too: the root tags (fatherId 0) of type 1 list only the
        // new name.
        assertEquals("[老朋友]", names(call(mobile, "getTag", "type", "1", "fatherId", "0"), "tagName").toString());
        flake.getChildAt(0).performClick();
        // A tap opens the child tag screen, titled with the tag's name.
        assertEquals("老朋友", text(next(PhoneTreeActivity.class).getWindow().getDecorView(), R.id.toolbar_title));
        flake.getChildAt(0).performLongClick();
        sheet("删除");
        waitForToast("删除成功");
        waitFor("deleted", () -> bubbles(flake).isEmpty());
    }

    @Test
    public void phoneTreeAddsRenamesOpensAndDeletesChildTags() throws IOException {
        String mobile = newUser();
        // The parent tag is made through the API, so the screens open straight onto it.
        String father = tag(mobile, "家人", "0");
        PhoneTreeActivity tree = openTag(login(mobile));
        WaterFlake flake = tree.findViewById(R.id.custom_view);
        // The toolbar's right button adds a child tag under the opened one.
        click(tree, R.id.toolbar_right);
        input("父母");
        waitFor("child 父母", () -> bubbles(flake).equals(List.of("父母")));
        flake.getChildAt(0).performLongClick();
        sheet("修改");
        input("姐妹");
        waitFor("renamed", () -> bubbles(flake).equals(List.of("姐妹")));
        JsonElement children = call(mobile, "getTag", "type", "1", "fatherId", father);
        assertEquals("[姐妹]", names(children, "tagName").toString());
        flake.getChildAt(0).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Class, tagName and tagId are joined into one string so a mismatch shows all three; the
        // id is that of the last child the server lists.
        assertEquals(PhoneListNewActivity.class.getName() + " 姐妹 " + id(children), intent.getComponent().getClassName()
                + " " + intent.getStringExtra("tagName") + " " + intent.getStringExtra("tagId"));
        flake.getChildAt(0).performLongClick();
        sheet("删除");
        waitFor("deleted", () -> bubbles(flake).isEmpty());
    }

    @Test
    public void contactListSortsSearchesAddsEditsDeletesAndCalls() throws Exception {
        String mobile = newUser();
        // Contacts sit under a child tag, 大学 under 同学, since openContacts taps the first bubble on
        // two levels.
        String tag = tag(mobile, "大学", tag(mobile, "同学", "0"));
        // jsonStr holds number,name pairs separated by semicolons, nine contacts here.
        call(mobile, "addUserPhone", "tagId", tag, "jsonStr", "13900000001,张三;13900000002,李四;13900000003,赵六;"
                + "13900000004,安娜;13900000005,白云;13900000006,陈晨;13900000007,丁一;13900000008,方芳;13900000009,黄河");
        PhoneListNewActivity list = openContacts(login(mobile));
        RecyclerView rv = list.findViewById(R.id.rv_city);
        waitFor("contacts", () -> rows(rv).size() == 9);
        // Rows are sorted by the pinyin of the name: an (安娜) first, zhao (赵六) last.
        assertEquals("[安娜, 白云, 陈晨, 丁一, 方芳, 黄河, 李四, 张三, 赵六]", rows(rv).toString());
        // The first item decoration's private map keys is read by reflection: it holds the row
        // position where each letter's group begins.
        Field keys = rv.getItemDecorationAt(0).getClass().getDeclaredField("keys");
        keys.setAccessible(true);
        // Nine rows give eight keys: 张三 at 7 and 赵六 at 8 share Z, so 8 has none, and letters with
        // no contact, such as E, are absent.
        assertEquals("{0=A, 1=B, 2=C, 3=D, 4=F, 5=H, 6=L, 7=Z}", keys.get(rv.getItemDecorationAt(0)).toString());
        View bar = list.findViewById(R.id.slideBar);
        // Index 3 is D, so the list scrolls until 丁一, row 3, is the first shown.
        letter(bar, 3);
        waitFor("scrolled to D", () -> firstShown(rv) == 3);
        SearchView search = list.findViewById(R.id.et_city_name);
        // Search matches the start of the pinyin (zh), the name itself (李) and a part of the
        // number (0000009); an empty query brings back all nine.
        search.setQuery("zh", false);
        waitFor("pinyin zh", () -> rows(rv).equals(List.of("张三", "赵六")));
        search.setQuery("李", false);
        waitFor("name 李", () -> rows(rv).equals(List.of("李四")));
        search.setQuery("0000009", false);
        waitFor("number", () -> rows(rv).equals(List.of("黄河")));
        search.setQuery("", false);
        waitFor("all again", () -> rows(rv).size() == 9);

        // Each entry is name, number and expected toast: an empty name, then an empty number, are
        // refused before a full entry is added.
        for (String[] entry : new String[][]{{"", "13800138001", "请输入姓名"}, {"周七", "", "请输入手机号"},
                {"周七", "13800138001", "添加成功"}}) {
            click(list, R.id.toolbar_right);
            sheet("单个添加");
            contactDialog(entry[0], entry[1], entry[2]);
        }
        // 周七 (zhou) sorts after 赵六 (zhao), so it lands at row 9.
        waitFor("added", () -> rows(rv).size() == 10 && rows(rv).get(9).equals("周七"));
        // Editing 安娜 with an empty number is refused; the second round renames it 艾米 with a new
        // number, which still sorts first.
        for (String[] entry : new String[][]{{"安娜", "", "请输入手机号"}, {"艾米", "13900000099", "修改成功"}}) {
            row(rv, 0).performLongClick();
            sheet("修改");
            contactDialog(entry[0], entry[1], entry[2]);
        }
        waitFor("renamed", () -> rows(rv).get(0).equals("艾米"));
        // Row 1 is 白云 after the rename.
        row(rv, 1).performLongClick();
        sheet("删除");
        waitForToast("删除成功");
        waitFor("deleted", () -> rows(rv).size() == 9 && !rows(rv).contains("白云"));
        // The server's contacts of the tag match the screen: nine, with the added and renamed ones
        // and without the deleted one.
        List<String> server = names(call(mobile, "getUserPhone", "tagId", tag), "contact_name");
        assertTrue(server.size() == 9 && server.contains("周七") && server.contains("艾米") && !server.contains("白云"));
        letter(bar, 0);
        waitFor("scrolled to A", () -> firstShown(rv) == 0);
        // B has no contact once 白云 is gone, so touching it leaves the first shown row at 0;
        // waiting until no layout is pending lets any scroll take effect before the position is
        // read.
        letter(bar, 1);
        waitFor("laid out", () -> !rv.isLayoutRequested());
        assertEquals("B has no contact left", 0, firstShown(rv));

        // Without CALL_PHONE the call icon only requests the permission; once granted, the same
        // tap starts ACTION_CALL with row 0's number, 艾米's new one.
        row(rv, 0).findViewById(R.id.call_img).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(list).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(rv, 0).findViewById(R.id.call_img).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:13900000099", dial.getAction() + " " + dial.getDataString());
    }

    @Test
    public void aSearchBeforeTheListCameAndDeletingTheLastContactKeepTheListRight() throws Exception {
        String mobile = newUser();
        call(mobile, "addUserPhone", "tagId", tag(mobile, "大学", tag(mobile, "同学", "0")), "jsonStr", "13900000001,张三");
        WaterFlake flake = openTag(login(mobile)).findViewById(R.id.custom_view);
        waitFor("bubbles", () -> flake.getChildCount() > 0);
        flake.getChildAt(0).performClick();
        // The query is set while the screen is only created, so the search runs before the
        // contacts come from the server; the rest of the lifecycle is then run by hand.
        ActivityController<PhoneListNewActivity> screen = Robolectric.buildActivity(PhoneListNewActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create();
        ((SearchView) screen.get().findViewById(R.id.et_city_name)).setQuery("张", false);
        PhoneListNewActivity list = screen.start().postCreate(null).resume().visible().get();
        // The loading dialog closing marks the list's arrival, which must still show only the
        // match of the earlier query.
        waitFor("loaded", () -> !latestDialog().isShowing());
        RecyclerView rv = list.findViewById(R.id.rv_city);
        waitFor("张三", () -> rows(rv).equals(List.of("张三")));
        row(rv, 0).performLongClick();
        sheet("删除");
        // Deleting the only row shown must leave the filtered list empty.
        waitFor("an empty list", () -> rows(rv).isEmpty());
    }

    @Test
    public void phoneContactsAreChosenAndAddedToTheTag() throws IOException {
        // Registers PhoneContacts as the contacts provider, so the phone's address book holds
        // three entries.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        String mobile = newUser();
        String tag = tag(mobile, "老家", tag(mobile, "同乡", "0"));
        PhoneListNewActivity list = openContacts(login(mobile));
        click(list, R.id.toolbar_right);
        sheet("添加手机通讯录");
        // READ_CONTACTS is not granted yet: the screen requests it and shows no rows.
        ChoosePhoneListActivity denied = next(ChoosePhoneListActivity.class);
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(denied).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, rows(denied.findViewById(R.id.rv_city)).size());
        // With no rows, select all chooses nothing, and confirming shows the 请选择用户 toast.
        click(denied, R.id.tv_right);
        click(denied, R.id.sure_tv);
        waitForToast("请选择用户");
        click(denied, R.id.toolbar_back);

        // With the permission granted, the second visit reads the three entries.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        click(list, R.id.toolbar_right);
        sheet("添加手机通讯录");
        ChoosePhoneListActivity choose = next(ChoosePhoneListActivity.class);
        RecyclerView rv = choose.findViewById(R.id.rv_city);
        // Sorted by pinyin: guan, liu, zhang.
        assertEquals("[关羽, 刘备, 张飞]", rows(rv).toString());
        SearchView search = choose.findViewById(R.id.et_city_name);
        search.setQuery("liu", false);
        waitFor("pinyin liu", () -> rows(rv).equals(List.of("刘备")));
        // Select all while filtered checks only the row shown, which the empty query then reveals
        // as the middle one.
        click(choose, R.id.tv_right);
        search.setQuery("", false);
        waitFor("all again", () -> rows(rv).size() == 3);
        assertEquals("only the shown row", "[false, true, false]", checks(rv).toString());
        // Each step is the button's label after the click, then the checks: the first click clears
        // the partial selection, then the button alternates between checking all three and
        // clearing them.
        for (String each : new String[]{"全选 [false, false, false]", "全不选 [true, true, true]", "全选 [false, false, false]"}) {
            click(choose, R.id.tv_right);
            assertEquals(each, text(rv.getRootView(), R.id.tv_right) + " " + checks(rv));
        }
        // Runs queued main-thread work before rows are looked up by position.
        shadowOf(Looper.getMainLooper()).idle();
        // Checks 关羽 and 张飞; confirming closes the chooser at once, and the import's toast and rows
        // follow afterwards.
        row(rv, 0).findViewById(R.id.check).performClick();
        row(rv, 2).findViewById(R.id.check).performClick();
        click(choose, R.id.sure_tv);
        assertTrue(choose.isFinishing());
        waitForToast("添加成功");
        waitFor("imported", () -> rows(list.findViewById(R.id.rv_city)).equals(List.of("关羽", "张飞")));
        // Numbers arrive with spaces and dashes removed: 139 0210 1234 becomes 13902101234 and
        // 138-0013-5678 becomes 13800135678.
        assertEquals("[13902101234, 13800135678]", names(call(mobile, "getUserPhone", "tagId", tag), "contact_mobile").toString());
    }

    @Test
    public void mapShowsOneMarkerPerCityOfTheContacts() throws IOException {
        String mobile = newUser();
        // Four contacts under a root tag; the asserted markers count two in one city and one in
        // another, so one number is placed in no city.
        call(mobile, "addUserPhone", "tagId", tag(mobile, "客户", "0"), "jsonStr",
                "13800130001,甲;13800130002,乙;13902100003,丙;12345678901,丁");
        phoneTab(login(mobile)).findViewById(R.id.map_img).performClick();
        MapActivity map = next(MapActivity.class);
        assertEquals("人员分布", text(map.getWindow().getDecorView(), R.id.toolbar_title));
        MapView mapView = map.findViewById(R.id.mapView);
        // The loading dialog closing shows the count per city has loaded; before the map is drawn
        // only one marker is on screen.
        waitFor("count per city", () -> !latestDialog().isShowing());
        assertEquals(1, mapView.getMap().getMapScreenMarkers().size());
        // The first drawing of the map loads it: the camera then takes in every city.
        mapView.draw(new Canvas(Bitmap.createBitmap(mapView.getWidth(), mapView.getHeight(), Bitmap.Config.ARGB_8888)));
        waitFor("all cities on screen", () -> mapView.getMap().getMapScreenMarkers().size() == 2);
        // A TreeMap sorts markers by title, so the expected string does not depend on marker
        // order.
        Map<String, String> markers = new TreeMap<>();
        for (Marker m : mapView.getMap().getMapScreenMarkers()) {
            markers.put(m.getTitle(), m.getPosition().latitude + "," + m.getPosition().longitude);
        }
        // Titles join the city with its count of contacts; positions are written as
        // latitude,longitude.
        assertEquals("{上海1人=31.230416,121.473701, 北京2人=39.90403,116.407526}", markers.toString());
    }

    /** The 通讯录 tab, once its first load is over. */
    private static View phoneTab(MainActivity main) {
        main.findViewById(R.id.tab_phone).performClick();
        // The fragment is found by its tag tab1; it, its view and the end of loading must all be
        // there before the view is used.
        Supplier<Fragment> tab = () -> main.getSupportFragmentManager().findFragmentByTag("tab1");
        waitFor("tab 通讯录", () -> tab.get() != null && tab.get().getView() != null && !latestDialog().isShowing());
        return tab.get().getView();
    }

    /** Taps the first bubble, and answers the screen that it opens once loaded. */
    private static <T extends Activity> T open(WaterFlake flake, Class<T> type) {
        // Bubbles appear only after the server answers, so the first is tapped once one exists;
        // next then brings up the screen it started.
        waitFor("bubbles", () -> flake.getChildCount() > 0);
        flake.getChildAt(0).performClick();
        T screen = next(type);
        waitFor("loaded", () -> !latestDialog().isShowing());
        return screen;
    }

    private static PhoneTreeActivity openTag(MainActivity main) {
        return open(phoneTab(main).findViewById(R.id.custom_view), PhoneTreeActivity.class);
    }

    private static PhoneListNewActivity openContacts(MainActivity main) {
        // Contact lists sit two levels down: the first root tag, then its first child tag.
        return open(openTag(main).findViewById(R.id.custom_view), PhoneListNewActivity.class);
    }

    /**
     * Fills the latest AlertDialog's name and number fields and confirms; the expected toast tells
     * whether the entry was taken or which field is missing.
     */
    private static void contactDialog(String name, String number, String toast) {
        AlertDialog dialog = (AlertDialog) latestDialog();
        ((EditText) dialog.findViewById(R.id.editTextName)).setText(name);
        ((EditText) dialog.findViewById(R.id.editTextNum)).setText(number);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast(toast);
    }

    /** Touches the letter at index (A = 0) of the letter bar. */
    private static void letter(View bar, int index) {
        // The bar is taken as 27 equal slots and y is the centre of slot index; e.g. a 540-pixel
        // bar gives 20-pixel slots, and index 3 touches y = 70. Only ACTION_DOWN is sent, at x =
        // 5.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, (index + 0.5f) * bar.getHeight() / 27, 0));
    }

    private static int firstShown(RecyclerView rv) {
        // Needs a LinearLayoutManager; answers -1 when nothing is shown.
        return ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition();
    }

    private static View row(RecyclerView rv, int position) {
        // Null when no view is laid out for that position, as for rows off screen.
        return rv.getLayoutManager().findViewByPosition(position);
    }

    private static List<String> rows(RecyclerView rv) {
        // Reads the adapter's data, not its views: MyPhoneBean rows give getName, and any other
        // row is cast to UserPhoneList.DataBean, so a third type throws ClassCastException.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().stream().map(row -> row instanceof MyPhoneBean
                ? ((MyPhoneBean) row).getName() : ((UserPhoneList.DataBean) row).getContact_name()).toList();
    }

    private static List<Boolean> checks(RecyclerView rv) {
        // Only for lists of MyPhoneBean, such as the chooser's.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().stream().map(row -> ((MyPhoneBean) row).isCheck()).toList();
    }

    private static List<String> bubbles(WaterFlake flake) {
        // Texts of every bubble in child order; each child must be a TextView.
        return IntStream.range(0, flake.getChildCount())
                .mapToObj(i -> ((TextView) flake.getChildAt(i)).getText().toString()).toList();
    }

    /** Types into the latest input dialog and confirms it. */
    private static void input(String text) {
        // Takes the latest dialog, so the input dialog must be the last one shown.
        MaterialDialog dialog = (MaterialDialog) latestDialog();
        dialog.getInputEditText().setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Taps the item of the latest action sheet. */
    private static void sheet(String item) {
        // Matches items by their string form and clicks by position with no view; an unmatched
        // label fails with an AssertionError naming it.
        ListView list = ((AlertDialog) latestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** A call of the server as the user, for setting up and reading its state. */
    private static JsonElement call(String mobile, String method, String... fields) throws IOException {
        // Copies fields with two more slots for the token pair, leaving the caller's array
        // untouched.
        String[] all = Arrays.copyOf(fields, fields.length + 2);
        all[fields.length] = "token";
        // Each call logs in again and takes the token from data.token of the reply.
        all[fields.length + 1] = post("login", "username", mobile, "password", "123456", "appid", "1")
                .getAsJsonObject("data").get("token").getAsString();
        // Answers the data member of the reply, whatever its JSON type.
        return post(method, all).get("data");
    }

    /** Adds a contact tag on the server and answers its id. */
    private static String tag(String mobile, String name, String fatherId) throws IOException {
        // Uses type 1, the same type every getTag in these tests reads.
        call(mobile, "addTag", "tagName", name, "type", "1", "fatherId", fatherId);
        // Answers the id of the last tag listed under fatherId.
        return id(call(mobile, "getTag", "type", "1", "fatherId", fatherId));
    }

    private static String id(JsonElement list) {
        JsonArray a = list.getAsJsonArray();
        // An empty list throws here, since index -1 is out of range.
        return a.get(a.size() - 1).getAsJsonObject().get("id").getAsString();
    }

    private static List<String> names(JsonElement list, String field) {
        // Reads field from every object as a string, in the server's order.
        return StreamSupport.stream(list.getAsJsonArray().spliterator(), false)
                .map(e -> e.getAsJsonObject().get(field).getAsString()).toList();
    }

    /** The phone's own address book. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Serves three rows of two values only for Phone.CONTENT_URI, in the caller's projection
         * order, so the projection must have two columns or addRow throws; any other URI gets an
         * empty cursor with the same columns.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                cursor.addRow(new Object[]{"张飞", "139 0210 1234"});
                cursor.addRow(new Object[]{"刘备", "13602001111"});
                cursor.addRow(new Object[]{"关羽", "138-0013-5678"});
            }
            return cursor;
        }

        /**
         * onCreate answers true so the provider counts as loaded; the write methods change
         * nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
