package c.a.a.c;

/**
 * Base URL of the shows server (ShowService). The converter screens keep Firebase's "BaseUrl"
 * value here; the system property "shows.baseUrl" points runs at another server (localserver.ShowsServer).
 */
public final class ApiConstants {
    public static String BASE_URL = System.getProperty("shows.baseUrl", "http://localhost:8080/");
}
