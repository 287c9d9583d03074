package app.api;

import model.AdsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * Relative path; the request argument is this call's only input.
     */
    @GET("database_app.php")
    Call<AdsResponse> fetchDatabase(@Query("request") String request);
}
