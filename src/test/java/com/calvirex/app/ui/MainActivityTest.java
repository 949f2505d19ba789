/*
 * Robolectric tests of the main screen, driven through Host. One test logs in and checks the tab
 * bar, the pager and its fragments, and the two-step Back exit. The other opens the main screen on
 * a fresh Host with no login and expects the login screen. The Host is kept in a field so that
 * @After closes it even when an assertion fails.
 */
package com.calvirex.app.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calvirex.app.start.Host;
import com.calvirex.module_home.ui.HomeFragment;
import com.calvirex.module_login.ui.LoginActivity;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Host host;

    @After
    public void close() {
        // host is null when a test fails before creating one.
        if (host != null) host.close();
    }

    /** S7: the stored menu gives three tabs with their fragments; one Back warns, a second one exits. */
    @Test
    public void tabsComeFromTheStoredMenuAndTwoBacksExit() throws Exception {
        host = new Host().login("13800000001", "123456");
        assertEquals(MainActivity.class, host.current().getClass());
        assertEquals(3, ((CommonTabLayout) host.find("tl_2")).getTabCount());
        ViewPager pager = (ViewPager) host.find("vp_2");
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof HomeFragment);
        // Only the pager is moved; the assertion after the 300 ms wait expects the tab bar to
        // follow it.
        pager.setCurrentItem(1);
        host.waitFor(300);
        assertEquals(1, ((CommonTabLayout) host.find("tl_2")).getCurrentTab());

        host.back();
        assertEquals("再按一次返回键退出小蜜蜂", host.toast());
        // The reference is taken before the second Back, because after it the current activity may
        // no longer be this one.
        MainActivity main = (MainActivity) host.current();
        host.back();
        // Either state passes, because finishing may not yet have reached destruction when the
        // check runs.
        assertTrue(main.isFinishing() || main.isDestroyed());
    }

    /** S7: without stored permissions the main screen sends the person to the login screen. */
    @Test
    public void withoutPermissionsItRoutesToLogin() throws Exception {
        // A Host with no login call, so nothing is stored for the main screen to read.
        host = new Host();
        host.open(MainActivity.class.getName(), new Bundle());
        assertEquals(LoginActivity.class, host.current().getClass());
    }
}
