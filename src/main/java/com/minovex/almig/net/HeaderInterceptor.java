/*
 * Adds fixed headers to each outgoing OkHttp request, rebuilding it with its original method and
 * body.
 */
package com.minovex.almig.net;

import com.minovex.almig.AppConstants;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();
    try {
      return chain
          .proceed(request.newBuilder()
              .header("language", AppConstants.Language) // 添加自定义header
              .header("appName", "com.example.app")
              .method(request.method(), request.body())
              .build());
    } catch (Exception e) {
      // On any exception, the stack trace is printed and the original request, without the added
      // headers, is sent again.
      e.printStackTrace();
      return  chain.proceed(request);
    }
  }
}
