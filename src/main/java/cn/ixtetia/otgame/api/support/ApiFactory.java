/*
 * Builds Retrofit clients whose calls return RxJava Observables and whose response bodies fastjson
 * parses into each method's declared type. getApi creates one shared client from the string
 * resource on its first call and reuses it afterwards. getRetrofit builds a fresh, uncached client
 * for any other base URL.
 */
package cn.ixtetia.otgame.api.support;

import cn.ixtetia.otgame.AppContext;
import cn.ixtetia.otgame.R;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Makes the API interfaces over the app's backend (R.string.api_base_url).
 */
public class ApiFactory {

    private static Retrofit retrofit;

    public static <T> T getApi(Class<T> clazz) {
        // Built lazily, so the first getApi call needs AppContext's instance to exist already.
        if (retrofit == null) {
            retrofit = getRetrofit(AppContext.getInstance().getString(R.string.api_base_url));
        }
        // Each call returns a new implementation of the interface backed by the shared client.
        return retrofit.create(clazz);
    }

    /**
     * A Retrofit returning Observables, with response bodies parsed by fastjson.
     */
    public static Retrofit getRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(new FastJsonConverterFactory())
                .build();
    }

    /**
     * Parses a response body into the declared type (ApiResult, JSONObject, ...).
     */
    private static class FastJsonConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    // The finally closes the body even when fastjson throws on malformed JSON, and
                    // that parse error still reaches the caller.
                    try {
                        return JSON.parseObject(value.string(), type);
                    } finally {
                        value.close();
                    }
                }
            };
        }
    }
}
