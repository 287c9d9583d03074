/*
 * Retrofit converter factory that turns request bodies into XML and XML responses into objects
 * with one shared Simple XML Serializer. It handles only plain Class types; for any other Type,
 * such as a parameterized List<Foo>, it returns null, so Retrofit moves on to its next factory.
 */
package app.xml;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import androidx.annotation.Nullable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.simpleframework.xml.Serializer;

import retrofit2.Converter;
import retrofit2.Retrofit;

@Deprecated
public final class XmlConverterFactory extends Converter.Factory {

    public final Serializer serializer;
    /**
     * Always true, so every response is read in strict mode.
     */
    public final boolean strict = true;

    public XmlConverterFactory(Serializer serializer) {
        this.serializer=serializer;
    }

    @Override
    @Nullable
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                        Annotation[] methodAnnotations, Retrofit retrofit) {
        if (!(type instanceof Class)) {
            return null;
        }
        // The request converter gets no target type; the serializer works from the runtime value.
        return new XmlRequestBodyConverter<>(serializer);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                     Annotation[] annotations, Retrofit retrofit) {
        if (!(type instanceof Class)) {
            return null;
        }
        Class cls = (Class) type;
        return new XmlResponseBodyConverter<>(cls, serializer, strict);
    }
}
