package callback;

/**
 * 微信授权结果回调,失败时 code 为空
 */
public interface OnCallListener {
    void onCall(String code);
}
