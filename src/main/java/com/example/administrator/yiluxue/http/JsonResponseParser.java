/*
 * Lets xUtils turn a response string into the requested result type with the shared Gson. It logs
 * the raw text first, together with the string form of the request that checkResponse last stored.
 */
package com.example.administrator.yiluxue.http;

import com.example.administrator.yiluxue.utils.Logger;

import java.lang.reflect.Type;

/**
 * 用于对json具体类型数据进行解析
 */
public class JsonResponseParser implements org.xutils.http.app.ResponseParser {
    private String requestUrl = "";

    @Override
    public void checkResponse(org.xutils.http.request.UriRequest response) {
        requestUrl = response.toString();
    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) {
        Logger.logLong("请求数据返回的数据(解析前) *****  \n requestUrl == " + requestUrl + " \n resultType == " + resultType + " \n result == " + result);
        return GsonHolder.getGson().fromJson(result, resultType);
    }
}
