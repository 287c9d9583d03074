package app.xml;

import http.ApiClient;
import http.BodyConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import serialization.XmlRpcWriter;

@Deprecated
public final class XmlConverterFactory extends BodyConverter.Provider {

    public final XmlRpcWriter serializer;
    /**
     * Always true, so every response converter built here reads strictly.
     */
    public final boolean strict = true;

    public XmlConverterFactory(XmlRpcWriter serializer) {
        this.serializer=serializer;
    }

    @Override
    @Nullable
    public BodyConverter<?, RequestBody> requestConverter(Type type) {
        // Only raw classes are handled. Parameterized and other types return null, so this factory
        // declines them.
        if (!(type instanceof Class)) {
            return null;
        }
        return new XmlRequestBodyConverter<>(serializer);
    }

    @Override
    public BodyConverter<ResponseBody, ?> responseConverter(Type type,
                                                     Annotation[] annotations, ApiClient retrofit) {
        // The same raw-class rule applies to response bodies.
        if (!(type instanceof Class)) {
            return null;
        }
        Class cls = (Class) type;
        return new XmlResponseBodyConverter<>(cls, serializer, strict);
    }
}
