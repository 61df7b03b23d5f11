/*
 * Declares Retrofit endpoints for registration, login, logout, session refresh, verification codes
 * and password changes. Each one posts form-encoded fields and returns an Observable of
 * BaseResult. Only login carries a payload type, User; the others use Void, so callers read just
 * the result envelope.
 */
package com.bravitec.HZQG.api2;

import io.reactivex.Observable;

import com.bravitec.HZQG.bean.BaseResult;
import com.bravitec.HZQG.bean.User;
import com.bravitec.HZQG.bean.VerifyCodeType;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AccountApi {

    /**
     * mobile, password and verify_code each go as a separate form field.
     */
    @FormUrlEncoded
    @POST("register")
    Observable<BaseResult<Void>> register(@Field("mobile") String mobile, @Field("password") String password, @Field("verify_code") String verify_code);

    /**
     * The username argument is sent under the form key login_id.
     */
    @FormUrlEncoded
    @POST("login")
    Observable<BaseResult<User>> login(@Field("login_id") String username, @Field("password") String password);

    @FormUrlEncoded
    @POST("logout")
    Observable<BaseResult<Void>> logout(@Field("token") String token);

    /**
     * Posts only the token, and the reply carries no data beyond the result.
     */
    @FormUrlEncoded
    @POST("updateLogin")
    Observable<BaseResult<Void>> updateLogin(@Field("token") String token);

    //验证码部分
    @FormUrlEncoded
    @POST("sendVerifyCode")
    Observable<BaseResult<Void>> sendVerifyCode(@VerifyCodeType @Field("codeType") String codeType, @Field("mobile") String mobile);

    //重设密码
    @FormUrlEncoded
    @POST("resetPassword")
    Observable<BaseResult<Void>> resetPassword(@Field("mobile") String mobile, @Field("password") String password, @Field("verify_code") String verify_code);

    //修改密码
    @FormUrlEncoded
    @POST("changePassword")
    Observable<BaseResult<Void>> changePassword(@Field("token") String token, @Field("oldpwd") String oldpwd, @Field("password") String password);


}
