package lc;

/**
 * The "more apps" server's response, kept in MyApplication.appHelper for the process.
 */
public class AppHelper {
}
