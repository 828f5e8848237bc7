/*
 * Detail screen for a rentable good received in the intent as a GoodsInfo. It shows the title,
 * text, daily price and store, and fetches pictures and already-rented days from the server. A
 * calendar dialog lets the user pick a date range with rented days marked, and the rental is
 * submitted after a login check and a confirmation dialog. getData fills goodsDetailInfo and, when
 * missing, the store address. The date dialog sets selectDay and the start and end times, which
 * updateTime and the submit confirmation read. Until the detail response arrives, the dialog marks
 * no days as rented.
 */
package com.common.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.h.LoginH;
import com.common.lease.R;
import com.common.ui.adapter.GoodsBannerAdapter;
import com.common.ui.d.DateChoiceDialog;
import com.common.ui.m.GoodsDetailInfo;
import com.common.ui.m.GoodsInfo;
import com.common.utils.GJSONUtils;
import com.common.utils.HM;
import com.common.utils.Utils;
import com.henry.calendarview.SimpleMonthAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailActivity extends BaseActivity {
    /**
     * rangeFormat formats the displayed range, rentDayFormat parses rentDays from the server and
     * submitDayFormat formats the days sent on submit.
     */
    static SimpleDateFormat rangeFormat = new SimpleDateFormat("yy/MM/dd HH:mm");
    static SimpleDateFormat rentDayFormat = new SimpleDateFormat("yy-MM-dd");
    static SimpleDateFormat submitDayFormat = new SimpleDateFormat("yyyy-MM-dd");
    @BindView(R.id.tv_goods_title)
    TextView tvTitleView;

    @BindView(R.id.tv_price)
    TextView tvPrice;


    @BindView(R.id.tv_address_get)
    TextView tvAddressGet;

    @BindView(R.id.tv_address_back)
    TextView tvAddressBack;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.tv_business)
    TextView tvBusiness;

    @BindView(R.id.viewpage)
    ViewPager viewPager;

    GoodsBannerAdapter mAdapter;

    GoodsInfo goodsInfo;

    GoodsDetailInfo goodsDetailInfo;


    @BindView(R.id.tv_lease_date)
    TextView tvDateView;


    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;

    /**
     * Days from the last dialog choice, in the order the dialog returned them. The field stays
     * null until a choice is made, and submit refuses while it is null or empty.
     */
    List<SimpleMonthAdapter.CalendarDay> selectDay;

    /**
     * Epoch millis of the first and last chosen days, both set to 08:00 local time.
     */
    long startLeaseTime;
    long endLeaseTime;


    /**
     * The GoodsInfo travels as a Serializable extra under "_info" and is read back in onCreate.
     */
    public static void launch(Context context, GoodsInfo info) {
        Intent intent = new Intent();
        intent.putExtra("_info", info);
        intent.setClass(context, GoodsDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData uses goodsInfo and its storeDetailInfo without null checks, so this screen
        // relies on being started through launch.
        goodsInfo = (GoodsInfo) getIntent().getSerializableExtra("_info");
    }

    @Override
    protected void initData() {
        setTitles("详情");
        tvTitleView.setText(goodsInfo.title);
        tvContent.setText(goodsInfo.content);
        mAdapter = new GoodsBannerAdapter(mContext);
        viewPager.setAdapter(mAdapter);
        tvBusiness.setText(goodsInfo.storeDetailInfo.title);

        String price = "￥" + Utils.formatNumberWithDigit(goodsInfo.price, 2) + "元/天";
        SpannableStringBuilder sp = new SpannableStringBuilder();
        sp.append(price);
        // For "￥12.50元/天", unitStart is 6. Indices 6 to 9 ("元/天") become red and 12dp, and
        // index 0 ("￥") becomes 12dp as well.
        int unitStart = price.indexOf("元");
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#fd393a")), unitStart, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan unitSizeSpan = new AbsoluteSizeSpan(Utils.dip2px(mContext, 12));
        AbsoluteSizeSpan symbolSizeSpan = new AbsoluteSizeSpan(Utils.dip2px(mContext, 12));
        sp.setSpan(symbolSizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sp.setSpan(unitSizeSpan, unitStart, price.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvPrice.setText(sp);
        tvDateView.setText("请选择租赁日期");
        getData();
    }

    String getResuestJson(long goodId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The body is {"goodId":id}, for example {"goodId":42}.
            jsonObject.put("goodId", goodId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    void getData() {


        // subscribeOn(io) runs the request and both map steps on an io thread, so the blocking
        // geocode call stays off the main thread. The subscriber runs on the main thread.
        HM.getInstance().provideApiService().getGoodInfoById(GJSONUtils.jsonToBody(getResuestJson(goodsInfo.id)))
                .map(response -> {
                    // resolve the store address from its coordinates when the server sent none
                    if (TextUtils.isEmpty(goodsInfo.storeDetailInfo.address)) {
                        String regeoUrl = "http://restapi.amap.com/v3/geocode/regeo?output=JSON&location=%s,%s&key=YOUR_AMAP_KEY&batch=true";
                        // The location is formatted as longitude first, then latitude.
                        regeoUrl = String.format(regeoUrl, goodsInfo.storeDetailInfo.longitude, goodsInfo.storeDetailInfo.latitude);
                        Request request = new Request.Builder().url(regeoUrl).build();

                        try {
                            // execute() blocks the io thread. Any failure, including an empty
                            // regeocodes array, is only logged and the address stays empty.
                            Response resp = HM.getInstance().getClient().newCall(request).execute();
                            JSONObject jsonObject = new JSONObject(resp.body().string());
                            JSONArray jsonArray = jsonObject.getJSONArray("regeocodes");
                            // Writes into the shared goodsInfo, which the subscriber and the map
                            // screens read later.
                            goodsInfo.storeDetailInfo.address = jsonArray.getJSONObject(0).getString("formatted_address");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return response;
                })
                .subscribeOn(Schedulers.io()).map(info -> {

            return info;

        }).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            // Kept for the date dialog, which reads rentDays from it.
            this.goodsDetailInfo = response;
            mAdapter.setData(response.getData().getPicInfos());
            tvAddressBack.setText(goodsInfo.storeDetailInfo.address);
            tvAddressGet.setText(goodsInfo.storeDetailInfo.address);
            tvAddress.setText("门店地址:" + goodsInfo.storeDetailInfo.address);

        }, error -> {
            // Errors are only logged. goodsDetailInfo stays null, so no rented days are marked.
            error.printStackTrace();
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    void updateTime() {

        String st = rangeFormat.format(new Date(startLeaseTime));
        String et = rangeFormat.format(new Date(endLeaseTime));

        tvDateView.setText(st + "  - " + et);

        // The day count is made absolute, so argument order does not matter. The total is days
        // times the daily price, for example 3 days at 12.5 gives 37.5, formatted with 2 digits.
        int day = Utils.differentDays(new Date(endLeaseTime), new Date(startLeaseTime));
        day = Math.abs(day);
        tvTotalPrice.setText(Utils.formatNumberWithDigit((day * goodsInfo.price), 2) + " 元");
    }

    @OnClick({R.id.lin_map_back_address, R.id.lin_map_get_address,
            R.id.lin_select_date, R.id.tv_submit})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_map_back_address:
                MapActivity.launch(mContext, "归还地点", goodsInfo.storeDetailInfo.longitude,
                        goodsInfo.storeDetailInfo.latitude, goodsInfo.storeDetailInfo.title, goodsInfo.storeDetailInfo.address);
                break;

            case R.id.lin_map_get_address:
                MapActivity.launch(mContext, "取货地点", goodsInfo.storeDetailInfo.longitude,
                        goodsInfo.storeDetailInfo.latitude, goodsInfo.storeDetailInfo.title, goodsInfo.storeDetailInfo.address);
                break;

            case R.id.lin_select_date:

                // The initial capacity is only a hint; the list grows to hold all rentDays.
                List<SimpleMonthAdapter.CalendarDay> busyData = new ArrayList<>(10);

                if (goodsDetailInfo != null && goodsDetailInfo.getData().getRentDays() != null) {
                    // Sorts the detail response's list in place, so the new order persists for
                    // later opens of the dialog.
                    Collections.sort(goodsDetailInfo.getData().getRentDays());
                    Calendar calendar = Calendar.getInstance();
                    for (String s : goodsDetailInfo.getData().getRentDays()) {

                        try {
                            // An entry that fails to parse is logged and skipped, and the
                            // remaining days are still marked.
                            calendar.setTimeInMillis(rentDayFormat.parse(s).getTime());
                            busyData.add(new SimpleMonthAdapter.CalendarDay(calendar, "已租"));

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The dialog receives the daily price and the rented days to mark.
                DateChoiceDialog dialog = new DateChoiceDialog(mContext, goodsInfo.price, busyData);
                dialog.setChoseDateListens(date -> {

                    // A null or empty choice keeps the previous selection and times.
                    if (date == null || date.isEmpty()) {
                        return;
                    }

                    selectDay = date;

                    Calendar calendar = Calendar.getInstance();
                    // Start and end use the first and last chosen days, set to 08:00. Seconds and
                    // milliseconds are not reset, so they carry over from each day's Date.
                    calendar.setTimeInMillis(date.get(0).getDate().getTime());
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.HOUR_OF_DAY, 8);
                    startLeaseTime = calendar.getTimeInMillis();

                    calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(date.get(date.size() - 1).getDate().getTime());
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.HOUR_OF_DAY, 8);

                    endLeaseTime = calendar.getTimeInMillis();

                    updateTime();
                });
                dialog.show();
                break;


            case R.id.tv_submit:

                // Order of checks: a chosen range first, then login. When not logged in, the login
                // screen opens and the submit stops.
                if (selectDay == null || selectDay.isEmpty()) {
                    Toast.makeText(mContext, "请选择租赁时间", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (!LoginH.isLogin(mContext)) {
                    LoginActivity.lunch(mContext);
                    Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                    break;
                }

                // 确认预约dialog

                int day = Utils.differentDays(new Date(endLeaseTime), new Date(startLeaseTime));
                day = Math.abs(day);
                // The message uses the same absolute day count as updateTime.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("确认预定");
                builder.setMessage("租:" + goodsInfo.title + " " + day + " 天");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // selectDay is read when confirm is pressed, so a later selection made
                        // before confirming would be the one sent.
                        submit(selectDay, goodsInfo.id);
                    }
                });
                builder.show();


                break;

        }
    }

    void submit(List<SimpleMonthAdapter.CalendarDay> selectDay, long goodId) {

        // The loop formats every selected day except the last as yyyy-MM-dd. A 3-day selection
        // sends 2 dates, and a 1-day selection sends an empty list.
        List<String> days = new ArrayList<>(selectDay.size());
        for (int i = 0; i < selectDay.size() - 1; i++) {
            days.add(submitDayFormat.format(selectDay.get(i).getDate()));
        }
        // The loading dialog is dismissed on both response branches and on error.
        showLoaingDialog("正在提交...");
        HM.getInstance().provideApiService().rentGood(GJSONUtils.jsonToBody(getRentJson(goodId, days)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                    if (response.isSucc()) {
                        Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
                        // On success the screen closes. On a failed response the server message is
                        // shown and the screen stays open.
                        finish();
                    } else {
                        Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    dismisDialog();

                }, error -> {

                    dismisDialog();
                    Toast.makeText(mContext, "请重试", Toast.LENGTH_SHORT).show();
                });
    }

    String getRentJson(long goodId, List<String> days) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goodId", goodId);
            JSONArray jsonArray = new JSONArray();

            for (int i = 0; i < days.size(); i++) {
                jsonArray.put(days.get(i));
            }

            // The body is {"goodId":id,"rentDays":[...]}, with the days in the order given.
            jsonObject.put("rentDays", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
