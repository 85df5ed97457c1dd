/*
 * Wraps API observables so the request runs on the IO scheduler and results arrive on the Android
 * main thread, then unpacks the ApiResult envelope. run only sets the threads; run2 to run5 add a
 * flatMap through ParseCustomResult, which turns a nonzero code into an ApiError and otherwise
 * hands data to a variant-specific parser. The variants differ only in what they emit: the raw
 * JSON, one keyed object, one keyed array, or an ApiResponseData subclass built by reflection. The
 * flatMap comes after observeOn, so parsing runs on the main thread.
 */
package cn.ixtetia.otgame.api.support;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ApiRun {

    /**
     * subscribeOn puts the upstream request on the IO pool; observeOn delivers onNext and onError
     * on the main thread, so subscribers may touch views.
     */
    public static final Observable run(Observable observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static final Observable run2(Observable<ApiResult> observable) {
        return run(observable).flatMap(new ParseCustomResult() {
            @Override
            protected Object parseResult(JSONObject json) {
                return json;
            }
        });
    }

    /**
     * Converts the object under key to clz by a round trip through a JSON string; if the key is
     * missing, getJSONObject gives null and the call throws, which reaches the subscriber as an
     * error.
     */
    public static final Observable run3(Observable<ApiResult> observable, final String key, final Class clz) {
        return run(observable).flatMap(new ParseCustomResult() {
            @Override
            protected Object parseResult(JSONObject json) {
                return JSON.parseObject(json.getJSONObject(key).toJSONString(), clz);
            }
        });
    }

    /**
     * Same as run3, but the value under key is read as an array and emitted as a list of clz.
     */
    public static final Observable run4(Observable<ApiResult> observable, final String key, final Class clz) {
        return run(observable).flatMap(new ParseCustomResult() {
            @Override
            protected Object parseResult(JSONObject json) {
                return JSON.parseArray(json.getJSONArray(key).toJSONString(), clz);
            }
        });
    }

    /**
     * clz must declare a public constructor taking a JSONObject, because getConstructor only finds
     * public ones.
     */
    public static final Observable run5(Observable<ApiResult> observable, final Class<? extends ApiResponseData> clz) {
        return run(observable).flatMap(new ParseCustomResult() {
            @Override
            protected Object parseResult(JSONObject json) {
                // If reflection fails, the subscriber gets the failure as an error.
                Object object = null;
                try {
                    Constructor constructor = clz.getConstructor(JSONObject.class);
                    object = constructor.newInstance(json);
                } catch (NoSuchMethodException e) {
                    throw new RuntimeException(e);
                } catch (InstantiationException e) {
                    throw new RuntimeException(e);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e);
                }
                return object;
            }
        });
    }

    private static abstract class ParseCustomResult implements Func1<ApiResult, Observable<?>> {
        @Override
        public Observable<?> call(ApiResult apiResult) {
            Observable observable;
            // Code 0 emits the parsed payload once; any other code emits an ApiError without
            // touching data.
            if (apiResult.code == 0) {
                observable = Observable.just(parseResult(apiResult.data));
            } else {
                ApiError error = new ApiError(apiResult);
                observable = Observable.error(error);
            }
            return observable;
        }

        protected abstract Object parseResult(JSONObject json);
    }


}
