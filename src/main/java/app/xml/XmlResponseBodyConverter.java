/*
 * Retrofit response converter that reads the body's character stream into an instance of type with
 * the Simple XML Serializer, using the strict flag. A null result becomes an IllegalStateException
 * naming the type, and checked exceptions other than IOException are wrapped in RuntimeException.
 */
package app.xml;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.simpleframework.xml.Serializer;

import retrofit2.Converter;

public final class XmlResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Class<T> type;
    public final Serializer serializer;
    public final boolean strict;

    public XmlResponseBodyConverter(Class<T> type, Serializer serializer, boolean strict) {
        this.type = type;
        this.serializer = serializer;

        this.strict = strict;
    }

    @Override public T convert(ResponseBody value) throws IOException {
        try {
			T object = serializer.read(type, value.charStream(), strict);
            if (object == null) {
                throw new IllegalStateException("Could not deserialize body as " + type);
            }
            return object;
        } catch (RuntimeException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) { // Serializer threw undeclared exception.
            throw new RuntimeException(e);
        } finally {
            // Runs on success and on every failure path, so the response body is always closed.
            value.close();
        }
    }
}
