/*
 * Retrofit interface for app metadata. VersionCheck subscribes to appVersion to compare the
 * server's Android version with the installed one.
 */
package cn.ixtetia.otgame.api;

import cn.ixtetia.otgame.api.support.ApiResult;

import retrofit2.http.GET;

import rx.Observable;

public interface MetaApi {

    @GET("meta/appVersion")
    Observable<ApiResult> appVersion();

    @GET("meta/getCreditIcons")
    Observable<ApiResult> getCreditIcons();

    @GET("meta/getHeadIconColors")
    Observable<ApiResult> getHeadIconColors();
}
