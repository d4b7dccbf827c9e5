/*
 * Carries a video address response, which JsonResponseParser fills from JSON through
 * @HttpResponse. Unlike the other entities, it reports the result in code and msg and holds a
 * single data object rather than a list. That object names the material and nests a list of play
 * entries, each holding one URL.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 众安视频地址
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ZhongAnVideoInfo {

    /**
     * code : 0
     * msg : 成功
     * data : {"materialName":"第一讲","playInfo":[{"url":"https://.../video.mp4"}]}
     */

    private String code;
    /**
     * Result text that goes with code, such as the success message in the sample.
     */
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * materialName : 素材名称
         * playInfo : 播放地址列表
         */

        private String materialName;
        /**
         * This list may hold several play entries, each carrying only a url, so the caller decides
         * which one to play, for example the first.
         */
        private List<PlayInfoBean> playInfo;

        public String getMaterialName() {
            return materialName;
        }

        public void setMaterialName(String materialName) {
            this.materialName = materialName;
        }

        public List<PlayInfoBean> getPlayInfo() {
            return playInfo;
        }

        public void setPlayInfo(List<PlayInfoBean> playInfo) {
            this.playInfo = playInfo;
        }

        public static class PlayInfoBean {
            /**
             * url : 视频地址
             */

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
