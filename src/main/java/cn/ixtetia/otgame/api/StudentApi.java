/*
 * Retrofit interface for students: single and batch create and delete, updates, and the list of
 * head icons. Batch calls carry several values in one string field rather than a list.
 */
package cn.ixtetia.otgame.api;

import cn.ixtetia.otgame.api.support.ApiResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface StudentApi {
    @FormUrlEncoded
    @POST("student/create")
    Observable<ApiResult> create(@Field("name") String name, @Field("head_icon") String headIcon, @Field("class") int classId, @Field("gender") int gender);

    @FormUrlEncoded
    @POST("student/delete")
    Observable<ApiResult> delete(@Field("student") int studentId);

    @GET("student/listHeadIcons")
    Observable<ApiResult> listHeadIcons();

    @FormUrlEncoded
    @POST("student/multiCreate")
    Observable<ApiResult> multiCreate(@Field("names") String names, @Field("class") int classId);

    @FormUrlEncoded
    @POST("student/multiDelete")
    Observable<ApiResult> multiDelete(@Field("students") String students);

    @FormUrlEncoded
    @POST("student/update")
    Observable<ApiResult> update(@Field("student") int studentId, @Field("name") String name, @Field("gender") int gender);
}
