package api;

import com.solsaro.autopartswharf.vo.BaseContentVO;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 车型查询接口; facNumber is the factory's pinyin code
 */
public interface CarSearchApi {
    /** Body util.RequestParams.forModelSearch. */
    @POST("car/searchModels")
    Call<BaseContentVO> searchModels(@Query("facNumber") String facNumber, @Body RequestBody body);

    /** Body util.RequestParams.forSeriesLog. */
    @POST("car/querySeriesLog")
    Call<BaseContentVO> querySeriesLog(@Query("facNumber") String facNumber, @Body RequestBody body);
}
