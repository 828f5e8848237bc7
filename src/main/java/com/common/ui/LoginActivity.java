/*
 * Signs a user in by phone number and SMS code. Typing in either field decides whether the login
 * button is enabled. Tapping the resend label posts the phone to the SMS endpoint and, on success,
 * starts a once-per-second countdown driven by ID_COUT messages sent through handler into
 * onMessage. Tapping login checks the inputs, posts phone and code for verification off the main
 * thread, and on success saves the whole response as JSON under the user_info preference key and
 * closes the screen. Views, listeners and handler are all set up in onPostCreate.
 */
package com.common.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.common.h.IMessage;
import com.common.h.WeekHandler;
import com.common.lease.R;
import com.common.utils.GJSONUtils;
import com.common.utils.HM;
import com.common.utils.SPUtils;
import com.common.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements IMessage {
    private EditText mPhoneEdit, mPasswdEdit;
    /**
     * ID_COUT is the message code for one countdown tick handled in onMessage.
     */
    public final int ID_COUT = 1, ID_TOAST = 2;
    Handler handler;
    TextView mReSendView;
    /**
     * Seconds left before the resend label is clickable again; set back to 60 when a code is sent
     * and when the countdown ends.
     */
    private int cout = 60;
    private View mLoginView;
    /**
     * Starts this screen with no extras.
     */
    public static void lunch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onMessage(Message msg) {
        // Each ID_COUT tick lowers cout by one and reposts itself one second later. After a
        // successful send at 60 the label reads 59, 58 and so on down to 0 over about 60 seconds.
        // The tick that finds 0 re-enables the label, resets cout to 60 and ends the chain by not
        // reposting.
        switch (msg.what) {
            case ID_COUT:
                if (cout <= 0) {
                    mReSendView.setEnabled(true);
                    cout = 60;
                    mReSendView.setText("重新发送");
                    handler.removeMessages(ID_COUT);
                } else {
                    mReSendView.setEnabled(false);
                    cout--;
                    mReSendView.setText(String.format(mContext.getString(R.string.msg_resend_code_time), String.valueOf(cout)));
                    handler.sendEmptyMessageDelayed(ID_COUT, 1000);
                }
                mReSendView.setVisibility(View.VISIBLE);
                break;
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Login is enabled only while both fields hold text. The check uses untrimmed text, so
            // a phone field of only spaces enables the button and login() then rejects it after
            // trimming.
            if (!TextUtils.isEmpty(mPhoneEdit.getText().toString()) && !TextUtils.isEmpty(mPasswdEdit.getText().toString())) {
                mLoginView.setEnabled(true);
            } else {
                mLoginView.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        setTitle("登录");
        super.onPostCreate(savedInstanceState);
        findView();
        bindView();
        // handler wraps this activity as its IMessage; both sendCode's success path and onMessage
        // itself post ID_COUT to it.
        handler = new WeekHandler(this);
    }

    private void findView() {
        mPhoneEdit = findViewById(R.id.et_phone);
        mPasswdEdit = findViewById(R.id.et_code);
        mReSendView = findViewById(R.id.tv_code_time);
        mLoginView = findViewById(R.id.tv_login);
        mPasswdEdit.clearFocus();
        mPasswdEdit.clearFocus();

    }

    private void bindView() {
        findViewById(R.id.tv_login).setOnClickListener(listener);
        mReSendView.setOnClickListener(listener);
        mPasswdEdit.addTextChangedListener(textWatcher);
        mPhoneEdit.addTextChangedListener(textWatcher);
        // Starts disabled because both fields are empty until the watcher sees input.
        mLoginView.setEnabled(false);
    }

    /**
     * One listener serves both clickable views and dispatches by view id.
     */
    View.OnClickListener listener = v -> {
        switch (v.getId()) {
            case R.id.tv_code_time:
                sendCode();
                break;
            case R.id.tv_login:
                login();
                break;

        }
    };

    /**
     * Builds the send-code body; phone 13800000000 gives {"phone":"13800000000"}.
     */
    public String getSendCodeParamsJson(String phone) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Builds the verification body used by login(), with phone and code as string fields.
     */
    public String geVersiCodeParamsJson(String phone, String code) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 登录
     */
    private void login() {
        // The phone is trimmed before validation and sending, while the code below is sent exactly
        // as typed.
        String phone = mPhoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(mContext, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (!Utils.isValidPhoneNumber(phone)) {
            Toast.makeText(mContext, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }

        String code = mPasswdEdit.getText().toString();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(mContext, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog is dismissed first in both the success and the error callback.
        showLoaingDialog("登录中");

        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where views and toasts can be touched.
        HM.getInstance().provideApiService().verifySmsCode(GJSONUtils.jsonToBody(geVersiCodeParamsJson(phone, code))).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
            dismisDialog();
            if (data.isSucc()) {
                // The entire response object is serialized and stored under user_info, not just
                // one field of it.
                String json = GJSONUtils.ObjToJson(data);
                SPUtils.setStringAttr(mContext, "user_info", json);
                Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(mContext, data.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }, error -> {
            dismisDialog();
            error.printStackTrace();
            Toast.makeText(mContext, "请重试", Toast.LENGTH_SHORT).show();
        });

    }

    /**
     * 发送验证码
     */
    void sendCode() {
        String phone = mPhoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(mContext, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (!Utils.isValidPhoneNumber(phone)) {
            Toast.makeText(mContext, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoaingDialog("正在发送");

        HM.getInstance().provideApiService().sendMessge(GJSONUtils.jsonToBody(getSendCodeParamsJson(phone))).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(data -> {
                    dismisDialog();
                    // Clearing queued ticks before restarting keeps only one self-reposting chain
                    // alive. Two chains would make the label count down twice per second.
                    handler.removeMessages(ID_COUT);
                    if (data.isSucc()) {
                        // Restarts from 60 even if an earlier countdown was part-way through.
                        cout = 60;
                        handler.sendEmptyMessage(ID_COUT);
                    } else {
                        // A failed send re-enables the label, even if a countdown was just stopped
                        // above, so the user can retry at once.
                        mReSendView.setEnabled(true);
                        Toast.makeText(mContext, data.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                }, error -> {
                    error.printStackTrace();
                    dismisDialog();
                    Toast.makeText(mContext, "请重试", Toast.LENGTH_SHORT).show();

                });
    }
boolean isDestory = false;

    @Override
    protected void onDestroy() {
        isDestory =true;
        super.onDestroy();
        // A request still running when the screen closes could leave its loading dialog up, so it
        // is dismissed here.
        if(mLoadingDialog!=null&&mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
    }
}
