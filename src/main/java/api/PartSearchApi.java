package api;

import com.solsaro.autopartswharf.vo.BaseContentVO;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 配件查询接口
 */
public interface PartSearchApi {
    /** Factory list, body {para, version}. */
    @POST("part/facList")
    Call<BaseContentVO> facList(@Body RequestBody body);

    /** Brand ("10001") or vehicle ("10002") list, body util.RequestParams.build. */
    @POST("part/queryList")
    Call<BaseContentVO> queryList(@Query("facNumber") String facNumber, @Body RequestBody body);

    /** Body util.RequestParams.buildSearchRequest. */
    @POST("part/searchParts")
    Call<BaseContentVO> searchParts(@Query("facNumber") String facNumber, @Body RequestBody body);
}
