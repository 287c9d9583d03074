package app.api;

import model.AdsResponse;
import okhttp3.RequestBody;
import protocol.MethodCall;
import protocol.MethodResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * Relative path; the request argument is this call's only input.
     */
    @GET("database_app.php")
    Call<AdsResponse> fetchDatabase(@Query("request") String request);

    /** An XML-RPC call to the subtitle service. */
    @POST("xml-rpc")
    Call<MethodResponse> postMethodCall(@Body MethodCall methodCall);

    /** An XML-RPC call already written out. */
    @POST("xml-rpc")
    Call<MethodResponse> postBody(@Body RequestBody body);
}
