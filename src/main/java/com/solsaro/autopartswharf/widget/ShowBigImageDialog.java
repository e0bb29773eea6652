/*
 * Holds the fields of one entry in the big-image viewer's list.
 */
package com.solsaro.autopartswharf.widget;

/**
 * 看大图的数据,页面以 json 列表传来
 */
public class ShowBigImageDialog {
    /**
     * Has no setters and no constructor arguments, so its fields can only be filled by reflection,
     * as a JSON parser does.
     */
    public static class BigImageBean {
        /** "url" 表示 url 是网络地址 */
        private String base64OrUrl;
        private String url;
        private int index;
        private String shopWatermarkName;

        public String getBase64OrUrl() {
            return base64OrUrl;
        }

        public String getUrl() {
            return url;
        }

        public int getIndex() {
            return index;
        }

        public String getShopWatermarkName() {
            return shopWatermarkName;
        }
    }
}
