/*
 * Retrofit request converter that writes a value as XML with the Simple XML Serializer into an
 * in-memory okio Buffer, then returns those bytes as a body typed application/xml in UTF-8.
 * RuntimeException and IOException pass through unchanged, and other exceptions are wrapped in
 * RuntimeException.
 */
package app.xml;

import java.io.IOException;
import java.io.OutputStreamWriter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import org.simpleframework.xml.Serializer;

import retrofit2.Converter;

public final class XmlRequestBodyConverter<T> implements Converter<T, RequestBody> {
    public static final MediaType MEDIA_TYPE = MediaType.get("application/xml; charset=UTF-8");

    public final Serializer serializer;

    public XmlRequestBodyConverter(Serializer serializer) {
        this.serializer = serializer;
    }

    @Override public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();

        try {
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), "UTF-8");
            serializer.write(value, writer);
            // Without this flush, characters still held in the writer would be missing from the
            // buffer read below.
            writer.flush();
        } catch (RuntimeException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) { // Serializer threw undeclared exception.
            throw new RuntimeException(e);
        }

        // readByteString drains the buffer into an immutable copy used as the body.
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
