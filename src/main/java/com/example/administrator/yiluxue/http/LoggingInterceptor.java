/*
 * Logs each OkHttp call's URL, method, headers and readable body, then forwards the request down
 * the chain. It then logs the response status, headers and body before returning the response
 * untouched.
 */
package com.example.administrator.yiluxue.http;

import com.example.administrator.yiluxue.utils.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 统一输出请求和响应信息
 */
public final class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        Request newRequest = requestBuilder.build();
        String headers = newRequest.headers().toString();
        MediaType mediaType = null;
        // Stays as this placeholder when the request has no body or its content type is not one
        // that RequestBodies treats as text.
        String body = "请求有误！";
        if (newRequest.body() != null && RequestBodies.isLoggable(newRequest.body().contentType())) {
            body = RequestBodies.readRequestBody(newRequest);
            mediaType = newRequest.body().contentType();
        }
        Logger.logLong("请求URL ： " + newRequest.url() + "\n请求方式：" + newRequest.method() + "\nmediaType：" + mediaType + "\n入参Header：{\n" + headers + " }\n入参JSON：\n" + body);
        Response response = chain.proceed(newRequest);

        String message = response.message();
        // peekBody copies up to 1 MiB (1024 * 1024 bytes) without consuming the stream, so the
        // caller can still read the whole body; longer bodies are logged truncated.
        ResponseBody responseBody = response.peekBody(1024 * 1024);
        Logger.logLong("接口：" + newRequest.url() + "\nresponse.code()=" + response.code() +
                "\nresponse.message()=" + message +
                "\n响应Header：{\n" + response.headers() +
                "}\n出参JSON=" + responseBody.string());
        return response;

    }

}
