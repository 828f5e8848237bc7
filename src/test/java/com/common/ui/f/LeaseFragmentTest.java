/*
 * Robolectric tests for the lease tab, which lists the logged-in user's rentals. The open and rent
 * helpers set up the state: a user is logged in, goods are booked through the backend's api, and
 * then the tab is opened. The first test checks the listed rows, returns one rental and then
 * refreshes the list. The second test checks the text shown when there are no rentals.
 */
package com.common.ui.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.common.Backend;
import com.common.lease.R;
import com.common.ui.v.ErrorView;
import com.common.utils.GJSONUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LeaseFragmentTest {

    /**
     * Opens the tab with id R.id.lease under the tag "lease". It then gives Backend.until the
     * condition that the error view's state is no longer 0. Callers therefore get the fragment
     * only after its first load has moved the view into some state.
     */
    static LeaseFragment open() {
        LeaseFragment fragment = (LeaseFragment) Backend.tab(R.id.lease, "lease");
        Backend.until(() -> fragment.mErrorView.getState() != 0);
        return fragment;
    }

    /**
     * Books one good for the given days. The varargs array is turned into JSON text with Gson and
     * parsed back as a JsonArray, so it can be added as the rentDays array. The test fails unless
     * the answer's succ field is true.
     */
    static void rent(String token, long goodId, String... days) throws Exception {
        JsonObject req = new JsonObject();
        req.addProperty("goodId", goodId);
        req.add("rentDays", GJSONUtils.jsonToObj(new com.google.gson.Gson().toJson(days), JsonArray.class));
        assertTrue(Backend.BACKEND.api("rentGood", req, token).get("succ").getAsBoolean());
    }

    @Test
    public void listsTheUsersRentalsAndReturnsOne() throws Exception {
        // Two bookings must give two rows: good 5 for 2027-03-01 and 2027-03-02, and good 6 for
        // 2027-03-05.
        String token = Backend.login("13900000011");
        rent(token, 5, "2027-03-01", "2027-03-02");
        rent(token, 6, "2027-03-05");
        LeaseFragment fragment = open();
        Backend.until(() -> fragment.mListView.getChildCount() == 2);
        assertEquals("我的订单", fragment.tvTitle.getText().toString());
        // Row 0 is expected to be good 5. Its two days appear after the 租期 label, joined by a
        // comma and a space.
        TextView days = fragment.mListView.getChildAt(0).findViewById(R.id.tv_rent_days);
        assertEquals("租期:2027-03-01, 2027-03-02", days.getText().toString());

        // Returning row 0 must leave good 6 (积木套装) as the only row. It must also clear every
        // booked day of good 5 on the backend, which is read back through getGoodInfoById with an
        // empty token.
        Backend.click(fragment.mListView.getChildAt(0).findViewById(R.id.tv_return));
        Backend.until(() -> "归还成功".equals(ShadowToast.getTextOfLatestToast()) && fragment.mListView.getChildCount() == 1);
        assertEquals("积木套装", ((TextView) fragment.mListView.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(0, Backend.BACKEND.api("getGoodInfoById", GJSONUtils.jsonToObj("{\"goodId\":5}", JsonObject.class), "")
                .getAsJsonObject("data").getAsJsonArray("rentDays").size());

        // A new booking, then a manual refresh. The indicator is switched on before requestData,
        // and isLoading must be true right after that call. The wait ends only when both rows show
        // and the indicator is off.
        rent(token, 5, "2027-03-09");
        fragment.mRefreshLayout.setRefreshing(true);
        fragment.listPresenter.requestData();
        assertTrue(fragment.listPresenter.isLoading());
        Backend.until(() -> fragment.mListView.getChildCount() == 2 && !fragment.mRefreshLayout.isRefreshing());
    }

    @Test
    public void noRentalsShowsTheEmptyText() {
        LeaseFragment fragment = open();
        Backend.until(() -> fragment.mErrorView.getState() == ErrorView.STATE_EMPTY);
        assertEquals("没有订单数据", ((TextView) fragment.mErrorView.findViewById(R.id.tv_state)).getText().toString());
    }
}
