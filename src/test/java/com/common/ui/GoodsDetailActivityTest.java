/*
 * Drives GoodsDetailActivity against Backend: a good is fetched through HM's API service, the
 * activity is opened with it, and open waits until goodsDetailInfo is loaded. The date dialog is
 * worked by finding the DayPickerView in its decor view and clicking the cell whose tag date
 * formats to the wanted yyyy-MM-dd string. Tests cover the detail text, the booking flow (no
 * dates, then not logged in, then login and confirmation), how rented and past days are marked,
 * the rent request body, and the map screens opened from the address rows.
 */
package com.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.common.Backend;
import com.common.lease.R;
import com.common.ui.m.GoodsInfo;
import com.common.utils.GJSONUtils;
import com.common.utils.HM;
import com.google.gson.JsonObject;
import com.henry.calendarview.DayPickerView;
import com.henry.calendarview.SimpleMonthAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    /**
     * The day key used both to find calendar cells and to compare with the rented days the backend
     * returns; it uses the default locale and time zone, as inDays does.
     */
    static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Today shifted by the given number of days, e.g. inDays(1) is tomorrow and inDays(-1)
     * yesterday; the time of day is kept, but DAY ignores it.
     */
    static Date inDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * Fetches the first recommend page (pageIndex 1, pageSize 20) synchronously with blockingFirst
     * and returns the item at that position, so index selects a good by list order, not by id.
     */
    static GoodsInfo good(int index) {
        return HM.getInstance().provideApiService()
                .getRecommandList(GJSONUtils.jsonToBody("{\"pageIndex\":1,\"pageSize\":20}"))
                .blockingFirst().getData().getDataList().get(index);
    }

    /**
     * The details arrive after launch, so reading the views before goodsDetailInfo is set would
     * see them unfilled.
     */
    static GoodsDetailActivity open(GoodsInfo info) {
        GoodsDetailActivity activity = Backend.open(GoodsDetailActivity.class, context -> GoodsDetailActivity.launch(context, info));
        Backend.until(() -> activity.goodsDetailInfo != null);
        return activity;
    }

    /**
     * Asks the backend which days goodId now counts as rented, to check what a booking stored.
     */
    static List<String> rentedDays(long goodId) {
        return HM.getInstance().provideApiService().getGoodInfoById(GJSONUtils.jsonToBody("{\"goodId\":" + goodId + "}"))
                .blockingFirst().getData().getRentDays();
    }

    /** Opens the date dialog and taps the days, days from today. */
    static Dialog chooseDays(GoodsDetailActivity activity, int... days) {
        // Clicks the select-date row, then takes the latest dialog Robolectric recorded, the one
        // just opened; with no days given it only opens the dialog.
        Backend.click(activity.findViewById(R.id.lin_select_date));
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int day : days) {
            // Each tap goes through cell, which fails the test if that day is not shown.
            Backend.click(cell(dialog, inDays(day)));
        }
        return dialog;
    }

    /**
     * Scans the picker's rows: rows that are not ViewGroups hold no cells and are skipped by the
     * inner loop's instanceof check. Within each week row, a cell matches when the CalendarDay in
     * its tag formats to the wanted day. A day outside the months shown ends in the
     * AssertionError.
     */
    static TextView cell(Dialog dialog, Date date) {
        DayPickerView picker = Backend.find(dialog.getWindow().getDecorView(), DayPickerView.class);
        String wanted = DAY.format(date);
        for (int row = 0; row < picker.getChildCount(); row++) {
            View week = picker.getChildAt(row);
            for (int i = 0; week instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) week).getChildCount(); i++) {
                View cell = ((android.view.ViewGroup) week).getChildAt(i);
                if (cell.getTag() instanceof SimpleMonthAdapter.CalendarDay
                        && wanted.equals(DAY.format(((SimpleMonthAdapter.CalendarDay) cell.getTag()).getDate()))) {
                    return (TextView) cell;
                }
            }
        }
        throw new AssertionError("no cell for " + wanted);
    }

    @Test
    public void showsTheGoodThenBooksChosenDaysAfterLoginAndConfirmation() throws Exception {
        // Checks the text fields of good(1) as shown, plus a single page in the image pager.
        GoodsDetailActivity activity = open(good(1));
        assertEquals("投影仪", activity.tvTitleView.getText().toString());
        assertEquals("￥20.00元/天", activity.tvPrice.getText().toString());
        assertEquals("1080P家用投影", activity.tvContent.getText().toString());
        assertEquals("阳光租赁", activity.tvBusiness.getText().toString());
        assertEquals("门店地址:北京市东城区东长安街1号", activity.tvAddress.getText().toString());
        assertEquals("北京市东城区东长安街1号", activity.tvAddressGet.getText().toString());
        assertEquals(1, activity.viewPager.getAdapter().getCount());

        // Submitting before any date is chosen only shows a toast.
        Backend.click(activity.findViewById(R.id.tv_submit));
        assertEquals("请选择租赁时间", ShadowToast.getTextOfLatestToast());

        // Taps days 1 and 3 as start and end; selectDay then holds three days, but the total is 2
        // × 20.00 = 40.00. The confirm text later also says 2 days, so the end day is not charged.
        Dialog dialog = chooseDays(activity, 1, 3);
        Backend.click(dialog.findViewById(R.id.done));
        assertFalse(dialog.isShowing());
        assertEquals(3, activity.selectDay.size());
        assertEquals("40.00 元", activity.tvTotalPrice.getText().toString());

        // Without a login, submit toasts and starts LoginActivity, whose class name must be among
        // the started ones.
        Backend.click(activity.findViewById(R.id.tv_submit));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.started(activity).contains(LoginActivity.class.getName()));

        // Once logged in, the same button opens an AlertDialog asking for confirmation instead.
        Backend.login("13900000007");
        Backend.click(activity.findViewById(R.id.tv_submit));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("租:投影仪 2 天", shadowOf(confirm).getMessage().toString());
        // Confirming sends the rent; the activity finishes after it succeeds.
        Backend.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        Backend.until(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Only days 1 and 2 are stored for goodId 2, matching the two charged days.
        assertEquals(Arrays.asList(DAY.format(inDays(1)), DAY.format(inDays(2))), rentedDays(2));
    }

    @Test
    public void dateDialogMarksRentedDaysAndRefusesShortOrBusyRanges() throws Exception {
        // A second user rents day 5 of goodId 3 straight through Backend's api call before the
        // dialog is opened, so the dialog must show that day as taken.
        String other = Backend.login("13900000008");
        JsonObject rent = new JsonObject();
        rent.addProperty("goodId", 3);
        rent.add("rentDays", GJSONUtils.jsonToObj("[\"" + DAY.format(inDays(5)) + "\"]", com.google.gson.JsonArray.class));
        assertTrue(Backend.BACKEND.api("rentGood", rent, other).get("succ").getAsBoolean());

        GoodsDetailActivity activity = open(good(2));
        // With no days given, chooseDays only opens the dialog.
        Dialog dialog = chooseDays(activity);
        DayPickerView picker = Backend.find(dialog.getWindow().getDecorView(), DayPickerView.class);
        // Month title rows are the picker children that are not ViewGroups, so counting them gives
        // the number of months shown.
        int months = 0;
        for (int row = 0; row < picker.getChildCount(); row++) {
            months += picker.getChildAt(row) instanceof android.view.ViewGroup ? 0 : 1;
        }
        assertEquals("five month titles, whatever today's day of the month", 5, months);
        // The day rented by the other user is disabled and its text ends in '已租'; a free day's
        // text ends with the daily price '¥15.5'.
        TextView busy = cell(dialog, inDays(5));
        assertFalse(busy.isEnabled());
        assertTrue(busy.getText().toString().endsWith("已租"));
        assertTrue(cell(dialog, inDays(4)).getText().toString().endsWith("¥15.5"));
        // On the 1st, yesterday falls in the previous month, which the picker does not show, so
        // cell would fail; the past-day check therefore runs only from the 2nd on.
        if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > 1) {
            assertFalse(cell(dialog, inDays(-1)).isEnabled());
        }

        // Tapping the same day twice leaves no range, so done only toasts and the dialog stays
        // open.
        Backend.click(cell(dialog, inDays(2)));
        Backend.click(cell(dialog, inDays(2)));
        Backend.click(dialog.findViewById(R.id.done));
        assertEquals("没有选择日期", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // The range from day 3 to day 7 covers the rented day 5, so done keeps the dialog open and
        // selectDay stays null.
        Backend.click(cell(dialog, inDays(3)));
        Backend.click(cell(dialog, inDays(7)));
        Backend.click(dialog.findViewById(R.id.done));
        assertTrue(dialog.isShowing());
        assertNull(activity.selectDay);

        // Close dismisses the dialog without choosing.
        Backend.click(dialog.findViewById(R.id.close));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rentBodyListsTheDays() {
        // getRentJson writes goodId first, then the given day strings in order under rentDays.
        GoodsDetailActivity activity = open(good(0));
        assertEquals("{\"goodId\":1,\"rentDays\":[\"2026-12-20\",\"2026-12-21\"]}",
                activity.getRentJson(1, Arrays.asList("2026-12-20", "2026-12-21")));
    }

    @Test
    public void addressRowsOpenTheShopOnTheMap() {
        // Taps the pickup address row and builds MapActivity from the started intent, so the map
        // screen runs with exactly the extras the detail screen supplied.
        GoodsInfo info = good(3);
        GoodsDetailActivity activity = open(info);
        Backend.click(activity.findViewById(R.id.lin_map_get_address));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        assertEquals("取货地点", ((TextView) map.findViewById(R.id.tv_title)).getText().toString());
        // The map view's text starts with the shop's coordinates to six decimals in the US locale,
        // then holds the shop name and address.
        String shown = ((MapView) map.findViewById(R.id.map)).getText().toString();
        assertTrue(shown.startsWith(String.format(java.util.Locale.US, "%.6f, %.6f",
                info.storeDetailInfo.latitude, info.storeDetailInfo.longitude)));
        assertTrue(shown.contains("城南工具铺\n北京市西城区前门大街8号"));

        // The return address row starts the map again, titled '归还地点' through the _title extra.
        Backend.click(activity.findViewById(R.id.lin_map_back_address));
        assertEquals("归还地点", shadowOf(activity).getNextStartedActivity().getStringExtra("_title"));
        assertNotNull(map.mMapView.getMap());
    }
}
