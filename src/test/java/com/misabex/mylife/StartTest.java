package com.misabex.mylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.misabex.mylife.activity.MainActivity;
import com.misabex.mylife.fragment.HomeFragment;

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
    }
}
