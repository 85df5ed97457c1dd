/*
 * Retrofit interface for schools: creating one, reading its info, listing its classes and
 * teachers, updating it and uploading its logo.
 */
package cn.ixtetia.otgame.api;

import cn.ixtetia.otgame.api.support.ApiResult;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

public interface SchoolApi {

    @FormUrlEncoded
    @POST("school/create")
    Observable<ApiResult> create(@Field("teacher") int teacherId, @Field("name") String name, @Field("city") String city);

    @GET("school/getInfo")
    Observable<ApiResult> getInfo(@Query("school") int schoolId);

    @GET("school/listClassAndTeacher")
    Observable<ApiResult> listClassAndTeacher(@Query("school") int schoolId);

    @Multipart
    @POST("school/setLogo")
    Observable<ApiResult> setLogo(@PartMap Map<String, RequestBody> data);

    @FormUrlEncoded
    @POST("school/update")
    Observable<ApiResult> update(@Field("school") int schoolId, @Field("name") String name, @Field("city") String city);
}
