package api;

import com.solsaro.autopartswharf.vo.BaseWharfVO;
import com.solsaro.autopartswharf.vo.CheckVersionVO;
import com.solsaro.autopartswharf.vo.CreateServiceGroupVO;
import com.solsaro.autopartswharf.vo.LoginCodeNewVO;
import com.solsaro.autopartswharf.vo.LoginCodeVO;
import com.solsaro.autopartswharf.vo.LoginGetCodeVO;
import com.solsaro.autopartswharf.vo.LoginGetShopInfoVO;
import com.solsaro.autopartswharf.vo.MainMessageFilterListVO;
import com.solsaro.autopartswharf.vo.MainNewUserInfoVO;
import com.solsaro.autopartswharf.vo.MessageCommonWordListVO;
import com.solsaro.autopartswharf.vo.MyChatGroupInfoVO;
import com.solsaro.autopartswharf.vo.OrderInitSysBean;
import com.solsaro.autopartswharf.vo.RefreshUserTokenVO;
import com.solsaro.autopartswharf.vo.WechatInfoByCodeVO;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 码头接口; every body is ParamsEncoder.encode(map)
 */
public interface WharfApi {
    /** Phone login {mobile, loginType "mobile", packageNo, verifyCode}, WeChat {loginType "wx", wxOpenId, wxInfo}, or one-key {loginType "onekey", token, packageNo}. */
    @POST("wharf/login")
    Call<LoginCodeNewVO> login(@Body RequestBody params);

    /** {loginType "mobile", mobile, verifyCode, wxOpenId, wxInfo} */
    @POST("wharf/bindPhone")
    Call<LoginCodeNewVO> bindPhone(@Body RequestBody params);

    /** {packageNo, code} */
    @POST("wharf/getWechatInfo")
    Call<WechatInfoByCodeVO> getWechatInfo(@Body RequestBody params);

    /** {Mobile, description, sign} */
    @POST("wharf/sendVerifyCode")
    Call<LoginGetCodeVO> sendVerifyCode(@Body RequestBody params);

    /** {mobile, platform, osInfo} */
    @POST("wharf/refreshUserToken")
    Call<RefreshUserTokenVO> refreshUserToken(@Body RequestBody params);

    /** {mobile, appVersion, platform, osInfo} */
    @POST("wharf/getBindEpcList")
    Call<LoginGetShopInfoVO> getBindEpcList(@Body RequestBody params);

    /** {mobile, adminPhone, projectCode, areaCode, companyCode, epcName, userId, userName, url, verifyCode, isValidFlag, platform, systemType, parentMerchantId, osInfo} */
    @POST("wharf/bindShop")
    Call<LoginCodeVO> bindShop(@Body RequestBody params);

    /** {mobile, appVersion, platform, osInfo} */
    @POST("wharf/bindNewShop")
    Call<LoginCodeVO> bindNewShop(@Body RequestBody params);

    /** {identifier} */
    @POST("wharf/getImUserSig")
    Call<OrderInitSysBean> getImUserSig(@Body RequestBody params);

    /** {version[, clientType, packageNo]} */
    @POST("wharf/checkVersion")
    Call<CheckVersionVO> checkVersion(@Body RequestBody params);

    /** {erpToken} */
    @POST("wharf/getMainUserInfo")
    Call<MainNewUserInfoVO> getMainUserInfo(@Body RequestBody params);

    /** {chatTimIds} comma list of group ids */
    @POST("wharf/getMessageFilterList")
    Call<MainMessageFilterListVO> getMessageFilterList(@Body RequestBody params);

    /** {timId} */
    @POST("wharf/createServiceGroup")
    Call<CreateServiceGroupVO> createServiceGroup(@Body RequestBody params);

    /** {voice_base64} */
    @POST("wharf/uploadVoice")
    Call<LoginGetCodeVO> uploadVoice(@Body RequestBody params);

    /** {type} */
    @POST("wharf/getCommonWordList")
    Call<MessageCommonWordListVO> getCommonWordList(@Body RequestBody params);

    /** {type, id (0 = new), commonWords} */
    @POST("wharf/saveCommonWord")
    Call<BaseWharfVO> saveCommonWord(@Body RequestBody params);

    /** {id} */
    @POST("wharf/deleteCommonWord")
    Call<BaseWharfVO> deleteCommonWord(@Body RequestBody params);

    /** {chatGroupTim, msg} */
    @POST("wharf/addCommonWordRecord")
    Call<BaseWharfVO> addCommonWordRecord(@Body RequestBody params);

    /** {chatGroupTim} */
    @POST("wharf/chatGroupInfo")
    Call<MyChatGroupInfoVO> chatGroupInfo(@Body RequestBody params);
}
