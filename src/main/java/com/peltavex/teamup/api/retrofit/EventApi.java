/*
 * Declares endpoints to fetch and clear events. getEvents returns a plain Retrofit Call, so the
 * caller chooses between execute and enqueue, while both clears emit only completion or error.
 */
package com.peltavex.teamup.api.retrofit;

import com.peltavex.teamup.data.model.Events;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import io.reactivex.Completable;


public interface EventApi {
    // 이벤트를 가져옴
    @GET("v3/events")
    Call<Events> getEvents();

    @DELETE("v3/events")
    Completable clearEvents();

    @POST("delete/v3/events")
    Completable clearEventsForNH();

}
