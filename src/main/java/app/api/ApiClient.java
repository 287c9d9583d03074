/*
 * Lazily builds one Retrofit client and keeps it in the public static instance field. The base URL
 * comes from the moreapps.baseUrl system property or a fixed default, and Gson converts the
 * bodies.
 */
package app.api;

import com.google.gson.Gson;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {
    public static Retrofit instance;

    public static Retrofit getInstance() {
        if (instance == null) {
            try {
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl(System.getProperty("moreapps.baseUrl", "http://developer.example/Apps/More_Database_App/"));
                Gson jsonCodec = new Gson();
                // Register the JSON converter factory
                builder.addConverterFactory(GsonConverterFactory.create(jsonCodec));

                instance = builder.build();
            } catch (Exception e) {
                // If building fails, the trace is printed and instance stays null, so null is
                // returned and the next call tries again.
                e.printStackTrace();
            }
        }
        return instance;
    }
}
