package com.common.ui;

import android.app.Application;

/**
 * The application; MyApiInterceptor reads the stored login through getInstance().
 */
public class App extends Application {

    private static App mInstance;

    public static App getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }
}
