package com.peltavex.teamup.api.retrofit;

import com.peltavex.teamup.data.model.EventConfig;

import io.reactivex.Single;
import retrofit2.http.GET;

/**
 * The event host's settings for the long-poll event connection.
 */
public interface EventConfigApi {
    @GET("v3/events/config")
    Single<EventConfig> getEventConfigs();
}
