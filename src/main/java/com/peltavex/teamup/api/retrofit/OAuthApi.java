/*
 * Declares the refresh-token grant. It returns a plain Call that can run synchronously with
 * execute(), and it sends only grant_type and refresh_token, with no client id or secret.
 */
package com.peltavex.teamup.api.retrofit;

import com.peltavex.teamup.data.model.Token;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OAuthApi {
    @FormUrlEncoded
    @POST("oauth2/token")
    Call<Token> refreshToken(@Field("grant_type") String grantType,
                             @Field("refresh_token") String refreshToken);
}
