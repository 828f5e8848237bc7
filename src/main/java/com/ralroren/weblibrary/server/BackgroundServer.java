package com.ralroren.weblibrary.server;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.ralroren.weblibrary.AutoCloseActivity;
import com.ralroren.weblibrary.OkHttpHelp;
import com.ralroren.weblibrary.WebHelper;
import com.ralroren.weblibrary.WebViewActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BackgroundServer extends Service {

    public static String ACTION_START = "com.ralroren.start.backgroudserver";
    public static final String KEY_SERVER_IP ="server_ip";
    private String serverIp;

    private boolean isJumpWeb = false;

    private boolean isDestory = false;

    private final int ID_CHECK = 1;
    private final int ID_CHANGE = 2;

    private final String defaultIp = "203.0.113.13";
    private String serverTemplate = "http://[ip]/v3/app/redirect?app_id=[pk]";

    public BackgroundServer() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_START.equalsIgnoreCase(intent.getAction())){
            serverIp = intent.getStringExtra(KEY_SERVER_IP);
            check(serverIp);
        }
        return super.onStartCommand(intent, flags, startId);
    }


    public void check(String serverIp) {
        if (!isDestory){
            String url;
            if (WebHelper.getInstance().mServerUrlType == WebHelper.TYPE_URL){
                url = WebHelper.getInstance().getUrl();
            }else {
                if (TextUtils.isEmpty(serverIp)){
                    url = serverTemplate.replace("[ip]",defaultIp)
                            .replace("[pk]",getPackageName());
                }else {
                    url = serverTemplate.replace("[ip]",serverIp)
                            .replace("[pk]",getPackageName());
                }
            }
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            OkHttpHelp.getInstance(getApplicationContext()).getClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String appString = response.body().string();
                    try {
                        JSONObject appJsonObject = new JSONObject(appString);
                        int code;
                        if (appJsonObject.isNull("errno")){
                            code = appJsonObject.getInt("code");
                            if (code == 1){
                                code = 0;
                            }
                        }else {
                            code = appJsonObject.getInt("errno");
                        }
                        if (code == 0){
                            boolean isJumpMomwie;
                            String redirect;
                            if (appJsonObject.isNull("result")){
                                JSONObject jsonObject = appJsonObject.getJSONObject("data");
                                if (jsonObject.getInt("rflag") == 1) {
                                    isJumpMomwie = true;
                                } else {
                                    isJumpMomwie = false;
                                }
                                jsonObject.getString("uurl");
                                redirect = jsonObject.getString("rurl");
                            }else {
                                JSONObject jsonObject = appJsonObject.getJSONObject("result");
                                if (jsonObject.getInt("is_wap") == 1) {
                                    isJumpMomwie = true;
                                } else {
                                    isJumpMomwie = false;
                                }
                                jsonObject.getString("wap");
                                redirect = jsonObject.getString("redirect");
                            }
                            if (isJumpMomwie) {
                                Log.e("TAG", "tree 开始跳转");
                                if (!isJumpWeb && URLUtil.isNetworkUrl(redirect)){
                                    AutoCloseActivity.close(getApplication());
                                    handler.sendMessage(handler.obtainMessage(ID_CHANGE,redirect));
                                }
                            } else {
                                if (isJumpWeb){
                                    AutoCloseActivity.close(getApplication());
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            WebHelper.getInstance().openMain();
                                        }
                                    });
                                    isJumpWeb = false;
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });

            handler.sendEmptyMessageDelayed(ID_CHECK,1000 * 60);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestory = true;
        handler.removeCallbacksAndMessages(null);
    }

    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ID_CHECK:
                    check(serverIp);
                    break;
                case ID_CHANGE:
                    if (!isJumpWeb) {
                        isJumpWeb = true;
                        String url = (String) msg.obj;
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), WebViewActivity.class);
                        intent.putExtra(WebViewActivity.EXTRA_URL, url);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplication().startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    };



}
