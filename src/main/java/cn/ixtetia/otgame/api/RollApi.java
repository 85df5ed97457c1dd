/*
 * Retrofit interface for roll calls: fetching one roll, today's roll or all rolls of a class, and
 * submitting a roll call.
 */
package cn.ixtetia.otgame.api;

import cn.ixtetia.otgame.api.support.ApiResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface RollApi {

    @GET("roll/getRoll")
    Observable<ApiResult> getRoll(@Query("roll") int roll);

    @GET("roll/getTodayRoll")
    Observable<ApiResult> getTodayRoll(@Query("class") int classId);

    @GET("roll/listByClass")
    Observable<ApiResult> listByClass(@Query("class") int classId);

    @FormUrlEncoded
    @POST("roll/rollcall")
    Observable<ApiResult> rollcall(@Field("roll") int rollId, @Field("class") int classId, @Field("students") String students);
}
