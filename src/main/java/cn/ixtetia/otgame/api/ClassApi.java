/*
 * Retrofit interface for class management, with each call returning an Observable of the server's
 * ApiResult. POST calls send their fields form-encoded in the body, and GET calls append query
 * parameters.
 */
package cn.ixtetia.otgame.api;

import cn.ixtetia.otgame.api.support.ApiResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ClassApi {

    @FormUrlEncoded
    @POST("class/create")
    Observable<ApiResult> create(@Field("code") String code, @Field("name") String name, @Field("category") int category, @Field("teacher") int teacher);

    @FormUrlEncoded
    @POST("class/dismiss")
    Observable<ApiResult> dismiss(@Field("class") int classId);

    @GET("class/getClassHomeInfo")
    Observable<ApiResult> getClassHomeInfo(@Query("class") int classId);

    @FormUrlEncoded
    @POST("class/join")
    Observable<ApiResult> join(@Field("teacher") int teacher, @Field("code") String code);

    @GET("class/listByTeacher")
    Observable<ApiResult> listByTeacher(@Query("teacher") int teacher);

    @GET("class/listClassCategory")
    Observable<ApiResult> listClassCategory();

    @FormUrlEncoded
    @POST("class/sendCodeEmail")
    Observable<ApiResult> sendCodeEmail(@Field("class") int classId, @Field("email") String email);

    @FormUrlEncoded
    @POST("class/update")
    Observable<ApiResult> update(@Field("class") int classId, @Field("name") String name, @Field("category") int category);
}
