/*
 * Collects two star ratings for a shop and submits them. The shop id and display title arrive as
 * intent extras from launch, and the title fills the heading. The submit click refuses to send
 * until both bars have a non-zero rating. The request runs on the io scheduler with results on the
 * main thread. Success thanks the user and closes the screen, while a server refusal or an error
 * keeps it open with a message.
 */
package com.common.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.lease.R;
import com.common.utils.GJSONUtils;
import com.common.utils.HM;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONException;
import org.json.JSONObject;

public class RateActivity extends BaseActivity {
    @BindView(R.id.rb_bear)
    MaterialRatingBar mRbBear;
    @BindView(R.id.rb_server)
    MaterialRatingBar mRbServer;
    @BindView(R.id.tv_rate_title)
    TextView tvRateTitle;
    String title;
    /**
     * The keys written here must match those read in onCreate; the shop id travels under _gooodId.
     */
    public static void launch(Context context, String shopId, String title) {
        Intent intent = new Intent();
        intent.putExtra("_gooodId", shopId);
        intent.putExtra("_title", title);
        intent.setClass(context, RateActivity.class);
        context.startActivity(intent);
    }
    String mShopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShopId = getIntent().getStringExtra("_gooodId");
        title = getIntent().getStringExtra("_title");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rate;
    }

    @Override
    protected void initData() {
        super.initData();
        setTitles("评价");
        tvRateTitle.setText("请对"+title+"进行评价");
    }

    @OnClick({R.id.tv_submit})
    void onClick(View v) {
        float ser = mRbServer.getRating(), bear = mRbBear.getRating();
        // A rating of 0 means the bar was never set, so both bars must be touched before anything
        // is sent.
        if (ser == 0 || bear == 0) {
            Toast.makeText(mContext, "还未评价", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoaingDialog("正在提交");

        HM.getInstance().provideApiService().commentStar(GJSONUtils.jsonToBody(getResuestJson(ser, bear))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(data -> {
                    if (data.isSucc()) {
                        Toast.makeText(mContext, "谢谢你的评价", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(mContext, data.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    // Runs after the toast in both the success and the server-refusal case.
                    dismisDialog();
                }, error -> {
                    error.printStackTrace();
                    dismisDialog();
                    Toast.makeText(mContext, "请重试", Toast.LENGTH_SHORT).show();
                });

    }

    /**
     * Maps the service bar to qualityStar and the other bar to both situationStar and
     * attitudeStar, plus shopId. For example, 4 and 3 stars give qualityStar 4, situationStar 3
     * and attitudeStar 3.
     */
    String getResuestJson(float ser, float bear) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("qualityStar", ser);
            jsonObject.put("situationStar", bear);
            jsonObject.put("attitudeStar", bear);
            jsonObject.put("shopId", mShopId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
