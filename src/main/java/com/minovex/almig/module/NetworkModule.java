/*
 * Dagger module that builds the HTTP client and the API entry point. provideOkHttpClient gathers
 * device and app values into common request parameters. It then chains three interceptors and sets
 * timeouts, retry and authenticator behaviour. provideApiService turns that client into an
 * ApiService, so the parameters, headers and logging reach every API call.
 */
package com.minovex.almig.module;

import android.os.Build;

import com.minovex.almig.AppConstants;
import com.minovex.almig.api.ApiService;
import com.minovex.almig.bkapi.interceptor.HttpLogger;
import com.minovex.almig.net.CommonParams;
import com.minovex.almig.net.HeaderInterceptor;

import com.minovex.almig.utils.AppContext;
import com.minovex.almig.utils.ChannelUtils;
import com.minovex.almig.utils.DeviceInfoUtils;

import dagger.Module;
import dagger.Provides;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.logging.HttpLoggingInterceptor;

@Module
public class NetworkModule {

    // App构造OKHttp
    @Provides
    public OkHttpClient provideOkHttpClient() {
        // 公共参数的拦截器
        Map stringMap = new HashMap<>();
        // Concatenating with an empty string turns a null version name into the text "null" rather
        // than throwing.
        stringMap.put("vn", "" + DeviceInfoUtils.getVersionName(AppContext.getAppContext()));
        stringMap.put("channel", ChannelUtils.getChannel(AppContext.getAppContext()));
        // 获取设备唯一标识
        String imei = DeviceInfoUtils.getDeviceStatus(AppContext.getAppContext());

        stringMap.put("imei", imei);
        stringMap.put("phone_md", Build.MODEL);
        // Seconds since the epoch, computed once when the client is built, not per request. For
        // example, 123456 ms gives "123".
        stringMap.put("ts", (System.currentTimeMillis() / 1000) + "");
        stringMap.put("vc", DeviceInfoUtils.getVersionCode(AppContext.getAppContext()) + "");
        stringMap.put("language", AppConstants.Language);

        // The raw Map is consumed here. Every value was added above, so later requests see this
        // fixed snapshot.
        CommonParams commonParams = new CommonParams.Builder()
                .params(stringMap).build();

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
                new HttpLogger()
        );
        // BODY logs headers and bodies of requests and responses. Interceptors run in the order
        // added, so logging comes last and shows requests after the common parameters and headers
        // have been applied.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Each call builds a new client; the two connectTimeout calls pass 10 s and 20000 ms, that is 20 s.
        return new OkHttpClient.Builder()
                // 超时设置
                .connectTimeout(10L, TimeUnit.SECONDS)
                .connectTimeout(20000L, TimeUnit.MILLISECONDS)
                .readTimeout(20000L, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(commonParams)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(loggingInterceptor)

                .authenticator(new Authenticator() {
                    @Override
                    public Request authenticate(Route route, Response response) {
                        // Returning null tells OkHttp not to answer an authentication challenge,
                        // so a 401 response goes straight back to the caller.
                        return null;
                    }
                })
                .build();

    }

    // 获得服务入口
    protected @Provides
    ApiService provideApiService(OkHttpClient okHttpClient) {
        // Protected but still reachable by ApiServiceFactory, which sits in the same package.
        return ApiService.create(okHttpClient);
    }
}
