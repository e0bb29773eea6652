/*
 * Holds the WeChat app, corp and customer-service identifiers other code reads, plus one mutable
 * static timestamp that throttles login-expired prompts.
 */
package config;

/**
 * 应用常量
 */
public final class AppConstants {
    /** 微信开放平台的 AppID */
    public static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
    /** 微信客服的企业ID */
    public static final String WX_CORP_ID = "WX_CORP_ID_PLACEHOLDER";
    /** 微信客服URL */
    public static final String WX_CUSTOMER_SERVICE_URL = "https://kf.example/WX_CUSTOMER_SERVICE_PLACEHOLDER";

    /** 上次提示登录失效的时间,3秒内不重复提示 */
    public static long lastLogoutTime = 0;

    private AppConstants() {
    }
}
