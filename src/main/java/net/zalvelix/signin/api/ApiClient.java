/*
 * Lazily builds one Retrofit client for the sign-in base URL on first use, then creates SigninApi
 * proxies from it.
 */
package net.zalvelix.signin.api;

import retrofit2.Retrofit;

public class ApiClient {
    private static Retrofit retrofit = null;

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = AppUtils.buildRetrofit(ApiConfig.baseUrl);
        }
        return retrofit;
    }

    public static SigninApi createApi() {
        return getRetrofit().create(SigninApi.class);
    }
}
