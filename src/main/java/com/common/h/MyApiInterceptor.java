/*
 * OkHttp interceptor that adds a token header to every request and a fixed backend-port header.
 * The token header carries the stored login token, or an empty string when the user is not logged
 * in.
 */
package com.common.h;

import com.common.ui.App;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * token拦截器
 */

public class MyApiInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        chain.request();
        String token = "";
        if (LoginH.isLogin(App.getInstance())) {
            token = LoginH.getToken(App.getInstance());
        }
        // 请求头添加登录后的token
        Request request = chain.request()
                .newBuilder()
                .addHeader("token", token)
                .addHeader("backend-port", "7000")
                .build();
        // The rebuilt request with the added headers is the one passed on.
        return chain.proceed(request);
    }

}
