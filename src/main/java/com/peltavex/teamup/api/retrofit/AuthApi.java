/*
 * Declares the Retrofit endpoints for sign-in and account work: OAuth2 token and PIN checks, the
 * user's own profile and teams, team, department and user lookups, server lists, password and PIN
 * changes, team profile edits and bookmarks. Each method only describes a request. Retrofit builds
 * the call and the RxJava adapter wraps it as a Single, Maybe or Completable, so nothing is sent
 * until the caller subscribes. Several operations come in pairs. In each pair the ForNH variant
 * sends a POST to a path prefixed with "put/" or "delete/" in place of a PUT or DELETE verb.
 */
package com.peltavex.teamup.api.retrofit;

import com.peltavex.teamup.api.retrofit.request.ChangePasswordRequest;
import com.peltavex.teamup.api.retrofit.request.DepartmentsBody;
import com.peltavex.teamup.api.retrofit.request.GetTeamUsersSummaryRequest;
import com.peltavex.teamup.api.retrofit.request.NewPasswordRequest;
import com.peltavex.teamup.api.retrofit.request.UpdatePinCodeRequest;
import com.peltavex.teamup.api.retrofit.request.UpdateUserProfile;
import com.peltavex.teamup.api.retrofit.response.CheckPinResponse;
import com.peltavex.teamup.api.retrofit.response.MyProfileInfo;
import com.peltavex.teamup.api.retrofit.response.TeamSearchResult;
import com.peltavex.teamup.api.retrofit.response.UserBookmarkData;
import com.peltavex.teamup.api.retrofit.response.UserStatus;
import com.peltavex.teamup.api.retrofit.response.UserTeamProfileUpdate;
import com.peltavex.teamup.data.model.OnlineChangeInfo;
import com.peltavex.teamup.data.model.ServerInfo;
import com.peltavex.teamup.data.model.TeamChildInfo;
import com.peltavex.teamup.data.model.TeamInfo;
import com.peltavex.teamup.data.model.TeamLicenseInfo;
import com.peltavex.teamup.data.model.TeamUserCount;
import com.peltavex.teamup.data.model.Token;
import com.peltavex.teamup.data.model.UserInfo;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;


public interface AuthApi {

    // 로그인
    @FormUrlEncoded
    @POST("oauth2/token")
    Single<Token> getToken(@Field("grant_type") String grantType,
                           @Field("client_id") String clientId,
                           @Field("client_secret") String clientSecret,
                           @Field("username") String handshake,
                           @Field("password") String deviceId);

    /**
     * Posts to the same oauth2/token endpoint as getToken, but puts the PIN in the password field
     * and parses the reply as a CheckPinResponse instead of a Token.
     */
    @FormUrlEncoded
    @POST("oauth2/token")
    Single<CheckPinResponse> checkPin(@Field("grant_type") String grantType,
                                      @Field("client_id") String clientId,
                                      @Field("client_secret") String clientSecret,
                                      @Field("username") String handshake,
                                      @Field("password") String pin);

    /**
     * Sends the same form fields as getToken plus an otp field, to the separate oauth2/token/otp
     * path.
     */
    @FormUrlEncoded
    @POST("oauth2/token/otp")
    Single<Token> getOTPToken(@Field("grant_type") String grantType,
                              @Field("client_id") String clientId,
                              @Field("client_secret") String clientSecret,
                              @Field("username") String handshake,
                              @Field("password") String deviceId,
                              @Field("otp") String otp);

    /**
     * The concurrent_position flag is sent as the literal text true or false, and the same flag
     * recurs on most team and department lookups below.
     */
    @GET("v1/user")
    Single<MyProfileInfo> getMyInfo(@Query("concurrent_position") boolean isConcurrentPosition);

    // 내 팀 목록을 가져옴
    @GET("v1/user/teams")
    Single<List<TeamInfo>> getMyTeams();

    // 팀  정보를 가져옴
    @GET("v3/team/{teamIndex}/change")
    Single<TeamInfo> getUpdatedTeamChange(@Path("teamIndex") long teamIndex,
            @Query("time") long updatedTime,
            @Query("concurrent_position") boolean isConcurrentPosition);

    // 팀 검색결과 정보를 가져옴
    @GET("v3/search/{teamIndex}/{count}")
    Single<TeamSearchResult> searchTeam(@Path("teamIndex") long teamIndex,
            @Path("count") int count,
            @Query("query") String query,
            @Query("type") String type,
            @Query("user_search_type") Integer userSearchType,
            @Query("concurrent_position") Boolean isConcurrentPosition,
            @Query("department") Boolean isDepartmentSearch,
            @Query("user") Boolean isUserSearch);

    /**
     * Fills {teamIndex} from the argument and appends the flags as query values, so team 12 with
     * both flags set to false requests v3/team/12/all?user=false&concurrent_position=false.
     */
    @GET("v3/team/{teamIndex}/all")
    Single<TeamInfo> getTeam(@Path("teamIndex") long teamIndex, @Query("user") boolean getUser,
            @Query("concurrent_position") boolean isConcurrentPosition);

    /**
     * Both the team index and the parent index travel in the path, so team 12 with parent 0
     * requests v3/team/child/12/0.
     */
    @GET("v3/team/child/{teamIndex}/{parent}")
    Single<TeamChildInfo> getDepartment(@Path("teamIndex") long teamIndex, @Path("parent") long parent,
            @Query("concurrent_position") boolean isConcurrentPosition);

    /**
     * Unlike getDepartment this is a POST: the DepartmentsBody is converted into the request body
     * while the three flags stay in the query string.
     */
    @POST("v3/team/child/{teamIndex}/department")
    Single<TeamChildInfo> getTeamChildDepartment(@Path("teamIndex") long teamIndex,
            @Query("user") boolean getUser,
            @Query("department") boolean getDepartment,
            @Query("concurrent_position") boolean isConcurrentPosition,
            @Body DepartmentsBody departmentsBody);

    /**
     * The team index is passed as the team query parameter rather than as a path segment, as in
     * v3/status/usercount?team=12.
     */
    @GET("v3/status/usercount")
    Single<TeamUserCount> getTeamUserCount(@Query("team") long teamIndex);

    /**
     * Uses the same team query pattern as getTeamUserCount.
     */
    @GET("v3/license")
    Single<TeamLicenseInfo> getTeamLicense(@Query("team") long teamIndex);


    // 사용자 프로필을 가져옴
    @GET("v3/user/{user}/team/{team}")
    Maybe<UserInfo> getUserProfile(@Path("user") long userIndex, @Path("team") long teamIndex);

    /**
     * Overload of getUserProfile with a third path segment; Java picks between the two by argument
     * count, so passing an organization value routes to v3/user/{user}/team/{team}/{organization}.
     */
    @GET("v3/user/{user}/team/{team}/{organization}")
    Maybe<UserInfo> getUserProfile(
            @Path("user") long userIndex,
            @Path("team") long teamIndex,
            @Path("organization") long organization);

    // 사용자 프로필 정도를 가져옴
    @GET("v3/team/{team}/users")
    Maybe<List<UserInfo>> getUsersProfile(@Path("team") long teamIndex, @Query("users") List<Long> userIndex);

    /**
     * Differs from getMyTeams in its path, v1/teams, and in emitting through a Maybe rather than a
     * Single.
     */
    @GET("v1/teams")
    Maybe<List<TeamInfo>> getTeams();

    @GET("v3/server")
    Single<List<ServerInfo>> getServer();

    /**
     * The email goes into the path, and because the parameter is not marked encoded, Retrofit
     * percent-escapes reserved characters such as '/' so they stay within one segment.
     */
    @GET("v3/server/{email}")
    Single<List<ServerInfo>> getCheckServer(@Path("email") String email);

    @POST("v1/enterprise/password")
    Single<String> changePassword(@Body ChangePasswordRequest request);

    @POST("v1/enterprise/user/password")
    Single<String> newPassword(@Body NewPasswordRequest request);

    // 프로필 변경
    @PUT("v1/user/team/{team}")
    Single<UserTeamProfileUpdate> updateUserProfile(@Path("team") long teamIndex, @Body UpdateUserProfile updateUserProfile);

    /**
     * POST counterpart of updateUserProfile, taking the same body and returning the same result
     * type but sent to put/v1/user/team/{team}.
     */
    @POST("put/v1/user/team/{team}")
    Single<UserTeamProfileUpdate> updateUserProfileForNH(@Path("team") long teamIndex, @Body UpdateUserProfile updateUserProfile);

    // 프로필에서 팀 탈퇴
    @DELETE("v1/user/team/{team}")
    Completable deleteTeamProfile(@Path("team") long teamIndex);

    /**
     * POST counterpart of deleteTeamProfile, sent to delete/v1/user/team/{team}. Being a
     * Completable, it passes only success or error to the caller and no body.
     */
    @POST("delete/v1/user/team/{team}")
    Completable deleteTeamProfileForNH(@Path("team") long teamIndex);

    // 사용자 상태 목록을 가져온다
    @GET("v3/team/{team}/userstatus")
    Single<Response<List<UserStatus>>> getUserStatusList(@Path("team") long teamIndex);

    // PC 사용 상태를 가져온다.
    @GET("v1/user/pcstatus/team/{teamIndex}")
    Single<OnlineChangeInfo> getPcStatuses(@Path("teamIndex") long teamIndex, @Query("users") String userIndexes);

    /**
     * POST counterpart of updatePinCode; both send an UpdatePinCodeRequest as the body and emit a
     * Long parsed from the response.
     */
    @POST("put/v1/password/pin")
    Single<Long> updatePinCodeForNH(@Body UpdatePinCodeRequest request);

    @PUT("v1/password/pin")
    Single<Long> updatePinCode(@Body UpdatePinCodeRequest request);

    /**
     * Takes no arguments. removePinCodeForNH below is the POST form of this same DELETE.
     */
    @DELETE("v1/password/pin")
    Single<Long> removePinCode();

    @POST("delete/v1/password/pin")
    Single<Long> removePinCodeForNH();

    // 즐겨찾기 가져오기
    @GET("v3/user/bookmark")
    Single<List<UserBookmarkData>> getUserBookmarks();

    // 즐겨찾는 사용자 설정
    @PUT("v3/user/bookmark")
    Completable postUserBookmarks(@Body RequestBody body);

    /**
     * Both bookmark writes take a raw okhttp RequestBody, so the caller sets its content type and
     * bytes and no converter touches it. This variant posts to put/v3/user/bookmark instead of
     * using PUT.
     */
    @POST("put/v3/user/bookmark")
    Completable postUserBookmarksForNH(@Body RequestBody body);

    /**
     * Sends the team in the path and converts the GetTeamUsersSummaryRequest into the request
     * body. Like the other user profile lookups, it emits through a Maybe.
     */
    @POST("v3/team/{teamIndex}/users/summary")
    Maybe<List<SimpleUserData>> getTeamUsersSummary(
        @Path("teamIndex") long teamIndex,
        @Body GetTeamUsersSummaryRequest request);
}
