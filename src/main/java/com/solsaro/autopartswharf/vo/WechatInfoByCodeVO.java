package com.solsaro.autopartswharf.vo;

/**
 * Reply of the WeChat info request; data is also sent back whole as wxInfo.
 */
public class WechatInfoByCodeVO {
    private boolean success;
    private String msg;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String openid;

        public String getOpenid() {
            return openid;
        }
    }
}
