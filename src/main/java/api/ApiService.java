package api;

import com.solsaro.autopartswharf.vo.BaseVO;
import com.solsaro.autopartswharf.vo.LoginResultVO;
import com.solsaro.autopartswharf.vo.RefreshTokenVO;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 账号接口; the caller is identified by the "Token" header (see network.ApiInitializer)
 */
public interface ApiService {
    /** Account + password login, JSON {phone, password, companyCode, areaCode}. */
    @POST("account/login")
    Call<LoginResultVO> login(@Body RequestBody body);

    /** The caller's factory list. */
    @POST("account/lungFacList")
    Call<BaseVO> lungFacList();

    /** A new token for the caller's token. */
    @POST("account/refreshToken")
    Call<RefreshTokenVO> refreshToken();
}
