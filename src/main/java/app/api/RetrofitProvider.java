package app.api;

import org.simpleframework.xml.core.Persister;

import app.xml.XmlConverterFactory;
import retrofit2.Retrofit;

/**
 * The subtitle service (XML-RPC) over the app's Simple XML converter. The system property
 * "subtitles.baseUrl" points runs at another server (localserver.SubtitleServer).
 */
public final class RetrofitProvider {
    public static final String BASE_URL = "https://api.opensubtitles.org/";
    public static ApiService service;

    public static ApiService getService() {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(System.getProperty("subtitles.baseUrl", BASE_URL))
                    .addConverterFactory(new XmlConverterFactory(new Persister()))
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }
}
