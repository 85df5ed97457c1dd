/*
 * Retrofit interface for captcha requests: sending a code for sign-up or for password reset, and
 * checking a sign-up code. Each POST sends its arguments form-encoded.
 */
package cn.ixtetia.otgame.api;

import cn.ixtetia.otgame.api.support.ApiResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface CaptchaApi {

    @FormUrlEncoded
    @POST("captcha/check_signup")
    Observable<ApiResult> check_signup(@Field("phone") String phone, @Field("captcha") String captcha);

    @FormUrlEncoded
    @POST("captcha/send_resetPassword")
    Observable<ApiResult> send_resetPassword(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("captcha/send_signup")
    Observable<ApiResult> send_signup(@Field("phone") String phone);
}
