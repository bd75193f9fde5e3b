/*
 * Retrofit interface for the sign-in and camera endpoints, built by ApiClient.createApi against
 * the configured base URL. Each method POSTs a String body that the caller must already have
 * formatted as JSON, because the scalars converter sends it unchanged. Each returns an RxJava
 * Observable of the reply parsed from JSON.
 */
package net.zalvelix.signin.api;

import net.zalvelix.signin.model.Result;
import net.zalvelix.signin.model.ResultReport;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

public interface SigninApi {
    /**
     * No request is sent until the returned Observable is subscribed. The Content-Type header is
     * fixed here because the body is a plain String.
     */
    @Headers({"Content-Type: application/json"})
    @POST("app/userLogin")
    Observable<Result> userLogin(@Body String payload);

    @Headers({"Content-Type: application/json"})
    @POST("app/userSignup")
    Observable<Result> userSignup(@Body String payload);

    @Headers({"Content-Type: application/json"})
    @POST("app/resetPassword")
    Observable<Result> resetPassword(@Body String payload);

    @Headers({"Content-Type: application/json"})
    @POST("app/resendVerify")
    Observable<Result> resendVerify(@Body String payload);

    @Headers({"Content-Type: application/json"})
    @POST("app/verifySignup")
    Observable<Result> verifySignup(@Body String payload);

    @Headers({"Content-Type: application/json"})
    @POST("app/newIpcam")
    Observable<Result> addIpcam(@Body String deviceId);

    @Headers({"Content-Type: application/json"})
    @POST("app/verifyNewIpcam")
    Observable<Result> verifyNewIpcam(@Body String verificationCode);

    @Headers({"Content-Type: application/json"})
    @POST("app/resendNewIpcam")
    Observable<Result> resendNewIpcam(@Body String deviceId);

    @Headers({"Content-Type: application/json"})
    @POST("app/delIpcam")
    Observable<Result> deleteIpcam(@Body String deviceId);

    @Headers({"Content-Type: application/json"})
    @POST("app/pushStatus")
    Observable<Result> pushStatus(@Body String payload);

    /**
     * Unlike the other endpoints, this reply is parsed into ResultReport instead of Result.
     */
    @Headers({"Content-Type: application/json"})
    @POST("app/reportIpcam")
    Observable<ResultReport> reportIpcam(@Body String payload);

}
