/*
 * Declares download and multipart upload endpoints for team files. Uploads come in four forms, a
 * plain or premium path each with or without a folderId segment, and all of them send the file as
 * a single multipart part plus a stash query value.
 */
package com.peltavex.teamup.api.retrofit;

import com.peltavex.teamup.data.model.Files;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import io.reactivex.Single;


public interface FileApi {
    @GET("v3/file/{team}/{id}")
    @Streaming
    Single<ResponseBody> download(
            @Path("team") long teamIndex,
            @Path("id") String id,
            @Query("msg") Long msg,
            @Query("feed") Long feed,
            @Query("reply") Long reply,
            @Query("note") Long note);

    @Multipart
    @POST("v3/files/{teamIndex}")
    Single<Files> upload(
            @Path("teamIndex") long teamIndex,
            @Query("stash") int stash,
            @Part MultipartBody.Part file);

    /**
     * Same as the upload above but with a folder segment, so team 12 and folder abc post to
     * v3/files/12/abc.
     */
    @Multipart
    @POST("v3/files/{teamIndex}/{folderId}")
    Single<Files> upload(
            @Path("teamIndex") long teamIndex,
            @Path("folderId") String folderId,
            @Query("stash") int stash,
            @Part MultipartBody.Part file);

    @Multipart
    @POST("v3/files/premium/{teamIndex}")
    Single<Files> uploadPremium(
            @Path("teamIndex") long teamIndex,
            @Query("stash") int stash,
            @Part MultipartBody.Part file);

    @Multipart
    @POST("v3/files/premium/{teamIndex}/{folderId}")
    Single<Files> uploadPremium(
            @Path("teamIndex") long teamIndex,
            @Path("folderId") String folderId,
            @Query("stash") int stash,
            @Part MultipartBody.Part file);


}
