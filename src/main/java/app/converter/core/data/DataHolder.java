package app.converter.core.data;

/**
 * Firebase's "BaseUrl" value once it has been fetched: the base URL of the shows server. Null until
 * then, so MainActivity's Online tab fetches it again.
 */
public class DataHolder {
    public static String baseUrl;
}
