/*
 * Robolectric tests of MainActivity's start and tab switching. They cover the four bottom tabs,
 * the index tab shown first and filled from the backend, the LoginActivity request when no login
 * is stored, the permission request, the BackgroundServer start with the backend address, fragment
 * reuse across tabs and the mapping from menu id to tab. Each test builds a fresh activity, and
 * Backend's static block sets the address properties the first time Backend is used.
 */
package com.common.lease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.view.Menu;

import com.common.Backend;
import com.common.Launch;
import com.common.ui.LoginActivity;
import com.common.ui.f.FindFragment;
import com.common.ui.f.IndexFragment;
import com.ralroren.weblibrary.server.BackgroundServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsIndexTabOpensLoginAsksPermissionsAndStartsWebCheck() {
        // The service should get the backend's host and port without the scheme, the same value
        // that Backend puts in lease.web.ip.
        String ip = Backend.BASE.substring("http://".length());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Menu menu = activity.mNavigationView.getMenu();
        assertEquals(4, menu.size());
        assertEquals("推荐", menu.getItem(0).getTitle());
        assertEquals("我的", menu.getItem(3).getTitle());
        assertEquals(R.id.index, activity.mNavigationView.getSelectedItemId());
        assertTrue(activity.mFragment instanceof IndexFragment);
        // Waits until the screen shows a text served by the backend, which shows that the index
        // tab's first page loaded.
        Backend.until(() -> Launch.texts(activity.getWindow().getDecorView(), new StringBuilder()).indexOf("单反相机") >= 0);

        // No login is stored in this test, so the start requests LoginActivity.
        assertTrue(Backend.started(activity).contains(LoginActivity.class.getName()));
        // Only the last permission request is checked, and it must include both coarse location
        // and writes to external storage.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)));

        assertEquals(ip, Backend.startedService(BackgroundServer.class).getStringExtra(BackgroundServer.KEY_SERVER_IP));
    }

    @Test
    public void loggedInStartOpensNoLogin() throws Exception {
        // Storing a login before the activity starts suppresses the LoginActivity request.
        Backend.login("13900000001");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(Backend.started(activity).contains(LoginActivity.class.getName()));
    }

    @Test
    public void tabFragmentIsCreatedOnceThenShownOrHidden() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment index = activity.mFragment;

        // Idling the looper lets the fragment transaction commit before the current fragment is
        // read.
        activity.mNavigationView.setSelectedItemId(R.id.find);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment find = activity.mFragment;
        assertTrue(find instanceof FindFragment);
        assertTrue(index.isHidden());

        activity.mNavigationView.setSelectedItemId(R.id.index);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Going back to the index tab reuses the same fragment instance and only switches
        // visibility, and the find fragment stays registered under its tag.
        assertSame(index, activity.mFragment);
        assertFalse(index.isHidden());
        assertTrue(find.isHidden());
        assertSame(find, activity.getSupportFragmentManager().findFragmentByTag("find"));
        assertEquals(4, MainActivity.TAGS.length);
    }

    @Test
    public void idToPosMapsTabsAndFallsBackToIndex() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(activity.TAB_FIND, activity.idToPos(R.id.find));
        assertEquals(activity.TAB_LEASE, activity.idToPos(R.id.lease));
        assertEquals(activity.TAB_MINE, activity.idToPos(R.id.mine));
        assertEquals(activity.TAB_INDEX, activity.idToPos(R.id.index));
        // An id that is not a tab falls back to the index tab.
        assertEquals(activity.TAB_INDEX, activity.idToPos(R.id.toolbar));
    }
}
