/*
 * Retrofit converter factory that returns a response body as a raw String when the call's declared
 * type is String.
 */
package com.norbera.idol.http;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 纯文本转换：String 类型的响应体原样返回
 */
public class ToStringConverterFactory extends Converter.Factory {
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit that this factory does not handle the type, so the next
        // registered converter is tried.
        if (type != String.class) {
            return null;
        }
        return new Converter<ResponseBody, String>() {
            @Override
            public String convert(ResponseBody value) throws IOException {
                // ResponseBody.string() reads the whole body into memory and closes it.
                return value.string();
            }
        };
    }

}
