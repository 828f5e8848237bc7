/*
 * Tests IndexFragment, the 'index' fragment of MainActivity, which shows a banner row followed by
 * recommended goods. open builds MainActivity and waits until the adapter has goods and a Banner
 * is in the list. Tests check the goods and their distance from LocalP's position, the empty,
 * error and reload states of the error view, and which screen each banner page opens.
 */
package com.common.ui.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.common.Backend;
import com.common.h.MapHelper;
import com.common.lease.R;
import com.common.lease.MainActivity;
import com.common.ui.GoodsDetailActivity;
import com.common.ui.StoreDetailActivity;
import com.common.ui.m.GoodsInfo;
import com.common.ui.m.StoreInfo;
import com.common.ui.p.LocalP;
import com.common.ui.v.ErrorView;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {

    static IndexFragment open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        IndexFragment fragment = (IndexFragment) activity.getSupportFragmentManager().findFragmentByTag("index");
        Backend.until(() -> !fragment.mAdapter.isEmpty() && Backend.find(fragment.mListView, Banner.class) != null);
        return fragment;
    }

    @Test
    public void showsBannersAndRecommendedGoodsWithDistance() {
        IndexFragment fragment = open();
        assertEquals("推荐", fragment.tvTitle.getText().toString());
        // The count is one banner row plus six goods.
        assertEquals(1 + 6, fragment.mAdapter.getItemCount());
        GoodsInfo first = (GoodsInfo) fragment.mAdapter.getItem(0);
        assertEquals("单反相机", first.title);
        // distance equals MapHelper.Distance from the store's position to LocalP's, within 0.001.
        assertEquals(MapHelper.Distance(first.storeDetailInfo.latitude, first.storeDetailInfo.longitude,
                LocalP.latitude, LocalP.longitude), first.distance, 0.001);
        assertTrue(first.distance > 100);
        // six goods are less than a page of 20: no next page, no footer
        assertFalse(fragment.listPresenter.isExtNextPage());
        assertFalse(fragment.mAdapter.isShowFootView());
        assertEquals(ErrorView.STATE_HIDE, fragment.mErrorView.getState());
        Backend.nextPageLoads(fragment.listPresenter);

        // Child 0 is the banner row, so child 1 is the first good, '单反相机'.
        fragment.mListView.getChildAt(1).performClick();
        Intent good = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), good.getComponent().getClassName());
        assertEquals("单反相机", ((GoodsInfo) good.getSerializableExtra("_info")).title);
    }

    @Test
    public void noGoodsShowsTheEmptyTextAFailureTheErrorAndATapReloads() throws Exception {
        // Takes the port from after the last ':' of BASE so the server can be restarted at the
        // same address.
        int port = Integer.parseInt(Backend.BASE.substring(Backend.BASE.lastIndexOf(':') + 1));
        Backend.BACKEND.setListsEmpty(true);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            IndexFragment fragment = (IndexFragment) activity.getSupportFragmentManager().findFragmentByTag("index");
            Backend.until(() -> fragment.mErrorView.getState() == ErrorView.STATE_EMPTY);
            TextView state = fragment.mErrorView.findViewById(R.id.tv_state);
            assertEquals("暂无数据", state.getText().toString());

            // With the server stopped, the next request fails and the error state shows; finally
            // restarts it so the rest of the test and later tests reach it again.
            Backend.BACKEND.stop();
            try {
                fragment.listPresenter.requestData();
                Backend.until(() -> fragment.mErrorView.getState() == ErrorView.STATE_ERROR);
                assertEquals("网络错误", state.getText().toString());
            } finally {
                Backend.BACKEND.start(port);
            }
            // Lists are filled again before tapping the state text, which reloads and brings back
            // 1 + 6 items.
            Backend.BACKEND.setListsEmpty(false);
            Backend.click(state);
            Backend.until(() -> fragment.mAdapter.getItemCount() == 1 + 6);
        } finally {
            // Resets the flag even when the test fails early.
            Backend.BACKEND.setListsEmpty(false);
        }
    }

    @Test
    public void bannerTapOpensTheShopOrTheGood() {
        IndexFragment fragment = open();
        // The ViewPager inside the Banner; its adapter holds two pages.
        ViewPager pager = Backend.find(Backend.find(fragment.mListView, Banner.class), ViewPager.class);
        Backend.until(() -> pager.getChildCount() > 0);
        assertEquals(2, pager.getAdapter().getCount());
        Backend.started(fragment.getActivity());

        // Page 0 opens StoreDetailActivity for the shop '阳光租赁'.
        pager.getChildAt(0).performClick();
        Intent shop = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("阳光租赁", ((StoreInfo) shop.getSerializableExtra("_info")).title);

        // Waits until a second child is laid out; that page opens GoodsDetailActivity with a good
        // that carries its store details.
        Backend.until(() -> pager.getChildCount() > 1);
        pager.getChildAt(1).performClick();
        Intent good = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), good.getComponent().getClassName());
        assertNotNull(((GoodsInfo) good.getSerializableExtra("_info")).storeDetailInfo);
    }
}
