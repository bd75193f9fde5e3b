package net.zalvelix.signin.api;

import net.zalvelix.signin.model.Result;
import net.zalvelix.signin.model.ResultReport;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SigninApi {
    @Headers({"Content-Type: application/json"})
    @POST("app/userLogin")
    d.a_2<Result> userLogin(@Body String payload);

    @Headers({"Content-Type: application/json"})
    @POST("app/userSignup")
    d.a_2<Result> userSignup(@Body String payload);

    @Headers({"Content-Type: application/json"})
    @POST("app/resetPassword")
    d.a_2<Result> resetPassword(@Body String payload);

    @Headers({"Content-Type: application/json"})
    @POST("app/resendVerify")
    d.a_2<Result> resendVerify(@Body String payload);

    @Headers({"Content-Type: application/json"})
    @POST("app/verifySignup")
    d.a_2<Result> verifySignup(@Body String payload);

    @Headers({"Content-Type: application/json"})
    @POST("app/newIpcam")
    d.a_2<Result> addIpcam(@Body String deviceId);

    @Headers({"Content-Type: application/json"})
    @POST("app/verifyNewIpcam")
    d.a_2<Result> verifyNewIpcam(@Body String verificationCode);

    @Headers({"Content-Type: application/json"})
    @POST("app/resendNewIpcam")
    d.a_2<Result> resendNewIpcam(@Body String deviceId);

    @Headers({"Content-Type: application/json"})
    @POST("app/delIpcam")
    d.a_2<Result> deleteIpcam(@Body String deviceId);

    @Headers({"Content-Type: application/json"})
    @POST("app/pushStatus")
    d.a_2<Result> pushStatus(@Body String payload);

    @Headers({"Content-Type: application/json"})
    @POST("app/reportIpcam")
    d.a_2<ResultReport> reportIpcam(@Body String payload);

}
