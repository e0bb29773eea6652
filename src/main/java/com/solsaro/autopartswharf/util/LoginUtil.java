/*
 * Keeps the signed-in user's session and a set of app preferences in SessionStore under fixed
 * string keys, and drives login, logout and startup routing from them. Most accessors take the
 * store context from CarApplication's current activity. The getters check it for null and fall
 * back to an empty string, false or zero, while many setters pass it on unchecked. Login state
 * comes from the stored UserId alone: saveLoginResult, setUserLoginInfo and setUserId write it,
 * checkIsLogin reads it, and onLoginOut, loginOut and loginOutNoSkip reset or wipe it.
 * loginAccount only sends the request and stores nothing itself, so the result reaches the session
 * only through what the callback does with it.
 */
package com.solsaro.autopartswharf.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.solsaro.autopartswharf.CarApplication;
import com.solsaro.autopartswharf.ui.login.BindShopActivity;
import com.solsaro.autopartswharf.ui.login.LoginActivity;
import com.solsaro.autopartswharf.ui.login.LoginAutoActivity;
import com.solsaro.autopartswharf.ui.main.MainThintankActivity;
import com.solsaro.autopartswharf.vo.FacListVO;
import com.solsaro.autopartswharf.vo.LoginCodeNewVO;
import com.solsaro.autopartswharf.vo.LoginResultVO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import retrofit2.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiService;

import config.AppConstants;

import network.ApiInitializer;
import network.ApiServiceFactory;

import log.Logger;

import app.util.AppVersionUtil;
import app.util.CompanyConfig;
import tools.LoginRequestFactory;
import app.util.SessionStore;
import app.util.SignUtil;
import app.util.ToastUtil;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * All members are static and the class holds no fields of its own, so every value lives in
 * SessionStore and is shared with any other code that reads the same keys.
 */
public class LoginUtil {

    /**
     * 检查是否登录
     * @param context
     */
    public static Intent checkIsLogin(Context context, Class aClass){
        // The order of the checks sets the priority. An incomplete company configuration sends the
        // user to BindShopActivity even when a UserId is stored, and only a configured, logged-in
        // user reaches aClass. For example, with the configuration complete but UserId 0, the
        // result is an Intent for LoginActivity.
        if(!CompanyConfig.isConfigComplete(context)){
            return new Intent(context,BindShopActivity.class);
        }else if(!checkIsLogin(context)){
            return new Intent(context,LoginActivity.class);
        }else {
            // The Intent is only built here; starting it is left to the caller.
            return new Intent(context,aClass);
        }
    }

    /**
     *  设置签名
     */
    public static void setIMUserSig(String userSig){
        // An empty or null signature is ignored, so the UserSig stored earlier stays in place
        // rather than being cleared.
        if (!TextUtils.isEmpty(userSig)){
            SessionStore.put(CarApplication.getInstance().getCurrentActivity(), "UserSig",userSig);
        }
    }

    /**
     *  设置公司名
     */
    public static void setcompanyName(String companyName){
        // Follows the same rule as the signature: an empty name leaves the old CompanyName
        // untouched.
        if (!TextUtils.isEmpty(companyName)){
            SessionStore.put(CarApplication.getInstance().getCurrentActivity(), "CompanyName",companyName);
        }
    }

    /**
     *  获取用户key
     */
    public static String getIMUserKey(){
        // Reads UserKey, which has no setter here. Unlike most getters, it passes the current
        // activity to SessionStore without checking it for null.
        return (String)SessionStore.get(CarApplication.getInstance().getCurrentActivity(), "UserKey","");
    }

    /**
     * 设置显示启动图的秒
     * @param seconds
     */
    public static void setSplashImageDuration(int  seconds){
        // Skips the write when no activity is current, so in that case the duration is not stored.
        if(CarApplication.getInstance().getCurrentActivity()!=null) {
            SessionStore.put(CarApplication.getInstance().getCurrentActivity(), "splashImageDuration", seconds);
        }
    }

    /**
     * 获取显示启动图的秒
     */
    public static int getSplashImageDuration(){
        // Returns 0 both when nothing was stored and when no activity is current, so callers
        // cannot tell the two cases apart.
        int seconds = 0;
        if(CarApplication.getInstance().getCurrentActivity()!=null){
            seconds = (int)SessionStore.get(CarApplication.getInstance().getCurrentActivity(), "splashImageDuration",0);
        }
        return seconds;
    }

    /**
     *  设置启动图
     */
    public static void setSplashImage(String splashImage){
        // Null and empty input both store an empty string, so this setter can clear the image,
        // unlike the setters that ignore empty values.
        if (!TextUtils.isEmpty(splashImage)){
            SessionStore.put(CarApplication.getInstance().getCurrentActivity(), "splashImage",splashImage);
        }else {
            SessionStore.put(CarApplication.getInstance().getCurrentActivity(), "splashImage","");
        }
    }
    /**
     * 获取启动图
     */
    public static String getSplashImage(){
        String splashImage = "";
        if(CarApplication.getInstance().getCurrentActivity()!=null){
            splashImage = (String) SessionStore.get(CarApplication.getInstance().getCurrentActivity(), "splashImage","");
        }
        return splashImage;
    }
    /**
     *  设置客服chattim
     */
    public static void setCustomerServiceChatTim(String customerServiceChatTim){
        if (!TextUtils.isEmpty(customerServiceChatTim)){
            SessionStore.put(CarApplication.getInstance().getCurrentActivity(), "CustomerServiceChatTim",customerServiceChatTim);
        }else {
            SessionStore.put(CarApplication.getInstance().getCurrentActivity(), "CustomerServiceChatTim","");
        }
    }

    /**
     * 获取客服chattim
     */
    public static String getCustomerServiceChatTim(){
        String customerServiceChatTim = "";
        if(CarApplication.getInstance().getCurrentActivity()!=null){
            customerServiceChatTim = (String) SessionStore.get(CarApplication.getInstance().getCurrentActivity(), "CustomerServiceChatTim","");
        }
        return customerServiceChatTim;
    }

    /**
     *  设置登录方式
     */
    public static void setLastLoginIsWechat(boolean isWechat){
        // Stored as a boolean so that the boolean cast in getLastLoginIsWechat reads it back; when
        // no activity is current, that getter answers false.
        SessionStore.put(CarApplication.getInstance().getCurrentActivity(), "isLastWechatLogin",isWechat);
    }

    /**
     *  获取登录方式
     */
    public static boolean getLastLoginIsWechat(){
        boolean isWechat = false;
        if(CarApplication.getInstance().getCurrentActivity()!=null){
            isWechat = (boolean)SessionStore.get(CarApplication.getInstance().getCurrentActivity(), "isLastWechatLogin",false);
        }
        return isWechat;
    }

    /**
     *  设置配件引导
     */
    public static void setPartGuideIsShow(boolean partGuideIsShow){
        // Each guide flag has its own key. A reader that finds no value, or no current activity,
        // treats the guide as false.
        SessionStore.put(CarApplication.getInstance().getCurrentActivity(), "partGuideIsShow",partGuideIsShow);
    }

    /**
     *  获取配件引导
     */
    public static boolean getPartGuideIsShow(){
        boolean partGuideIsShow = false;
        if(CarApplication.getInstance().getCurrentActivity()!=null){
            partGuideIsShow = (boolean)SessionStore.get(CarApplication.getInstance().getCurrentActivity(), "partGuideIsShow",false);
        }
        return partGuideIsShow;
    }
    /**
     *  设置配件引导
     */
    public static void setPartAddedGuideIsShow(boolean partAddedGuideIsShow){
        SessionStore.put(CarApplication.getInstance().getCurrentActivity(), "partAddedGuideIsShow",partAddedGuideIsShow);
    }

    /**
     *  获取配件引导
     */
    public static boolean getPartAddedGuideIsShow(){
        boolean partAddedGuideIsShow = false;
        if(CarApplication.getInstance().getCurrentActivity()!=null){
            partAddedGuideIsShow = (boolean)SessionStore.get(CarApplication.getInstance().getCurrentActivity(), "partAddedGuideIsShow",false);
        }
        return partAddedGuideIsShow;
    }
    /**
     *  设置主页引导
     */
    public static void setMainGuideIsShow(boolean mainGuideIsShow){
        SessionStore.put(CarApplication.getInstance().getCurrentActivity(), "mainGuideIsShow",mainGuideIsShow);
    }

    /**
     *  获取主页引导
     */
    public static boolean getMainGuideIsShow(){
        boolean mainGuideIsShow = false;
        if(CarApplication.getInstance().getCurrentActivity()!=null){
            mainGuideIsShow = (boolean)SessionStore.get(CarApplication.getInstance().getCurrentActivity(),  "mainGuideIsShow",false);
        }
        return mainGuideIsShow;
    }

    /**
     *  设置雷达引导
     */
    public static void setRadarGuideIsShow(boolean radarGuideIsShow){
        SessionStore.put(CarApplication.getInstance().getCurrentActivity(), "radarGuideIsShow",radarGuideIsShow);
    }

    /**
     *  获取雷达引导
     */
    public static boolean getRadarGuideIsShow(){
        boolean radarGuideIsShow = false;
        if(CarApplication.getInstance().getCurrentActivity()!=null){
            radarGuideIsShow = (boolean)SessionStore.get(CarApplication.getInstance().getCurrentActivity(),  "radarGuideIsShow",false);
        }
        return radarGuideIsShow;
    }
    /**
     * 设置dhToken的值
     *
     */
    public static void setDhToken(String dhToken) {
        // onLoginOut passes an empty string here and relies on this branch to blank the stored
        // dhToken.
        if (!TextUtils.isEmpty(dhToken)) {
            SessionStore.put(CarApplication.getInstance().getCurrentActivity(), "dhToken", dhToken);
        } else {
            SessionStore.put(CarApplication.getInstance().getCurrentActivity(), "dhToken", "");
        }
    }
    /**
     * 获取dhToken的值
     *
     */
    public static String getDhToken() {
        String dhToken = "";
        if (CarApplication.getInstance().getCurrentActivity() != null) {
            dhToken = (String) SessionStore.get(CarApplication.getInstance().getCurrentActivity(),  "dhToken", "");
        }
        return dhToken ;
    }

    /**
     * 获取系统类型
     *
     */
    public static String getSystemType() {
        String systemType = "";
        if (CarApplication.getInstance().getCurrentActivity() != null) {
            systemType = (String) SessionStore.get(CarApplication.getInstance().getCurrentActivity(), "systemType", "");
        }
        return systemType;
    }
    /**
     * 是否gif图显示
     *
     */
    public static void setDrawImageGif(boolean  drawImageGif) {
        SessionStore.put(CarApplication.getInstance().getCurrentActivity(), "drawImageGif", drawImageGif);
    }
    /**
     * 是否gif图显示
     *
     */
    public static boolean getDrawImageGif() {
        boolean drawImageGif = false;
        if (CarApplication.getInstance().getCurrentActivity() != null) {
            drawImageGif = (boolean) SessionStore.get(CarApplication.getInstance().getCurrentActivity(), "drawImageGif", false);
        }
        return drawImageGif;
    }
    /**
     * 获取上次复制的VIN码
     *
     */
    public static String getLastCopyVin() {
        String lastCopyVin = "";
        if (CarApplication.getInstance().getCurrentActivity() != null) {
            lastCopyVin = (String) SessionStore.get(CarApplication.getInstance().getCurrentActivity(),  "lastCopyVin", "");
        }
        return lastCopyVin;
    }
    /**
     * 设置上次复制的VIN码
     *
     */
    public static void setLastCopyVin(String lastCopyVin) {
        // Empty values are ignored, so the last non-empty VIN is kept.
        if (!TextUtils.isEmpty(lastCopyVin)) {
            SessionStore.put(CarApplication.getInstance().getCurrentActivity(), "lastCopyVin", lastCopyVin);
        }
    }

    /**
     * 获取lsToken的值
     */
    public static String getLsToken() {
        String lsToken = "";
        if (CarApplication.getInstance().getCurrentActivity() != null) {
            lsToken = (String) SessionStore.get(CarApplication.getInstance().getCurrentActivity(),  "LsToken", "");
        }
        return lsToken;
    }

    /**
     * 设置lsToken的值
     *
     */
    public static void setLsToken(String lsToken) {
        // Only null is ignored. An empty string is stored, which is how onLoginOut clears LsToken.
        if (lsToken != null) {
            SessionStore.put(CarApplication.getInstance().getCurrentActivity(), "LsToken",lsToken);
        }
    }

    /**
     * 获取originToken的值
     *
     */
    public static String getToken() {
        String originToken = "";
        if (CarApplication.getInstance().getCurrentActivity() != null) {
            originToken = (String) SessionStore.get(CarApplication.getInstance().getCurrentActivity(),  "Token", "");
        }
        return originToken;
    }

    /**
     * 设置originToken的值
     *
     */
    public static void setToken(String originToken) {
        // As with dhToken, null or empty input blanks Token. onLoginOut depends on this.
        if (!TextUtils.isEmpty(originToken)) {
            SessionStore.put(CarApplication.getInstance().getCurrentActivity(), "Token", originToken);
        } else {
            SessionStore.put(CarApplication.getInstance().getCurrentActivity(), "Token", "");
        }
    }
    /**
     * 设置userid等
     */
    public static void setUserLoginInfo(LoginCodeNewVO.DataBean dataBean) {
        // Writes nothing when no activity is current. Token shares its key with getToken and
        // saveLoginResult, so whichever login path runs last decides the stored value.
        Activity currentActivity;
        if (CarApplication.getInstance().getCurrentActivity() != null) {
            currentActivity = CarApplication.getInstance().getCurrentActivity();
            SessionStore.put(currentActivity, "Token", dataBean.getToken());
            SessionStore.put(currentActivity, "Status", dataBean.getStatusX());
            SessionStore.put(currentActivity, "Mobile", dataBean.getMobile());
            SessionStore.put(currentActivity, "HeadImage", dataBean.getHeadImage());
            SessionStore.put(currentActivity, "UserId", dataBean.getUserId());
            SessionStore.put(currentActivity, "UserName", dataBean.getUserName());
            // A TimUserId of "0" is stored as an empty string, so an empty value stands for no IM
            // account. Any other value is passed through unchanged.
            SessionStore.put(currentActivity, "TimUserId", dataBean.getTimUserId() != null && TextUtils.equals("0", dataBean.getTimUserId()) ? "" : dataBean.getTimUserId());
        }
    }
    /**
     * 退出登录
     */
    public static void onLoginOut(String msg) {
        // Logs every call, including calls that the 3-second window below then skips.
        Logger.d("退出登录" + msg);
        // Repeat calls are absorbed by comparing against the shared AppConstants.lastLogoutTime.
        // With a last logout at 10000 ms, a call at 12000 ms fails 12000 > 13000 and does nothing,
        // while a call at 13500 ms goes ahead.
        if (System.currentTimeMillis() > AppConstants.lastLogoutTime + 3000L) { // 3秒内不重复提示
            if (CarApplication.getInstance().getCurrentActivity() != null) {
                // Session fields are blanked one by one instead of wiping the store. Preferences
                // such as guide flags, splash settings and the saved phone and password therefore
                // survive this logout, unlike with loginOut.
                setToken("");
                setDhToken("");
                setLsToken("");
                setTimUserId("");
                // Zero is the not-logged-in marker that checkIsLogin tests for, so after this
                // write the user counts as logged out.
                setUserId(0);
                SessionStore.put(CarApplication.getInstance().getCurrentActivity(), "Status","");
                SessionStore.put(CarApplication.getInstance().getCurrentActivity(), "Mobile", "");
                SessionStore.put(CarApplication.getInstance().getCurrentActivity(), "HeadImage", "");
                SessionStore.put(CarApplication.getInstance().getCurrentActivity(), "UserName", "");
                // All open activities are finished before the toast and the new screen, so the
                // logout lands on a single fresh main screen.
                CarApplication.getInstance().finishAllActivities();
                // The timestamp is recorded only on this branch. A call that found no current
                // activity therefore does not start the 3-second window.
                AppConstants.lastLogoutTime = System.currentTimeMillis();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(CarApplication.getInstance().getCurrentActivity(), msg);
                }
                // Opens the main screen with the extra action set to logoutaccount. How that
                // screen reacts to it is decided there.
                Intent intent = new Intent(CarApplication.getInstance().getCurrentActivity(), MainThintankActivity.class);
                intent.putExtra("action", "logoutaccount");
                CarApplication.getInstance().getCurrentActivity().startActivity(intent);
            }
        }
    }
    /**
     * 设置usernId
     *
     */
    public static void setUserId(long userId) {
        // Writes nothing when no activity is current. onLoginOut calls this with 0 to mark the
        // user as logged out.
        if (CarApplication.getInstance().getCurrentActivity() != null) {
            SessionStore.put(CarApplication.getInstance().getCurrentActivity(), "UserId",userId );
        }
    }
    /**
     * 获取userId
     *
     */
    public static long getUserId(Context context) {
        // Uses the given context instead of the current activity and casts the result to Long.
        // setUserId and saveLoginResult both store a long, and an absent key yields the 0L
        // default.
        return (Long) SessionStore.get(context,  "UserId", 0L);
    }

    /**
     * 获取openId
     *
     */
    public static String getOpenId() {
        String openId = "";
        if (CarApplication.getInstance().getCurrentActivity() != null) {
            openId = (String) SessionStore.get(CarApplication.getInstance().getCurrentActivity(),  "OpenId", "");
        }
        return openId;
    }

    /**
     * 获取nickName
     *
     */
    public static String getNickName() {
        String nickName = "";
        if (CarApplication.getInstance().getCurrentActivity() != null) {
            nickName = (String) SessionStore.get(CarApplication.getInstance().getCurrentActivity(),  "NickName", "");
        }
        return nickName;
    }

    /**
     * 是否已经登录
     *
     * @return
     */
    public static boolean checkIsLogin(Context context) {
        // Any non-zero id counts as logged in, whatever the token holds. For example, UserId 57
        // with an empty Token still returns true.
        if (0 != getUserId(context)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取图片服务器地址
     */
    public static String getImageServer() {
        return (String) SessionStore.get(CarApplication.getInstance().getCurrentActivity(),  "ImageServer", "");
    }

    /**
     * 设置图片服务器地址
     */
    public static void setImageServer(String imageServer) {
        if (!TextUtils.isEmpty(imageServer)) {
            SessionStore.put(CarApplication.getInstance().getCurrentActivity(), "ImageServer", imageServer);
        }
    }

    /**
     * 获取分享码
     */
    public static String getShareCode() {
        String shareCode = "";
        if (CarApplication.getInstance().getCurrentActivity() != null) {
            shareCode = (String) SessionStore.get(CarApplication.getInstance().getCurrentActivity(),  "ShareCode", "");
        }
        return shareCode;
    }

    /**
     * 获取用户手机号
     */
    public static String getUserMobile() {
        String mobile = "";
        if (CarApplication.getInstance().getCurrentActivity() != null) {
            mobile = (String) SessionStore.get(CarApplication.getInstance().getCurrentActivity(),  "Mobile", "");
        }
        return mobile;
    }
    /**
     * 获取用户姓名
     */
    public static String getUserName(Context context) {
        return (String) SessionStore.get(context,  "UserName", "");
    }
    /**
     * 设置用户手机号
     */
    public static void setUserMobile(String mobile) {
        if (!TextUtils.isEmpty(mobile)) {
            SessionStore.put(CarApplication.getInstance().getCurrentActivity(), "Mobile", mobile);
        }
    }

    /**
     * 获取当前任务的base Url
     */
    public static String getBaseHtmlUrl() {
        String baseHtmlUrl = "";
        if (CarApplication.getInstance().getCurrentActivity() != null) {
            baseHtmlUrl = (String) SessionStore.get(CarApplication.getInstance().getCurrentActivity(),  "baseHtmlUrl", "");
        }
        return baseHtmlUrl;
    }

    /**
     * 获取用户微信图片地址
     */
    public static String getWxImage() {
        String wxImage = "";
        if (CarApplication.getInstance().getCurrentActivity() != null) {
            wxImage = (String) SessionStore.get(CarApplication.getInstance().getCurrentActivity(),  "HeadImage", "");
            // Logs the stored head image address on every read.
            Logger.d(wxImage);
        }
        return wxImage;
    }

    /**
     * 设置微信图片地址
     */
    public static void setwxImage(String wxImage) {
        if (!TextUtils.isEmpty(wxImage)) {
            SessionStore.put(CarApplication.getInstance().getCurrentActivity(), "HeadImage", wxImage);
        }else {
            SessionStore.put(CarApplication.getInstance().getCurrentActivity(), "HeadImage", "");
        }
    }

    /**
     * 设置昵称
     */
    public static void setNickName(String nickName) {
        if (!TextUtils.isEmpty(nickName)) {
            SessionStore.put(CarApplication.getInstance().getCurrentActivity(), "NickName", nickName);
        }
    }

    /**
     * 设置微信openId
     */
    public static void setOpenId(String openId) {
        if (!TextUtils.isEmpty(openId)) {
            SessionStore.put(CarApplication.getInstance().getCurrentActivity(), "OpenId", openId);
        }else {
            SessionStore.put(CarApplication.getInstance().getCurrentActivity(), "OpenId", "");
        }
    }

    /**
     * 设置当前任务base Url
     */
    public static void setBaseHtmlUrl(String baseHtmlUrl) {
        if (!TextUtils.isEmpty(baseHtmlUrl)) {
            SessionStore.put(CarApplication.getInstance().getCurrentActivity(), "baseHtmlUrl", baseHtmlUrl);
        }
    }

    /**
     * 保存仓库列表
     */
    public static void saveUserFacList(String facList) {
        // Stores the raw JSON text unparsed. getUserFacListBean parses it on each read.
        if (CarApplication.getInstance().getCurrentActivity() != null) {
            SessionStore.put(CarApplication.getInstance().getCurrentActivity(), "facList", facList);
        }
    }
    /**
     * 获取仓库列表的json
     */
    public static String getUserFacList() {
        return (String) SessionStore.get(CarApplication.getInstance().getCurrentActivity(),  "facList", "");
    }
    /**
     * 获得仓库列表
     *
     */
    public static List<FacListVO.ContentBean> getUserFacListBean() {
        // Starts with an empty list, so a missing or empty stored value gives an empty list
        // instead of a parse.
        List<FacListVO.ContentBean> facListBeanList = new ArrayList<>();
        String userFacList = getUserFacList();
        if (!TextUtils.isEmpty(userFacList)) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // ContentBean objects rather than generic maps. Malformed JSON makes Gson throw
            // instead of returning the empty list.
            facListBeanList = new Gson().fromJson(userFacList, new TypeToken<List<FacListVO.ContentBean>>() {
            }.getType());
        }
        return facListBeanList;
    }

    /**
     * 退出登录
     */
    public static void loginOut() {
        // Acts only when checkIsLogin reports a login. The whole store is cleared, including guide
        // flags and splash settings, unlike onLoginOut, which resets only session fields.
        if (CarApplication.getInstance().getCurrentActivity() != null && checkIsLogin(CarApplication.getInstance().getCurrentActivity())) {
            Logger.d(CarApplication.getInstance().getCurrentActivity().toString());
            // Wiping the store also removes UserId. A second call then fails the login check above
            // and does nothing.
            SessionStore.clear(CarApplication.getInstance().getCurrentActivity());
            // Starts LoginAutoActivity from the current activity, and the next step finishes that
            // activity.
            CarApplication.getInstance().getCurrentActivity().startActivity(new Intent(CarApplication.getInstance().getCurrentActivity(), LoginAutoActivity.class));
            CarApplication.getInstance().getCurrentActivity().finish();
        }
    }

    /**
     * 退出登录
     */
    public static void loginOutNoSkip() {
        // Performs the same full wipe as loginOut, but without the login check or any navigation,
        // leaving the next screen to the caller.
        if (CarApplication.getInstance().getCurrentActivity() != null) {
            SessionStore.clear(CarApplication.getInstance().getCurrentActivity());
        }
    }

    /**
     * 登录帐号
     *
     * @param phone
     * @param password
     * @param callback
     */
    public static void loginAccount(String phone, String password, Callback<LoginResultVO> callback) {
        // Initialisation runs on every call, before the factory is asked to create the service.
        ApiInitializer.init();
        ApiService apiService = ApiServiceFactory.getInstance().create(ApiService.class);
        String companyCode = CompanyConfig.getCompanyCode();//店铺id
        String areaCode = CompanyConfig.getAreaCode();//店铺区域信息id
        // LoginRequestFactory builds the request object from the credentials and the company and
        // area codes, and Gson serialises it to the JSON body.
        String params = new Gson().toJson(LoginRequestFactory.createLoginRequest(phone, password, companyCode, areaCode));
        // enqueue is asynchronous. This method returns at once, the outcome arrives later in
        // callback, and no response data is saved here.
        apiService.login(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)).enqueue(callback);
    }

    /**
     * 保存手机号密码
     *
     * @param context
     * @param phone
     * @param password
     */
    public static void savePhoneAndPassword(Context context, String phone, String password) {
        // Each value is written only when it is non-empty; an empty one leaves the stored value in
        // place.
        if (!TextUtils.isEmpty(phone)) {
            SessionStore.put(context, "phone", phone);
        }
        if (!TextUtils.isEmpty(password)) {
            // The password is stored only after SignUtil.encrypt, and getPassword returns that
            // stored form unchanged.
            SessionStore.put(context, "password", SignUtil.encrypt(password));
        }
    }

    /**
     * 获取手机号
     */
    public static String getPhone(Context context) {
        return (String) SessionStore.get(context, "phone", "");
    }

    /**
     * 获取密码
     */
    public static String getPassword(Context context) {
        return (String) SessionStore.get(context, "password", "");
    }

    /**
     * 保存登录数据
     */
    public static void saveLoginResult(Context context, LoginResultVO.ContentBean contentBean) {
        // Each field is written only when the response carries a non-empty or non-zero value.
        // Fields that are missing keep whatever an earlier login stored.
        if (!TextUtils.isEmpty(contentBean.getToken())) {
            SessionStore.put(context, "Token", contentBean.getToken());
        }
        if (!TextUtils.isEmpty(contentBean.getMchCode())) {
            SessionStore.put(context, "MchCode",contentBean.getMchCode() );
        }
        if (!(contentBean.getUserId() == 0)) {
            // Cast to long to match the Long cast in getUserId. This write is what makes
            // checkIsLogin return true.
            SessionStore.put(context, "UserId", (long) contentBean.getUserId());
        }
        if (!TextUtils.isEmpty(contentBean.getUserName())) {
            SessionStore.put(context, "UserName",contentBean.getUserName() );
        }
        if (!(contentBean.getUserRole() == 0)) {
            // A role of 0 is treated as absent and leaves any earlier UserRole in place.
            SessionStore.put(context, "UserRole", contentBean.getUserRole());
        }
        if (!TextUtils.isEmpty(contentBean.getIdentifierCode())) {
            SessionStore.put(context, "IdentifierCode",contentBean.getIdentifierCode() );
        }
    }

    /**
     * 获取用户登录相关的信息
     * @return
     */
    public static Map<String,Object> getUserInfo(){
        // Returns an empty map when no activity is current. Otherwise every key below is filled,
        // with empty strings where nothing is stored.
        Map<String,Object> param = new HashMap<>();
        if (CarApplication.getInstance().getCurrentActivity()!=null) {
            param.put("token",getToken());//登录token
            param.put("clienttype","android");//客户端类型
            param.put("timId",getTimUserId());//im的id
            param.put("version", AppVersionUtil.getVersionName(CarApplication.getInstance().getCurrentActivity()));//app版本号
            param.put("wxImage",getWxImage());//用户登录的图片
            param.put("mobile",getUserMobile());//用户登录的手机号
            param.put("openId",getOpenId());//用户登录的openId
            // Sent as a fixed string rather than read from the running context.
            param.put("packageNo", "com.tenlanes.thinktank");
            param.put("userName",getUserName(CarApplication.getInstance().getCurrentActivity()));//用户名
            int currentWidth = 0;
            if(CarApplication.getInstance().getCurrentActivity()!=null){
                // Screen width in density-independent units: a 1080-pixel display with density 3.0
                // gives 1080 / 3.0 = 360, and the int cast drops any fraction.
                WindowManager wm = (WindowManager) CarApplication.getInstance().getCurrentActivity().getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                DisplayMetrics displayMetrics = CarApplication.getInstance().getCurrentActivity().getResources().getDisplayMetrics();
                currentWidth = (int) (width / displayMetrics.density);//当前屏幕的宽度
            }
            param.put("width",currentWidth);

        }
        return param;
    }

    /**
     *获得timUserId
     * @return
     */
    public static String getTimUserId() {
        String timUserId="";
        if (CarApplication.getInstance().getCurrentActivity()!=null) {
            // Returns an empty string when no activity is current or no TimUserId is stored.
            // setUserLoginInfo also writes an empty string for an id of "0".
            timUserId = (String) SessionStore.get(CarApplication.getInstance().getCurrentActivity(), "TimUserId","");
        }
        return timUserId;
    }

    /**
     * timUserId
     * @param timUserId
     */
    public static void setTimUserId(String timUserId) {
        // Null is stored as an empty string, so this setter never writes null into the store.
        if (timUserId!=null) {
            SessionStore.put(CarApplication.getInstance().getCurrentActivity(), "TimUserId",timUserId);
        }else {
            SessionStore.put(CarApplication.getInstance().getCurrentActivity(), "TimUserId","");
        }
    }
    /**
     * Reads parentMerchantId as a long and returns 0 when it is absent or when no activity is
     * current.
     */
    public static long  getParentMerchantId() {
        long parentMerchantId=0;
        if (CarApplication.getInstance().getCurrentActivity()!=null) {
            parentMerchantId = (long) SessionStore.get(CarApplication.getInstance().getCurrentActivity(), "parentMerchantId", 0L);
        }
        return parentMerchantId;
    }

}
