package com.ralroren.weblibrary;

import android.content.Context;
import android.content.Intent;

import com.ralroren.weblibrary.server.BackgroundServer;

public class WebHelper {

    private Class<?> mMainClass;

    public static final int TYPE_IP = 1;
    public static final int TYPE_URL = 2;

    public int mServerUrlType;

    private static WebHelper mInstance;

    private Context context;

    private String url = "";

    public static WebHelper getInstance() {
        if (mInstance == null) {
            mInstance = new WebHelper();
        }
        return mInstance;
    }

    public String getUrl() {
        return url;
    }

    public void init(Context context, Class<?> mainClass, String serviceIp) {
        this.context = context;
        mMainClass = mainClass;
        mServerUrlType = TYPE_IP;
        this.url = serviceIp;
        startServer(serviceIp);
    }


    public void init(Context context, Class<?> mainClass, String url, int type) {
        this.context = context;
        mMainClass = mainClass;
        mServerUrlType = TYPE_IP;
        this.url = url;
        mServerUrlType = type;
        startServer(url);
    }

    public void stop(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BackgroundServer.class);
        context.stopService(intent);
    }

    public void openMain() {
        Intent intent=new Intent();
        intent.setClass(context,mMainClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    private void startServer(String url) {
        Intent intent = new Intent(BackgroundServer.ACTION_START);
        intent.setClass(context, BackgroundServer.class);
        intent.putExtra(BackgroundServer.KEY_SERVER_IP, url);
        context.startService(intent);
    }

}
