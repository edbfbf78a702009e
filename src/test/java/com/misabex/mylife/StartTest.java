/*
 * After login, the main screen is expected to show three labelled tabs and to open on a
 * HomeFragment tagged "tab0". Switching to the last tab must then leave MineFragment as the only
 * visible fragment.
 */
package com.misabex.mylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.misabex.mylife.activity.MainActivity;
import com.misabex.mylife.fragment.HomeFragment;
import com.misabex.mylife.fragment.MineFragment;

import java.util.List;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void aUserWhoIsNotLoggedInLogsInAndReachesTheThreeTabs() {
        MainActivity main = login("13800138000");
        RadioGroup tabs = main.findViewById(R.id.main_tabs);
        assertEquals(3, tabs.getChildCount());
        assertEquals("档案", ((RadioButton) tabs.getChildAt(0)).getText().toString());
        assertEquals("通讯录", ((RadioButton) tabs.getChildAt(1)).getText().toString());
        assertEquals("我的", ((RadioButton) tabs.getChildAt(2)).getText().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab0") instanceof HomeFragment);
        // Comparing with a one-element list also asserts that no other fragment is visible.
        assertEquals(List.of(HomeFragment.class), shown(main));
        click(main, R.id.tab_mine);
        // This runs whatever the click posted to the main looper, a committed fragment transaction
        // for example, so the visibility check below sees the tab switch.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(MineFragment.class), shown(main));
        // Two tagged fragments are expected: the first tab's is kept but hidden, and the untouched
        // contacts tab has none yet. String.valueOf turns a null tag into "null", so untagged
        // fragments neither throw nor count.
        assertEquals(2, main.getSupportFragmentManager().getFragments().stream().filter(f -> String.valueOf(f.getTag()).startsWith("tab")).count());
    }

    /** The classes of the visible fragments. */
    private static List<Class<?>> shown(MainActivity main) {
        return main.getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible)
                .<Class<?>>map(Object::getClass).toList();
    }
}
