/*
 * Keeps one OkHttpClient per process with 15-second connect and read timeouts and no interceptors.
 * It is built on the first getInstance call.
 */
package com.ralroren.weblibrary;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The client that BackgroundServer asks the redirect address with.
 */
public class OkHttpHelp {

    private static OkHttpHelp mInstance;

    private final OkHttpClient mClient;

    private OkHttpHelp(Context context) {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized OkHttpHelp getInstance(Context context) {
        if (mInstance == null) {
            // Only the application context is passed on, so the static instance never holds an
            // activity.
            mInstance = new OkHttpHelp(context.getApplicationContext());
        }
        return mInstance;
    }

    public OkHttpClient getClient() {
        return mClient;
    }
}
