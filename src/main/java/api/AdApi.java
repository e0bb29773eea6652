package api;

import com.solsaro.autopartswharf.vo.MainAdVO;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 广告接口
 */
public interface AdApi {
    /** {ProjectCode, AdvSystem} */
    @POST("ad/getMainAd")
    Call<MainAdVO> getMainAd(@Body RequestBody params);
}
