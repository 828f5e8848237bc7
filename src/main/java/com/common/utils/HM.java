/*
 * Builds, once per process and only on first use, one OkHttpClient and one Retrofit API service.
 * The client has 15-second connect and read timeouts and MyApiInterceptor. The service sends
 * through that client, parses with Gson and returns RxJava 2 streams. All three methods are
 * synchronized, so callers who race on first use still share one instance.
 */
package com.common.utils;

import com.common.h.MyApiInterceptor;
import com.common.ui.i.ApiS;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The HTTP client and the backend's API. The backend address is the system property
 * "lease.api.url", ApiS.BASE_URL when unset.
 */
public class HM {

    private static HM mInstance;

    private OkHttpClient mClient;
    private ApiS mApiService;

    public static synchronized HM getInstance() {
        if (mInstance == null) {
            mInstance = new HM();
        }
        return mInstance;
    }

    public synchronized OkHttpClient getClient() {
        if (mClient == null) {
            mClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new MyApiInterceptor())
                    .build();
        }
        return mClient;
    }

    public synchronized ApiS provideApiService() {
        if (mApiService == null) {
            // The address property is read only when the service is first built, so setting it
            // later has no effect in the same process. Backend sets it in its static block.
            // Reusing getClient() makes every API call pass through MyApiInterceptor.
            mApiService = new Retrofit.Builder()
                    .baseUrl(System.getProperty("lease.api.url", ApiS.BASE_URL))
                    .client(getClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiS.class);
        }
        return mApiService;
    }
}
