/*
 * Models a version-update reply as an outer envelope and a nested DataBean. The envelope holds an
 * int StatusCode and an Info string; DataBean holds the download URL, version code and name,
 * force-update flag and update text. The xUtils HttpResponse annotation names JsonResponseParser
 * to build the object from the response body. Both classes only store values.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 存储应用版本升级数据
 *
 */
@HttpResponse(
        parser = JsonResponseParser.class
)
public class VersionUpdateInfo {
    /**
     * Stays null until setData is called, so callers must check it before reading any DataBean
     * field.
     */
    private DataBean Data;
    private String Info;
    /**
     * A primitive int, so it reads 0 until set rather than null.
     */
    private int StatusCode;

    public DataBean getData() {
        return Data;
    }

    public String getInfo() {
        return Info;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setData(DataBean data) {
        Data = data;
    }

    public void setInfo(String info) {
        Info = info;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }

    /**
     * All five fields are strings, including VersionCode and IsForceUpdates, so comparing versions
     * or testing the force flag needs parsing by the caller.
     */
    public static class DataBean {
        private String DownloadUrl;
        private String IsForceUpdates;
        private String UpdateContent;
        private String VersionCode;
        private String VersionName;

        public String getDownloadUrl() {
            return DownloadUrl;
        }

        public String getIsForceUpdates() {
            return IsForceUpdates;
        }

        public String getUpdateContent() {
            return UpdateContent;
        }

        public String getVersionCode() {
            return VersionCode;
        }

        public String getVersionName() {
            return VersionName;
        }

        public void setDownloadUrl(String downloadUrl) {
            DownloadUrl = downloadUrl;
        }

        public void setIsForceUpdates(String isForceUpdates) {
            IsForceUpdates = isForceUpdates;
        }

        public void setUpdateContent(String updateContent) {
            UpdateContent = updateContent;
        }

        public void setVersionCode(String versionCode) {
            VersionCode = versionCode;
        }

        public void setVersionName(String versionName) {
            VersionName = versionName;
        }

        @Override
        public String toString() {
            // Prints each field in single quotes in a fixed order that differs from the
            // declaration order; null fields print as 'null'.
            return "DataBean{" +
                    "DownloadUrl='" + DownloadUrl + '\'' +
                    ", VersionCode='" + VersionCode + '\'' +
                    ", VersionName='" + VersionName + '\'' +
                    ", IsForceUpdates='" + IsForceUpdates + '\'' +
                    ", UpdateContent='" + UpdateContent + '\'' +
                    '}';
        }
    }


}
