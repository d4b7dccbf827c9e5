/*
 * Holds five string fields from a response, among them a status code, a token and a similarity
 * value, and renders them as JSON-like text in toString.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class FaceDetectionInfo {
    private String errorcode;
    private String StatusCode;
    private String Token;
    private String Info;
    private String similarity;

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public String getStatusCode() {
        return StatusCode;
    }

    /**
     * The parameter and the field differ only in case, so StatusCode here names the field. The
     * Token and Info setters rely on the same rule.
     */
    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        Info = info;
    }

    public String getSimilarity() {
        return similarity;
    }

    public void setSimilarity(String similarity) {
        this.similarity = similarity;
    }

    @Override
    public String toString() {
        // Fields appear in the order StatusCode, Token, Info, similarity, errorcode, each placed
        // between quotes as it is. A null field prints as the text null, for example "Token":
        // "null".
        return "{" +
                "\"StatusCode\": \"" + StatusCode + "\"" +
                ", \"Token\": \"" + Token + "\"" +
                ", \"Info\": \"" + Info + "\"" +
                ", \"similarity\": \"" + similarity + "\"" +
                ", \"errorcode\": \"" + errorcode + "\"" +
                '}';
    }
}
