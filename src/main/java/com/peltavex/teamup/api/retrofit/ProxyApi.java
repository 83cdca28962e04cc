package com.peltavex.teamup.api.retrofit;

import com.peltavex.teamup.data.model.OrganogramInfo;

import io.reactivex.Single;
import retrofit2.http.GET;

/**
 * The proxy host, which serves the partner organization chart.
 */
public interface ProxyApi {
    @GET("v1/organogram")
    Single<OrganogramInfo> getOrganogram();
}
