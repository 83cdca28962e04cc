package com.peltavex.teamup.api.retrofit;

import com.peltavex.teamup.data.model.AppVersionInfo;

import io.reactivex.Single;
import retrofit2.http.GET;

/**
 * The notice host: it tells the newest app version, for the forced-update check.
 */
public interface PlainApi {
    @GET(".")
    Single<AppVersionInfo> getAppVersion();
}
