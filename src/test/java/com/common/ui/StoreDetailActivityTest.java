/*
 * Tests StoreDetailActivity and RateActivity. A store is opened from a StoreInfo with only its id
 * set, and open waits until listPresenter has stopped loading and the header row at list position
 * 0 shows a title. Header text is read through text, and RateActivity's rating bars are found by
 * the label that sits just before each bar in the same parent. Tests cover the header and its
 * single page of goods, rating a store and its effect on the averages and the rate button, and a
 * store without goods keeping its header.
 */
package com.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.Backend;
import com.common.lease.R;
import com.common.ui.m.StoreInfo;
import com.common.ui.v.ErrorView;
import com.common.utils.GJSONUtils;
import com.common.utils.HM;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreDetailActivityTest {

    static StoreDetailActivity open(long id) {
        StoreInfo info = new StoreInfo();
        info.id = id;
        StoreDetailActivity activity = Backend.open(StoreDetailActivity.class, context -> StoreDetailActivity.launch(context, info));
        Backend.until(() -> !activity.listPresenter.isLoading() && activity.mListView.getChildCount() > 0
                && text(activity, R.id.tv_title).length() > 0);
        return activity;
    }

    /**
     * Reads a text view from the list's first child, the store header; valid only after open has
     * waited for it.
     */
    static String text(StoreDetailActivity activity, int id) {
        return ((TextView) activity.mListView.getChildAt(0).findViewById(id)).getText().toString();
    }

    /** The rating bar that stands under the label of that text on the rate screen. */
    static MaterialRatingBar barUnder(RateActivity rate, String label) {
        // Walks the children of tvRateTitle's parent; the TextView with the label must be followed
        // directly by its rating bar, or the cast fails. If no child has the label, an
        // AssertionError is thrown.
        ViewGroup form = (ViewGroup) rate.tvRateTitle.getParent();
        for (int i = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i) instanceof TextView && label.equals(((TextView) form.getChildAt(i)).getText().toString())) {
                return (MaterialRatingBar) form.getChildAt(i + 1);
            }
        }
        throw new AssertionError("no label " + label);
    }

    @Test
    public void headerShowsTheShopGoodsAreListedAndRateButtonOpensRating() {
        StoreDetailActivity activity = open(1);
        assertEquals("阳光租赁", text(activity, R.id.tv_title));
        assertEquals("相机、投影仪、露营装备出租", text(activity, R.id.tv_desc));
        assertEquals("门店地址:北京市东城区东长安街1号", text(activity, R.id.tv_address));
        assertEquals("营业时间:09:00-21:00", text(activity, R.id.tv_time));
        assertEquals("4.3", text(activity, R.id.tv_rate));
        assertEquals("棒极了", text(activity, R.id.tv_rate_desc));
        assertEquals("服务态度:4.5", text(activity, R.id.tv_server_bearing_rate));
        assertEquals("服务质量:4.0", text(activity, R.id.tv_server_rate));
        // ratingbar_bearing carries the attitude average, 4.5, as its rating.
        assertEquals(4.5f, ((MaterialRatingBar) activity.findViewById(R.id.ratingbar_bearing)).getRating(), 0);
        // the shop's only page: no foot, and no further page is asked
        assertEquals(1 + 3, activity.mAdapter.getItemCount());
        assertFalse(activity.listPresenter.isExtNextPage());
        Backend.nextPageLoads(activity.listPresenter);
        assertEquals("商店详情", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // Clicking the header's rate button starts RateActivity with the store id as the string
        // '1' under '_gooodId' and the store name under '_title'.
        View rate = activity.mListView.getChildAt(0).findViewById(R.id.tv_rate_store);
        Backend.until(() -> rate.getVisibility() == View.VISIBLE);
        Backend.click(rate);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RateActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("_gooodId"));
        assertEquals("阳光租赁", intent.getStringExtra("_title"));
    }

    @Test
    public void ratingNeedsBothBarsThenIsRecordedAndHidesTheRateButton() throws Exception {
        // Logs in first, then waits for store 3's rate button to be visible before rating.
        Backend.login("13900000006");
        StoreDetailActivity before = open(3);
        Backend.until(() -> before.findViewById(R.id.tv_rate_store).getVisibility() == View.VISIBLE);
        RateActivity rate = Backend.open(RateActivity.class, context -> RateActivity.launch(context, "3", "快乐玩具屋"));
        assertEquals("请对快乐玩具屋进行评价", rate.tvRateTitle.getText().toString());

        // shop 3 opens at 3.0 for both; rated low under one label and high under the other
        barUnder(rate, "服务质量").setRating(2);
        // With only one bar changed, submit refuses with a toast and nothing is sent.
        Backend.click(rate.findViewById(R.id.tv_submit));
        assertEquals("还未评价", ShadowToast.getTextOfLatestToast());
        // getResuestJson(5, 4) puts its first argument in qualityStar and its second in both
        // situationStar and attitudeStar, with the shop id as a string.
        assertEquals("{\"qualityStar\":5,\"situationStar\":4,\"attitudeStar\":4,\"shopId\":\"3\"}",
                rate.getResuestJson(5, 4));

        // Once the other bar is set too, submit succeeds and RateActivity finishes.
        barUnder(rate, "服务态度").setRating(5);
        Backend.click(rate.findViewById(R.id.tv_submit));
        Backend.until(rate::isFinishing);
        assertEquals("谢谢你的评价", ShadowToast.getTextOfLatestToast());

        StoreDetailActivity activity = open(3);
        // From 3.0 for both, the new averages are (3.0 + 5) / 2 = 4.0 for attitude and (3.0 + 2) /
        // 2 = 2.5 for quality. Afterwards the rate button is hidden and isAlreadyCommentStar
        // returns flag 1.
        assertEquals("服务态度:4.0", text(activity, R.id.tv_server_bearing_rate));
        assertEquals("服务质量:2.5", text(activity, R.id.tv_server_rate));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_rate_store).getVisibility());
        assertEquals(1, HM.getInstance().provideApiService().isAlreadyCommentStar(GJSONUtils.jsonToBody("{\"shopId\":3}"))
                .blockingFirst().getData().getCommentStarFlag());
    }

    @Test
    public void aShopWithoutGoodsStillShowsItsHeader() {
        // setListsEmpty is shared backend state, so finally resets it even when an assertion
        // fails, keeping later tests' lists filled.
        Backend.BACKEND.setListsEmpty(true);
        try {
            StoreDetailActivity activity = open(2);
            assertEquals("城南工具铺", text(activity, R.id.tv_title));
            // Only the header row remains, and the error view stays hidden because the header
            // counts as content.
            assertEquals(1, activity.mAdapter.getItemCount());
            assertEquals(ErrorView.STATE_HIDE, activity.mErrorView.getState());
        } finally {
            Backend.BACKEND.setListsEmpty(false);
        }
    }
}
