/*
 * Retrofit interface for teacher accounts. It covers login by account and password or by teacher
 * id, sign-up, password change and reset, name update and head image upload, plus the main and
 * monthly Zan data. Each method returns a cold Observable of ApiResult, so no request is made
 * until something subscribes.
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

public interface TeacherApi {

    @FormUrlEncoded
    @POST("teacher/changePassword")
    Observable<ApiResult> changePassword(@Field("teacher") int teacherId, @Field("oldpass") String oldPassword, @Field("password") String newPassword);

    @GET("teacher/getMyIP")
    Observable<ApiResult> getMyIP();

    @GET("teacher/loadMainZanData")
    Observable<ApiResult> loadMainZanData(@Query("teacher") int teacherId);

    @GET("teacher/loadMonthZanData")
    Observable<ApiResult> loadMonthZanData(@Query("teacher") int teacherId, @Query("year") int year, @Query("month") int month);

    @FormUrlEncoded
    @POST("teacher/login")
    Observable<ApiResult> login(@Field("account") String account, @Field("password") String password);

    @FormUrlEncoded
    @POST("teacher/login2")
    Observable<ApiResult> login2(@Field("teacher") int teacherId);

    @FormUrlEncoded
    @POST("teacher/resetPassword")
    Observable<ApiResult> resetPassword(@Field("account") String account, @Field("password") String newPassword, @Field("captcha") String code);

    @Multipart
    @POST("teacher/setHead")
    Observable<ApiResult> setHead(@PartMap Map<String, RequestBody> data);

    @FormUrlEncoded
    @POST("teacher/signup")
    Observable<ApiResult> signup(@Field("account") String account, @Field("password") String password, @Field("name") String name, @Field("captcha") String code);

    @FormUrlEncoded
    @POST("teacher/update")
    Observable<ApiResult> update(@Field("teacher") int teacherId, @Field("name") String name);
}
