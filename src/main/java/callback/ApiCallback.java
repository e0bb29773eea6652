package callback;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 接口请求回调; onFinal runs first, then onResponse or onFailure (see app.util.RequestHelper)
 */
public interface ApiCallback<T> {
    void onResponse(Call<T> call, Response<T> response);

    void onFailure(Call<T> call, Throwable throwable);

    void onFinal();
}
