/*
 * Retrofit interface for the credit game. It covers credit templates per class, rewarding one or
 * several students, rank settings and rank info. Each call returns an Observable of ApiResult.
 */
package cn.ixtetia.otgame.api;

import cn.ixtetia.otgame.api.support.ApiResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface CreditApi {

    @FormUrlEncoded
    @POST("game/credit/adjustCreditTplExclude")
    Observable<ApiResult> adjustCreditTplExclude(@Field("class") int classId, @Field("tpls") String tpls);

    @FormUrlEncoded
    @POST("game/credit/createCreditTpl")
    Observable<ApiResult> createCreditTpl(@Field("class") int classId, @Field("name") String name, @Field("icon") String icon, @Field("value") int value);

    @GET("game/credit/getClassRankInfo")
    Observable<ApiResult> getClassRankInfo(@Query("class") int classId, @Query("tpl") int tpl);

    @GET("game/credit/listByClass")
    Observable<ApiResult> listByClass(@Query("class") int classId, @Query("all") boolean all);

    @FormUrlEncoded
    @POST("game/credit/multiReward")
    Observable<ApiResult> multiReward(@Field("students") String students, @Field("tpl") int tpl);

    @FormUrlEncoded
    @POST("game/credit/reward")
    Observable<ApiResult> reward(@Field("student") int student, @Field("tpl") int tpl);

    @FormUrlEncoded
    @POST("game/credit/setCreditTplExclude")
    Observable<ApiResult> setCreditTplExclude(@Field("class") int classId, @Field("tpl") int tpl, @Field("exclude") boolean exclude);

    @FormUrlEncoded
    @POST("game/credit/setRankMax")
    Observable<ApiResult> setRankMax(@Field("class") int classId, @Field("rank_max") int max);

    @FormUrlEncoded
    @POST("game/credit/setRankOn")
    Observable<ApiResult> setRankOn(@Field("class") int classId, @Field("rank_on") boolean on);
}
