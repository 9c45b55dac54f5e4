/*
 * Builds a Retrofit instance for a given base URL. Its OkHttp client allows TIMEOUT seconds each
 * to connect, read and write. An interceptor copies MyApplication.authorization into the
 * Authorization header of each outgoing request whenever that value is non-empty. Bodies are
 * converted with Gson, and service methods can return RxJava 2 types.
 */
package com.belnevo.winerystar.api.base;

import android.text.TextUtils;

import com.belnevo.winerystar.MyApplication;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 构建：登录后每个请求带上请求头 Authorization
 */
public class BaseRetrofit {

    /**
     * Seconds, applied alike to the connect, read and write timeouts.
     */
    private static final int TIMEOUT = 30;

    public static Retrofit newRetrofit(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // The token is read on every request rather than when the client is built,
                        // so a value set or cleared later applies to the next call; a null or
                        // empty value sends the request unchanged.
                        if (!TextUtils.isEmpty(MyApplication.authorization)) {
                            request = request.newBuilder()
                                    .header("Authorization", MyApplication.authorization)
                                    .build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
