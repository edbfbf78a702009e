/*
 * Drives the document screens through Robolectric against the server. Each test makes a fresh user
 * and seeds tags and stored files over HTTP with post. It then logs in, clicks down from the home
 * tab through the tag tree to the file grid, and checks both the widgets and what the server
 * reports afterwards. The helpers read state back from views: bubbles reads labels from the custom
 * tag view, names reads grid cells after a forced layout, and centre compares one pixel of each
 * image. Other helpers drive dialogs (input, answer, pick), so each step can wait on what is shown
 * instead of on callbacks.
 */
package com.misabex.mylife;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.misabex.mylife.activity.MainActivity;
import com.misabex.mylife.activity.PaymentActivity;
import com.misabex.mylife.activity.doc.DocFilePickerActivity;
import com.misabex.mylife.activity.doc.DocListActivity;
import com.misabex.mylife.activity.doc.DocTreeActivity;
import com.misabex.mylife.httputils.Urls;
import com.misabex.mylife.utils.QiniuUpload;
import com.luck.picture.lib.config.PictureConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The documents, from the Home tab down to the files of a tag, against the server. */
public class DocumentsTest extends AppTestBase {

    /** Urls.FilePath is fixed once per run; each test gets that same external storage. */
    @Before
    public void sameStorage() {
        // The parent of Urls.FilePath is created and set as the shadow external storage root.
        // Files the tests write under Environment.getExternalStorageDirectory() and the app's
        // downloads under Urls.FilePath therefore lie in one tree.
        File folder = new File(Urls.FilePath).getParentFile();
        folder.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(folder.toPath());
    }

    @Test
    public void homeTabAddsRenamesDeletesAndOpensTheUsersDocumentTags() throws IOException {
        // The other user's tag and the tested user's type 1 tag must both stay off the home tab,
        // so the first empty bubble list checks the user filter and the type filter at once.
        String other = newUser();
        post("addTag", "token", token(other), "tagName", "别人的", "type", "2", "fatherId", "0");
        String mobile = newUser();
        post("addTag", "token", token(mobile), "tagName", "通讯", "type", "1", "fatherId", "0");
        View home = home(login(mobile));
        assertEquals("档案管理", text(home, R.id.toolbar_title));
        // waitFor polls because the tag list arrives from the server after the view is built; an
        // empty list here proves neither seeded tag is shown.
        waitFor("no tags", () -> bubbles(home).isEmpty());

        home.findViewById(R.id.toolbar_right).performClick();
        // input only sets the text, so the disabled positive button shows a nine-character name is
        // refused without anything being sent.
        assertFalse(input("123456789").getActionButton(DialogAction.POSITIVE).isEnabled());
        answer("工作");
        // Each add is confirmed by polling the bubbles until the reloaded list matches; the
        // expected order also shows new tags are appended after older ones.
        waitFor("工作", () -> bubbles(home).equals(List.of("工作")));
        home.findViewById(R.id.toolbar_right).performClick();
        answer("家");
        waitFor("家", () -> bubbles(home).equals(List.of("工作", "家")));

        // A long click opens the action sheet that pick searches by label: 修改 renames and 删除
        // deletes.
        bubble(home, "家").performLongClick();
        pick("修改");
        // The rename dialog offers the current name as hint, not as prefilled text.
        assertEquals("家", ((MaterialDialog) latestDialog()).getInputEditText().getHint().toString());
        // The rename dialog refuses the one-letter x, so its input rule is checked on its own
        // here.
        assertFalse(input("x").getActionButton(DialogAction.POSITIVE).isEnabled());
        answer("家庭");
        waitFor("家庭", () -> bubbles(home).equals(List.of("工作", "家庭")));

        // A plain click starts DocTreeActivity with the tag's name and its server id as extras;
        // tagId finds that id among the top-level tags (fatherId 0).
        bubble(home, "家庭").performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DocTreeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("家庭", open.getStringExtra("tagName"));
        assertEquals(tagId(token(mobile), "0", "家庭"), open.getStringExtra("tagId"));

        // Tags are deleted one by one, and the list must reach empty again rather than keep the
        // last bubble.
        bubble(home, "家庭").performLongClick();
        pick("删除");
        waitFor("家庭 deleted", () -> bubbles(home).equals(List.of("工作")));
        bubble(home, "工作").performLongClick();
        pick("删除");
        waitFor("no tags left", () -> bubbles(home).isEmpty());
    }

    @Test
    public void zodiacPickerSetsTheImageAndTheNextStartShowsIt() throws IOException {
        View home = home(login(newUser()));
        // A new user starts on sx_shu; zodiac reads which resource the drawable was created from,
        // so no pixels are compared.
        assertEquals(R.mipmap.sx_shu, zodiac(home));
        home.findViewById(R.id.toolbar_left).performClick();
        pick("辰龙");
        assertEquals(R.mipmap.sx_long, zodiac(home));

        // A second MainActivity built from the launcher intent stands for the next start; it can
        // only show sx_long if the choice outlived the first activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity again = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(R.mipmap.sx_long, zodiac(home(again)));
    }

    @Test
    public void docTreeShowsChildTagsWithAddRenameDeleteAndOpensTheFilesOfOne() throws IOException {
        String mobile = newUser();
        String token = token(mobile);
        // Two top-level tags are seeded; the tree opened on 资料 must list only its own children, so
        // 其他 must never appear there.
        post("addTag", "token", token, "tagName", "资料", "type", "2", "fatherId", "0");
        String top = tagId(token, "0", "资料");
        post("addTag", "token", token, "tagName", "其他", "type", "2", "fatherId", "0");
        DocTreeActivity tree = openTree(login(mobile), "资料");
        View root = tree.getWindow().getDecorView();
        assertEquals("资料", text(root, R.id.toolbar_title));
        waitFor("no children", () -> bubbles(root).isEmpty());

        click(tree, R.id.toolbar_right);
        // A single character is refused here as well, while two characters are accepted below.
        assertFalse(input("合").getActionButton(DialogAction.POSITIVE).isEnabled());
        answer("合同");
        waitFor("合同", () -> bubbles(root).equals(List.of("合同")));
        click(tree, R.id.toolbar_right);
        answer("发票");
        waitFor("发票", () -> bubbles(root).equals(List.of("合同", "发票")));
        bubble(root, "合同").performLongClick();
        pick("修改");
        answer("合同书");
        waitFor("合同书", () -> bubbles(root).equals(List.of("合同书", "发票")));
        bubble(root, "发票").performLongClick();
        pick("删除");
        waitFor("发票 deleted", () -> bubbles(root).equals(List.of("合同书")));
        // Exactly one child is left under 资料 on the server after the add, rename and delete, so
        // the view matches stored state and not only local edits.
        assertEquals(1, post("getTag", "token", token, "type", "2", "fatherId", top).getAsJsonArray("data").size());

        // The file list opens with the child's id, which tagId looks up under 资料 rather than at
        // the top level.
        bubble(root, "合同书").performClick();
        DocListActivity list = next(DocListActivity.class);
        assertEquals("合同书", text(list.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals(tagId(token, top, "合同书"), list.getIntent().getStringExtra("tagId"));
    }

    @Test
    public void docListShowsDownloadsOpensRenamesAndDeletesTheFilesOfATag() throws Exception {
        String mobile = newUser();
        String token = token(mobile);
        // docTag creates the path 文档 then 合同 that openList later clicks through.
        String tag = docTag(token);
        File dir = Environment.getExternalStorageDirectory();
        // The png comes from the app's own resources so its thumbnail can be compared with the
        // decoded mipmap by centre pixel.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap/sx_long.png"));
        // store uploads each file and returns its storage key; the four other files go up in one
        // upDoc call as a comma-joined key list.
        String picture = store(write(new File(dir, "pic.png"), png));
        String files = store(write(new File(dir, "a.txt"), "hello".getBytes())) + ","
                + store(write(new File(dir, "b.pdf"), "%PDF".getBytes())) + ","
                + store(write(new File(dir, "c_excel.xls"), "xls".getBytes())) + ","
                + store(write(new File(dir, "d.doc"), "doc".getBytes()));
        // avatar_url 1 marks the picture and 2 the other files, the same split the upload test
        // later checks in getFileList.
        post("upDoc", "token", token, "uuid", "", "tagId", tag, "avatar_url", "1", "jsonStr", picture);
        post("upDoc", "token", token, "uuid", "", "tagId", tag, "avatar_url", "2", "jsonStr", files);
        // getFileList returns the five documents in upload order, so index 4 is d.doc. Renaming it
        // to ../x sets up a name that would lead out of the download folder.
        JsonArray docs = post("getFileList", "token", token, "tagId", tag).getAsJsonArray("data");
        post("updateFileName", "token", token, "id", docs.get(4).getAsJsonObject().get("id").getAsString(), "file_name", "../x");

        DocListActivity list = openList(login(mobile));
        RecyclerView grid = list.findViewById(R.id.recyclerView_doc);
        // The grid has four columns, so five files already need a second row.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // names forces a full 1080x1920 layout before reading cells, so all five are bound even
        // though they span two rows.
        waitFor("five files", () -> names(grid).equals(List.of("pic.png", "a.txt", "b.pdf", "c_excel.xls", "../x")));
        // Each icon is checked by its centre pixel: the picture shows its own stored image, and
        // a.txt, b.pdf and c_excel.xls get the word, pdf and excel icons.
        waitFor("the picture from the storage", () -> centre(cell(grid, "pic.png")) == centre(R.mipmap.sx_long));
        waitFor("word icon", () -> centre(cell(grid, "a.txt")) == centre(R.mipmap.word));
        waitFor("pdf icon", () -> centre(cell(grid, "b.pdf")) == centre(R.mipmap.pdf));
        waitFor("excel icon", () -> centre(cell(grid, "c_excel.xls")) == centre(R.mipmap.file_picker_excle));

        // Earlier starts are cleared so that the next started activity can only be the viewer for
        // a.txt.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        cell(grid, "a.txt").performClick();
        File a = new File(Urls.FilePath + "a.txt");
        // Opening first downloads the file into Urls.FilePath and then fires ACTION_VIEW with type
        // text/plain; the bytes are read both through the content resolver and from the downloaded
        // file.
        waitFor("a.txt opened", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        assertEquals("hello", new String(RuntimeEnvironment.getApplication().getContentResolver()
                .openInputStream(view.getData()).readAllBytes()));
        assertEquals("hello", new String(Files.readAllBytes(a.toPath())));

        // 下载 reports the full destination path in a toast, and the file content is then checked on
        // disk.
        cell(grid, "b.pdf").performLongClick();
        pick("下载");
        waitForToast("下载到" + Urls.FilePath + "b.pdf");
        assertEquals("%PDF", new String(Files.readAllBytes(Paths.get(Urls.FilePath, "b.pdf"))));

        // ../x is refused with a toast, and nothing is written one level above Urls.FilePath.
        cell(grid, "../x").performClick();
        waitForToast("文件名错误");
        assertFalse(new File(Urls.FilePath + "../x").exists());

        // Renaming keeps the extension, so answering 合同 turns b.pdf into 合同.pdf.
        cell(grid, "b.pdf").performLongClick();
        pick("修改");
        answer("合同");
        waitFor("合同.pdf", () -> names(grid).contains("合同.pdf") && !names(grid).contains("b.pdf"));
        // Deleting a.txt removes only its cell, and the remaining cells keep their order.
        cell(grid, "a.txt").performLongClick();
        pick("删除");
        waitFor("a.txt deleted", () -> names(grid).equals(List.of("pic.png", "合同.pdf", "c_excel.xls", "../x")));
    }

    @Test
    public void deletingTheLastFileOfATagEmptiesTheList() throws Exception {
        String mobile = newUser();
        String token = token(mobile);
        String only = store(write(new File(Environment.getExternalStorageDirectory(), "only.txt"), "x".getBytes()));
        // Only one file sits under the tag, so deleting it must bring the grid down to zero cells,
        // not leave the last one standing.
        post("upDoc", "token", token, "uuid", "", "tagId", docTag(token), "avatar_url", "2", "jsonStr", only);
        RecyclerView grid = openList(login(mobile)).findViewById(R.id.recyclerView_doc);
        waitFor("only.txt", () -> names(grid).equals(List.of("only.txt")));
        cell(grid, "only.txt").performLongClick();
        pick("删除");
        waitFor("an empty list", () -> names(grid).isEmpty());
    }

    @Test
    public void addUploadsPicturesAndFilesToTheStorageAndSendsAFullUserToPayment() throws Exception {
        String mobile = newUser();
        String token = token(mobile);
        String tag = docTag(token);
        File dir = Environment.getExternalStorageDirectory();
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap/sx_ma.png"));
        write(new File(dir, "photo.png"), png);
        write(new File(dir, "notes.txt"), "notes".getBytes());
        // Over the upload SDK's 4 MiB threshold, big.pdf goes up in blocks and chunks.
        byte[] bigData = new byte[5 * 1024 * 1024];
        // A fixed seed gives the same 5 MiB every run, so any failure can be reproduced.
        new Random(5).nextBytes(bigData);
        write(new File(dir, "big.pdf"), bigData);

        DocListActivity list = openList(login(mobile));
        RecyclerView grid = list.findViewById(R.id.recyclerView_doc);
        // The add button shows an AlertDialog sheet; waitFor checks that it is showing before pick
        // reads its list.
        click(list, R.id.toolbar_right);
        waitFor("the sheet", () -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        pick("图片");
        // 图片 starts a gallery pick for result with PictureConfig.CHOOSE_REQUEST. The test answers
        // it with a file URI in place of a gallery.
        IntentForResult picked = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(PictureConfig.CHOOSE_REQUEST, picked.requestCode);
        Intent gallery = picked.intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(list).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(dir, "photo.png"))));
        waitFor("photo.png", () -> names(grid).equals(List.of("photo.png")));

        click(list, R.id.toolbar_right);
        waitFor("the sheet", () -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        pick("文件");
        IntentForResult chooser = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(500, chooser.requestCode);
        // 文件 starts DocFilePickerActivity with request code 500. The test builds it from that
        // intent, checks two entries and confirms, then hands the picker's result back to the list
        // by hand.
        DocFilePickerActivity picker = Robolectric.buildActivity(DocFilePickerActivity.class, chooser.intent).setup().get();
        ListView choices = picker.findViewById(R.id.file_list);
        // Every entry is set explicitly, so exactly notes.txt and big.pdf are checked.
        for (int i = 0; i < choices.getCount(); i++) {
            String name = String.valueOf(choices.getItemAtPosition(i));
            choices.setItemChecked(i, name.equals("notes.txt") || name.equals("big.pdf"));
        }
        click(picker, R.id.toolbar_right);
        assertTrue(picker.isFinishing());
        shadowOf(list).receiveResult(chooser.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The two files may finish in either order, so the names are compared after an in-place
        // sort.
        waitFor("the files", () -> names(grid).size() == 3);
        assertEquals(List.of("big.pdf", "notes.txt", "photo.png"), sorted(names(grid)));

        // Each stored document is fetched from the storage's public base URL and must equal its
        // local file byte for byte; this shows big.pdf arrived whole after the chunked upload.
        JsonArray docs = post("getFileList", "token", token, "tagId", tag).getAsJsonArray("data");
        for (JsonElement e : docs) {
            String name = e.getAsJsonObject().get("file_name").getAsString();
            assertEquals(name.equals("photo.png") ? "1" : "2", e.getAsJsonObject().get("avatar_url").getAsString());
            try (InputStream in = new URL(Urls.QINIU_URL + e.getAsJsonObject().get("file_url").getAsString()).openStream()) {
                assertArrayEquals(Files.readAllBytes(new File(dir, name).toPath()), in.readAllBytes());
            }
        }

        // A file that cannot be read fails, and the progress dialog goes.
        click(list, R.id.toolbar_right);
        waitFor("the sheet", () -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        pick("图片");
        gallery = shadowOf(list).getNextStartedActivityForResult().intent;
        // gone.png was never written, so reading it fails, and the progress dialog must still be
        // dismissed.
        shadowOf(list).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(dir, "gone.png"))));
        // The dialog is captured right after receiveResult, while the upload's progress dialog is
        // showing.
        Dialog progress = latestDialog();
        assertTrue(progress instanceof MaterialDialog && progress.isShowing());
        waitFor("the progress dialog dismissed", () -> !progress.isShowing());

        // Sizes are KB and the app divides twice by 1024: register the stored big.pdf (5120 KB) again and
        // again under another tag until no more than 512 * 1024 KB are left.
        String big = null;
        // The key of the stored big.pdf is taken from the earlier list so it can be filed again
        // without another upload.
        for (JsonElement e : docs) {
            if (e.getAsJsonObject().get("file_name").getAsString().equals("big.pdf")) {
                big = e.getAsJsonObject().get("file_url").getAsString();
            }
        }
        JsonObject size = post("getFilesize", "token", token, "uuid", "").getAsJsonObject("data");
        long left = size.get("space").getAsLong() - size.get("space_used").getAsLong();
        // Adding 5119 before dividing rounds up. For example, with left = 2000000 it gives
        // (2000000 − 524288 + 5119) / 5120 = 289 copies, using 1479680 KB and leaving 520320 KB.
        // 288 copies would leave 525440 KB, above the limit.
        String keys = String.join(",", Collections.nCopies((int) ((left - 512 * 1024 + 5119) / 5120), big));
        // The copies go under a separate tag, 满, so the grid under test keeps its three files.
        post("addTag", "token", token, "tagName", "满", "type", "2", "fatherId", "0");
        assertTrue(post("upDoc", "token", token, "uuid", "", "tagId", tagId(token, "0", "满"), "avatar_url", "2", "jsonStr", keys)
                .get("result").getAsBoolean());
        // The add button now shows the top-up dialog instead of the sheet; a message view tells
        // the two dialogs apart.
        click(list, R.id.toolbar_right);
        waitFor("空间不足", () -> latestDialog() instanceof AlertDialog && latestDialog().isShowing()
                && latestDialog().findViewById(android.R.id.message) != null);
        assertEquals("空间不足，立即充值", text(latestDialog().getWindow().getDecorView(), android.R.id.message));
        // Starts are cleared so that the next one can only come from the positive button.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("payment", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(PaymentActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers

    private static String token(String mobile) throws IOException {
        // Logs in over HTTP with the fixed test password and returns the session token the other
        // calls need.
        return post("login", "username", mobile, "password", "123456", "appid", "")
                .getAsJsonObject("data").get("token").getAsString();
    }

    /**
     * Searches only type 2 tags under the given father. The first tag with that name in server
     * order wins, and the test fails when no tag matches.
     */
    private static String tagId(String token, String father, String name) throws IOException {
        for (JsonElement e : post("getTag", "token", token, "type", "2", "fatherId", father).getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("tagName").getAsString().equals(name)) {
                return e.getAsJsonObject().get("id").getAsString();
            }
        }
        throw new AssertionError("no tag " + name);
    }

    /** A top tag 文档 with the child 合同; answers the child's id. */
    private static String docTag(String token) throws IOException {
        post("addTag", "token", token, "tagName", "文档", "type", "2", "fatherId", "0");
        String top = tagId(token, "0", "文档");
        post("addTag", "token", token, "tagName", "合同", "type", "2", "fatherId", top);
        return tagId(token, top, "合同");
    }

    /**
     * Waits until the home tab has loaded the tag, clicks it and returns the DocTreeActivity that
     * next builds from the started intent.
     */
    private static DocTreeActivity openTree(MainActivity main, String tag) {
        View home = home(main);
        waitFor(tag, () -> bubbles(home).contains(tag));
        bubble(home, tag).performClick();
        return next(DocTreeActivity.class);
    }

    /**
     * Walks 文档 then 合同, the pair docTag creates, so docTag must already have run for this user.
     */
    private static DocListActivity openList(MainActivity main) {
        View tree = openTree(main, "文档").getWindow().getDecorView();
        waitFor("合同", () -> bubbles(tree).contains("合同"));
        bubble(tree, "合同").performClick();
        return next(DocListActivity.class);
    }

    private static File write(File file, byte[] data) throws IOException {
        // The parent directories are created first, so a fresh external storage root needs no
        // setup.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
        return file;
    }

    /** Puts a file into the storage as the app does and answers its key. */
    private static String store(File file) {
        // A one-element array carries the key out of the Handler callback. what 1 gives the key in
        // obj, and any other value stores "failed", so the wait ends and the endsWith check fails
        // the test.
        String[] key = new String[1];
        QiniuUpload.qiniu(file, new Handler(msg -> {
            key[0] = msg.what == 1 ? (String) msg.obj : "failed";
            return true;
        }), 1);
        waitFor("stored " + file.getName(), () -> key[0] != null);
        // The stored key ends in /name, so the file name survives after the key's prefix.
        assertTrue(key[0].endsWith("/" + file.getName()));
        return key[0];
    }

    private static View home(MainActivity main) {
        // The home tab is the fragment tagged tab0; its view exists only once the activity has
        // been set up.
        return main.getSupportFragmentManager().findFragmentByTag("tab0").getView();
    }

    private static int zodiac(View home) {
        return shadowOf(((ImageView) home.findViewById(R.id.shengxiao_iv)).getDrawable()).getCreatedFromResId();
    }

    private static List<String> bubbles(View root) {
        // Collects the text of every child of the custom tag view in child order; each child is
        // cast to TextView.
        ViewGroup flake = root.findViewById(R.id.custom_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < flake.getChildCount(); i++) {
            names.add(((android.widget.TextView) flake.getChildAt(i)).getText().toString());
        }
        return names;
    }

    private static View bubble(View root, String name) {
        ViewGroup flake = root.findViewById(R.id.custom_view);
        // For an absent name indexOf gives −1 and getChildAt returns null, so the caller's click
        // throws.
        return flake.getChildAt(bubbles(root).indexOf(name));
    }

    private static List<String> names(RecyclerView grid) {
        // The RecyclerView binds cells only during layout, so it is measured and laid out at a
        // fixed 1080x1920 on each call before its children are read; only cells placed within that
        // area are listed.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(text(grid.getChildAt(i), R.id.name));
        }
        return names;
    }

    private static List<String> sorted(List<String> names) {
        // Sorts in natural order in place and returns the same list.
        names.sort(null);
        return names;
    }

    private static View cell(RecyclerView grid, String name) {
        // Returns the layout_doc view of the named cell, the view the tests click and long-click.
        return grid.getChildAt(names(grid).indexOf(name)).findViewById(R.id.layout_doc);
    }

    private static int centre(View cell) {
        // A drawable that is missing or not a bitmap yields 0, so waitFor keeps polling until the
        // image arrives.
        Drawable d = ((ImageView) cell.findViewById(R.id.imgpath)).getDrawable();
        if (!(d instanceof BitmapDrawable)) {
            return 0;
        }
        android.graphics.Bitmap b = ((BitmapDrawable) d).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private static int centre(int mipmap) {
        // Decodes the same mipmap to get the expected centre pixel for comparison with a cell.
        android.graphics.Bitmap b = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), mipmap);
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private static MaterialDialog input(String text) {
        // Types into the latest dialog without confirming, so callers can check the positive
        // button's state first.
        MaterialDialog dialog = (MaterialDialog) latestDialog();
        dialog.getInputEditText().setText(text);
        return dialog;
    }

    private static void answer(String text) {
        MaterialDialog dialog = input(text);
        // Asserting the button is enabled first makes a refused name fail here instead of the
        // click doing nothing.
        assertTrue(dialog.getActionButton(DialogAction.POSITIVE).isEnabled());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Taps the item of the latest list dialog (an action sheet or the zodiac picker). */
    private static void pick(String item) {
        // Items are matched by their string value and the first match is clicked with a null view;
        // a missing label fails the test.
        ListView items = ((AlertDialog) latestDialog()).getListView();
        assertNotNull(items);
        for (int i = 0; i < items.getCount(); i++) {
            if (item.equals(String.valueOf(items.getItemAtPosition(i)))) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + item + " in the dialog");
    }
}
