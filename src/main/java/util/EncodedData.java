package util;

/**
 * A subtitle's payload as the service sends it: gzip, then Base64.
 */
public final class EncodedData {
    public final String data;

    public EncodedData(String data) {
        this.data = data;
    }
}
