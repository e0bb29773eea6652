package api;

import com.solsaro.autopartswharf.vo.VinFacMapListVO;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 按图查询配件接口
 */
public interface VinSearchApi {
    /** Part groups in the drawn cells, body util.RequestParams.buildPartRequest. */
    @POST("vin/getPartsByGrids")
    Call<VinFacMapListVO> getPartsByGrids(@Body RequestBody body);

    /** Groups around one group, body {FacNumber, PartGroupId, Level, Grids[, SeriesNumber]}. */
    @POST("vin/getAroundParts")
    Call<VinFacMapListVO> getAroundParts(@Body RequestBody body);

    /** Structure images of a part group, body {version, para}. */
    @POST("vin/getJiegouImages")
    Call<VinFacMapListVO> getJiegouImages(@Query("facNumber") String facNumber, @Body RequestBody body);

    /** Image group of a structure image, body util.RequestParams.buildTuzuRequest. */
    @POST("vin/getTuzuImages")
    Call<VinFacMapListVO> getTuzuImages(@Query("facNumber") String facNumber, @Body RequestBody body);
}
