package com.peltavex.teamup.ui.main.cmc;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The company's open API (CMC) that the drawer's approval, mail and note badges read. Each count
 * is asked for with the employee number and the company id, both Base64-encoded.
 */
public interface CmcOpenApi {
    @GET("openapi/approval/badge")
    Single<CmcBadgeCount> getDocumentApprovalBadgeCount(@Query("empNum") String empNum, @Query("compId") String compId);

    @GET("openapi/mail/unread")
    Single<CmcBadgeCount> getUnreadMailCount(@Query("empNum") String empNum, @Query("compId") String compId);

    @GET("openapi/note/unread")
    Single<CmcBadgeCount> getUnreadNoteCount(@Query("empNum") String empNum, @Query("compId") String compId);
}
