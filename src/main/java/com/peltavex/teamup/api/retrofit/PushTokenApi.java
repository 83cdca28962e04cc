package com.peltavex.teamup.api.retrofit;

import com.peltavex.teamup.api.retrofit.request.FcmTokenRequest;
import com.peltavex.teamup.api.retrofit.request.PostBlockNoticeRequest;
import com.peltavex.teamup.api.retrofit.request.PutBlockNoticeRequest;
import com.peltavex.teamup.data.model.BlockNoticeSetting;

import io.reactivex.Completable;
import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * The push host: registers this device's push token and keeps the per-device notice blocking
 * settings. As on the other hosts, the ForNH call sends a PUT as a POST to "put/...".
 */
public interface PushTokenApi {
    @POST("v1/push/token")
    Completable postFCMToken(@Body FcmTokenRequest body);

    // The settings are looked up by the device's token, sent in the body.
    @POST("v1/push/notice")
    Single<BlockNoticeSetting> getBlockNoticeSetting(@Body PostBlockNoticeRequest body);

    @PUT("v1/push/notice")
    Completable putBlockNoticeSetting(@Body PutBlockNoticeRequest body);

    @POST("put/v1/push/notice")
    Completable putBlockNoticeSettingForNH(@Body PutBlockNoticeRequest body);
}
