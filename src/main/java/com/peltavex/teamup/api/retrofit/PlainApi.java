package com.peltavex.teamup.api.retrofit;

import com.peltavex.teamup.api.retrofit.response.NoticeCount;
import com.peltavex.teamup.data.model.AppVersionInfo;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The notice host: it tells the newest app version, for the forced-update check.
 */
public interface PlainApi {
    @GET(".")
    Single<AppVersionInfo> getAppVersion();

    // Count of the notices for this device type posted after the time the notice page was last seen
    @GET("count")
    Single<NoticeCount> getNotice(@Query("device") String device, @Query("since") String since);
}
