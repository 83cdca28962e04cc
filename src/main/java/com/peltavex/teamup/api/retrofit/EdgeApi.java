package com.peltavex.teamup.api.retrofit;

import com.peltavex.teamup.api.request.CloudFileIdRequest;
import com.peltavex.teamup.api.request.PostFeedGroupRequest;
import com.peltavex.teamup.api.request.PostInviteFeedGroupRequest;
import com.peltavex.teamup.api.request.PostNoteRequest;
import com.peltavex.teamup.api.request.PostRoomRequest;
import com.peltavex.teamup.api.request.PostRoomWithNameRequest;
import com.peltavex.teamup.api.request.RoomConfiguration;
import com.peltavex.teamup.api.request.SetFeedGroupRequest;
import com.peltavex.teamup.api.retrofit.request.CopyCloudFileRequest;
import com.peltavex.teamup.api.retrofit.request.CopyFeedFileRequest;
import com.peltavex.teamup.api.retrofit.request.CopyNormalFileRequest;
import com.peltavex.teamup.api.retrofit.request.CopyNoteFileRequest;
import com.peltavex.teamup.api.retrofit.request.CopyRoomFileRequest;
import com.peltavex.teamup.api.retrofit.request.EditFeedRequestBody;
import com.peltavex.teamup.api.retrofit.request.FolderNameRequest;
import com.peltavex.teamup.api.retrofit.request.GetFileLinkBody;
import com.peltavex.teamup.api.retrofit.request.PostFeedRequestBody;
import com.peltavex.teamup.api.retrofit.request.PostMessageRequest;
import com.peltavex.teamup.api.retrofit.request.PushSettingRequest;
import com.peltavex.teamup.api.retrofit.request.PutFeedGroupAdminsRequest;
import com.peltavex.teamup.api.retrofit.request.RemindSettingRequest;
import com.peltavex.teamup.api.retrofit.request.UpdateFeedGroupSettingRequest;
import com.peltavex.teamup.api.retrofit.request.feedgroup.FeedGroupCoverNameRequest;
import com.peltavex.teamup.api.retrofit.request.vote.AddVoteItemRequest;
import com.peltavex.teamup.api.retrofit.request.vote.EndVoteRequest;
import com.peltavex.teamup.api.retrofit.request.vote.PickVoteRequest;
import com.peltavex.teamup.api.retrofit.response.BadgeCountData;
import com.peltavex.teamup.api.retrofit.response.BookmarkResponse;
import com.peltavex.teamup.api.retrofit.response.CloudSearchResult;
import com.peltavex.teamup.api.retrofit.response.CreateFolderResponse;
import com.peltavex.teamup.api.retrofit.response.FeedFeedTagResult;
import com.peltavex.teamup.api.retrofit.response.FileLink;
import com.peltavex.teamup.api.retrofit.response.HistorySearchChatResult;
import com.peltavex.teamup.api.retrofit.response.HistorySearchFeedResult;
import com.peltavex.teamup.api.retrofit.response.InformCount;
import com.peltavex.teamup.api.retrofit.response.MessageStatusResponse;
import com.peltavex.teamup.api.retrofit.response.ParentFolderResult;
import com.peltavex.teamup.api.retrofit.response.PostFeedResult;
import com.peltavex.teamup.api.retrofit.response.PostMessageResponse;
import com.peltavex.teamup.api.retrofit.response.PostNoteResponse;
import com.peltavex.teamup.api.retrofit.response.PushSettingResult;
import com.peltavex.teamup.api.retrofit.response.RemindSettingResponse;
import com.peltavex.teamup.api.retrofit.response.TeamUserTagResult;
import com.peltavex.teamup.api.retrofit.response.config.Config;
import com.peltavex.teamup.api.retrofit.response.note.NoteDetailEntry;
import com.peltavex.teamup.api.retrofit.response.note.NoteListResult;
import com.peltavex.teamup.api.retrofit.response.note.NoteSearchResult;
import com.peltavex.teamup.api.retrofit.response.note.NoteSummary;
import com.peltavex.teamup.api.retrofit.response.vote.AddVoteItemResponse;
import com.peltavex.teamup.api.retrofit.response.vote.VoteDetailResponse;
import com.peltavex.teamup.api.retrofit.response.vote.VoteListResponse;
import com.peltavex.teamup.api.retrofit.response.vote.VotePickResponse;
import com.peltavex.teamup.data.FileCopyResults;
import com.peltavex.teamup.data.model.ChatInfo;
import com.peltavex.teamup.data.model.Count;
import com.peltavex.teamup.data.model.EdgeConfig;
import com.peltavex.teamup.data.model.FavoriteFeedGroups;
import com.peltavex.teamup.data.model.FeedGroup;
import com.peltavex.teamup.data.model.FeedGroupBookmarks;
import com.peltavex.teamup.data.model.FeedGroupExitCondition;
import com.peltavex.teamup.data.model.FeedGroupInfo;
import com.peltavex.teamup.data.model.FeedGroupUserInfoWrapper;
import com.peltavex.teamup.data.model.FeedGroups;
import com.peltavex.teamup.data.model.FeedInfo;
import com.peltavex.teamup.data.model.FeedReplyInfo;
import com.peltavex.teamup.data.model.Feeds;
import com.peltavex.teamup.data.model.FileList;
import com.peltavex.teamup.data.model.Files;
import com.peltavex.teamup.data.model.FixedFeedGroups;
import com.peltavex.teamup.data.model.InitNewsCountInfo;
import com.peltavex.teamup.data.model.Likes;
import com.peltavex.teamup.data.model.Notis;
import com.peltavex.teamup.data.model.PublicFeedGroupCount;
import com.peltavex.teamup.data.model.PublicFeedGroups;
import com.peltavex.teamup.data.model.Replies;
import com.peltavex.teamup.data.model.ReplySuccess;
import com.peltavex.teamup.data.model.Room;
import com.peltavex.teamup.data.model.RoomInfo;
import com.peltavex.teamup.data.model.Rooms;
import com.peltavex.teamup.data.model.StorageInfo;
import com.peltavex.teamup.data.model.SubscriptionResult;
import com.peltavex.teamup.data.model.TagUsers;
import com.peltavex.teamup.data.schedule.CreateScheduleBody;
import com.peltavex.teamup.data.schedule.HolidayResponseResult;
import com.peltavex.teamup.data.schedule.ScheduleChangeNotiStatusBody;
import com.peltavex.teamup.data.schedule.ScheduleDetailResponseResult;
import com.peltavex.teamup.data.schedule.ScheduleDotResponse;
import com.peltavex.teamup.data.schedule.ScheduleNotificationResponseListResult;
import com.peltavex.teamup.data.schedule.ScheduleResponseResult;
import com.peltavex.teamup.data.schedule.ScheduleSearchResult;
import com.peltavex.teamup.data.schedule.ScheduleUpdateResponse;
import com.peltavex.teamup.data.schedule.UpdateScheduleBody;
import com.peltavex.teamup.data.todo.CreateTodoBody;
import com.peltavex.teamup.data.todo.TodoChangeLogResponseListResult;
import com.peltavex.teamup.data.todo.TodoChangeNotiStatusBody;
import com.peltavex.teamup.data.todo.TodoDetailResponse;
import com.peltavex.teamup.data.todo.TodoManualChangeLogBody;
import com.peltavex.teamup.data.todo.TodoNotificationResponseListResult;
import com.peltavex.teamup.data.todo.TodoSimpleResponseResult;
import com.peltavex.teamup.data.todo.UpdateTodoBody;
import com.peltavex.teamup.ui.chat.Chats;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import unnamed.StorageFolderResponse;
import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Retrofit generates the implementation at runtime from these annotations, and relative paths
 * resolve against the base URL; getEdgeConfigs uses "." so it fetches the base URL itself. Each
 * Single or Completable sends nothing until subscribed, and every new subscription sends the
 * request again, so retrying a POST, PUT or DELETE repeats its effect on the server. Single
 * methods emit the converted body and Completable ones only signal success or failure. A non-2xx
 * status arrives as an error, except where the result type is wrapped in Response.
 */
public interface EdgeApi {

    // Get edge servers
    @GET(".")
    Single<EdgeConfig> getEdgeConfigs();

    // Get config
    @GET("v3/config")
    Single<Config> getConfig(@Query("type") List<String> type);

    // Get user shared feed's contents
    @GET("v3/feeds/{count}/{way}/{start}")
    Single<Feeds> getFeeds(@Path("count") int count,
                           @Path("way") int way,
                           @Path("start") long start,
                           @Query("team") Long teamSeq,
                           @Query("group") Long itemSeq,
                           @Query("user") Long userSeq,
                           @Query("filecount") Integer fileCount,
                           @Query("filetype") Integer fileType,
                           @Query("search") String search);

    @GET("v3/feeds/{count}/{way}")
    Single<Feeds> getFeeds(@Path("count") int count,
                           @Path("way") Integer way,
                           @Query("team") Long teamSeq,
                           @Query("group") Long itemSeq,
                           @Query("user") Long userSeq,
                           @Query("filecount") Integer fileCount,
                           @Query("filetype") Integer fileType,
                           @Query("search") String search);

    // Get user shared count
    @GET("v3/feeds/count/{start}")
    Single<Count> getFeedCount(@Path("start") Long start,
                               @Query("team") Long teamSeq,
                               @Query("group") Long itemSeq,
                               @Query("user") Long userSeq);

    // Edit a shared post
    @PUT("v3/feed/{feedIndex}/{contentType}")
    Completable editFeed(@Path("feedIndex") long feedIndex,
                         @Path("contentType") int contentType,
                         @Body EditFeedRequestBody requestBody);

    /**
     * Same path and arguments as editFeed, but sent as POST with "put/" in front of the path; the
     * caller chooses which of the two to use, and both must be kept in step if the endpoint
     * changes.
     */
    @POST("put/v3/feed/{feedIndex}/{contentType}")
    Completable editFeedForNH(@Path("feedIndex") long feedIndex,
                              @Path("contentType") int contentType,
                              @Body EditFeedRequestBody requestBody);

    // Get summary of a shared post
    @GET("v3/feed/summary/{feedIndex}/{confirm}")
    Single<FeedInfo> getFeedSummary(@Path("feedIndex") long feedIndex,
                                    @Path("confirm") int confirm);

    // Get details of a shared post
    @GET("v3/feed/{feedIndex}")
    Single<FeedInfo> getFeedDetail(@Path("feedIndex") long feedIndex);

    /**
     * Hits the same path as getFeedDetail and adds a "query" parameter. Retrofit omits a query
     * parameter whose value is null, so passing null sends exactly the request getFeedDetail
     * sends.
     */
    @GET("v3/feed/{feedIndex}")
    Single<FeedInfo> getFeedDetailWithQuery(@Path("feedIndex") long feedIndex, @Query("query") String query);

    // Get markup of a shared post
    @GET("v3/feed/markup/{feedIndex}")
    Single<ResponseBody> getFeedMarkUp(@Path("feedIndex") long feedIndex);

    // Post a new shared post
    @POST("v3/feed/{feedGroup}/{contentType}")
    Single<PostFeedResult> postFeed(@Path("feedGroup") long feedGroup,
                                    @Path("contentType") int contentType,
                                    @Body PostFeedRequestBody requestBody);

    // Delete a shared post
    @DELETE("v3/feed/{feedIndex}")
    Completable deleteFeed(@Path("feedIndex") long feedIndex);

    /**
     * POST twin of deleteFeed: the DELETE verb moves into the path as a "delete/" prefix, and the
     * feed index stays the only argument.
     */
    @POST("delete/v3/feed/{feedIndex}")
    Completable deleteFeedForNH(@Path("feedIndex") long feedIndex);

    // Get files of a shared post
    @GET("v3/feed/files/{feedIndex}/{count}/{start}")
    Single<Files> getFeedFiles(@Path("feedIndex") long feedIndex,
                               @Path("count") int count,
                               @Path("start") long start,
                               @Query("type") String type);

    /**
     * Overload of getFeedFiles without the start segment, used when there is no position to
     * continue from. A null type drops the "type" parameter from the URL rather than sending an
     * empty value.
     */
    @GET("v3/feed/files/{feedIndex}/{count}")
    Single<Files> getFeedFiles(@Path("feedIndex") long feedIndex,
                               @Path("count") int count,
                               @Query("type") String type);

    // Like a shared post
    @POST("v3/feed/like/{feedIndex}")
    Completable likeFeed(@Path("feedIndex") long feedIndex);

    // Remove the like of a shared post
    @DELETE("v3/feed/like/{feedIndex}")
    Completable unlikeFeed(@Path("feedIndex") long feedIndex);

    /**
     * POST twin of unlikeFeed, using the "delete/" prefix on the same like path.
     */
    @POST("delete/v3/feed/like/{feedIndex}")
    Completable unlikeFeedForNH(@Path("feedIndex") long feedIndex);

    // Get the list of likes on a shared post
    @GET("v3/feed/likes/{feedIndex}/{count}")
    Single<Likes> getFeedLikes(@Path("feedIndex") long feedIndex, @Path("count") int count);

    /**
     * Paged form of getFeedLikes. start becomes a path segment after count, so a call with count
     * 20 and start 500 requests ".../likes/{feedIndex}/20/500".
     */
    @GET("v3/feed/likes/{feedIndex}/{count}/{start}")
    Single<Likes> getFeedLikes(@Path("feedIndex") long feedIndex,
                               @Path("count") int count,
                               @Path("start") long start);

    // Get the list of replies on a shared post
    @GET("v3/feed/replies/{feedIndex}/{count}/{way}")
    Single<Replies> getFeedReplies(@Path("feedIndex") long feedIndex,
                                   @Path("count") int count,
                                   @Path("way") int way,
                                   @Query("parent") long parent);

    /**
     * Paged form of getFeedReplies. parent is a primitive long, so unlike a boxed query value it
     * is always sent; there is no way to leave it off through either overload.
     */
    @GET("v3/feed/replies/{feedIndex}/{count}/{way}/{start}")
    Single<Replies> getFeedReplies(@Path("feedIndex") long feedIndex,
                                   @Path("count") int count,
                                   @Path("way") int way,
                                   @Path("start") long start,
                                   @Query("parent") long parent);

    // Get number of replies on a shared post
    @GET("v3/feed/replies/count/{feed}")
    Single<Count> getFeedReplyCount(@Path("feed") long feedIndex);

    // Get details of a reply on a shared post
    @GET("v3/feed/reply/{replyIndex}")
    Single<FeedReplyInfo> getReply(@Path("replyIndex") long replyIndex,
                                   @Query("all") int all);

    // Edit a reply on a shared post
    @PUT("v3/feed/reply/{replyIndex}")
    Completable editReply(@Path("replyIndex") long replyIndex, @Body RequestBody body);

    /**
     * POST twin of editReply. The body is an OkHttp RequestBody, which Retrofit sends as given
     * without running it through a converter, so the caller sets the content and media type
     * itself.
     */
    @POST("put/v3/feed/reply/{replyIndex}")
    Completable editReplyForNH(@Path("replyIndex") long replyIndex, @Body RequestBody body);

    // Get the summary of a reply on a shared post
    @GET("v3/feed/reply/summary/{feedIndex}/{replyIndex}")
    Single<FeedReplyInfo> getFeedReplyInfo(@Path("feedIndex") long feedIndex,
                                           @Path("replyIndex") long replyIndex);

    // Post a reply on a shared post
    @POST("v3/feed/reply/{feedIndex}")
    Single<ReplySuccess> postReply(@Path("feedIndex") long feedIndex,
                                   @Query("parent") Long parent,
                                   @Body RequestBody body);

    // Delete a reply on a shared post
    @DELETE("v3/feed/reply/{replyIndex}")
    Completable deleteFeedReply(@Path("replyIndex") long replyIndex);

    /**
     * POST twin of deleteFeedReply, carrying the reply index in the "delete/"-prefixed path.
     */
    @POST("delete/v3/feed/reply/{replyIndex}")
    Completable deleteFeedReplyForNH(@Path("replyIndex") long replyIndex);

    // Get the list of likes on a reply on a shared post
    @GET("v3/feed/reply/likes/{replyIndex}/{count}")
    Single<Likes> getReplyLikes(@Path("replyIndex") long replyIndex, @Path("count") int count);

    /**
     * Paged form of getReplyLikes, adding start as a third path segment after count.
     */
    @GET("v3/feed/reply/likes/{replyIndex}/{count}/{start}")
    Single<Likes> getReplyLikes(@Path("replyIndex") long replyIndex,
                                @Path("count") int count,
                                @Path("start") long start);
    /**
     * Requests the reply's likes path with no count or start segments, so paging limits are
     * whatever the server applies to that bare path.
     */
    @GET("v3/feed/reply/likes/{replyIndex}")
    Single<Likes> getReplyLikesAll(@Path("replyIndex") long replyIndex);



    // Like a reply on a shared post
    @POST("v3/feed/reply/like/{replyIndex}")
    Completable likeReply(@Path("replyIndex") long replyIndex);

    // Remove the like of a reply on a shared post
    @DELETE("v3/feed/reply/like/{replyIndex}")
    Completable unlikeReply(@Path("replyIndex") long replyIndex);

    /**
     * POST twin of unlikeReply, using the "delete/" prefix.
     */
    @POST("delete/v3/feed/reply/like/{replyIndex}")
    Completable unlikeReplyForNH(@Path("replyIndex") long replyIndex);

    // Update the pin state of a shared post
    @PUT("v3/feed/pin/{feed}/{pinState}")
    Completable putFeedPinState(@Path("feed") long feedIndex, @Path("pinState") int pinState);

    /**
     * POST twin of putFeedPinState; pinState is sent as a path segment, not a body, in both forms.
     */
    @POST("put/v3/feed/pin/{feed}/{pinState}")
    Completable putFeedPinStateForNH(@Path("feed") long feedIndex, @Path("pinState") int pinState);

    // Get the summary of a chat in chatroom
    @GET("v3/message/summary/{roomIndex}/{messageIndex}/{confirm}")
    Single<ChatInfo> getMessageSummary(@Path("roomIndex") long roomIndex,
                                       @Path("messageIndex") long messageIndex,
                                       @Path("confirm") int confirm);

    // Create a new chat in chatroom
    @POST("v3/message/{roomIndex}/{type}")
    Single<PostMessageResponse> postMessage(@Path("roomIndex") Long roomIndex,
                        @Path("type") int type,
                        @Body PostMessageRequest requestBody);

    // Get the message status in chatroom
    @GET("v3/messages/status/{roomIndex}/{read}")
    Single<MessageStatusResponse> getMessageStatus(@Path("roomIndex") long roomIndex,
                                                   @Path("read") int read);

    // Get messages from chatroom
    @GET("v3/messages/{roomIndex}/{count}/{way}")
    Single<Chats> getMessages(@Path("roomIndex") long roomIndex,
                              @Path("count") int count,
                              @Path("way") int way);

    @GET("v3/messages/{roomIndex}/{count}/{way}/{start}")
    Single<Chats> getMessages(@Path("roomIndex") long roomIndex,
                              @Path("count") int count,
                              @Path("way") int way,
                              @Path("start") long start);

    // Get number of messages after the message's chatIndex
    @GET("v3/messages/count/{roomIndex}/{start}")
    Single<Count> getAfterMessageCount(@Path("roomIndex") long roomIndex,
                                       @Path("start") long start);

    // Delete message from chatroom
    @DELETE("v3/message/{roomIndex}/{chatIndex}/{deleteTarget}")
    Completable deleteChat(@Path("roomIndex") long roomIndex,
                           @Path("chatIndex") long chatIndex,
                           @Path("deleteTarget") int deleteTarget);

    /**
     * POST twin of deleteChat; all three values stay path segments, so the request has no body.
     */
    @POST("delete/v3/message/{roomIndex}/{chatIndex}/{deleteTarget}")
    Completable deleteChatForNH(@Path("roomIndex") long roomIndex,
                                @Path("chatIndex") long chatIndex,
                                @Path("deleteTarget") int deleteTarget);

    // Delete all of message from chatroom
    @POST("delete/v3/messages/all/{roomIdx}")
    Completable deleteAllMessagesForNH(@Path("roomIdx") long roomIdx);

    // Get the deleted messages count for all in chatroom
    @GET("v3/messages/remove/count/{roomIndex}")
    Single<Count> getDeletedChatCount(@Path("roomIndex") long roomIndex);

    // Get room list
    @GET("v3/rooms/{teamIndex}")
    Single<Rooms> getRooms(@Path("teamIndex") long teamIndex, @Query("type") String type);

    // Get details of chatroom
    @GET("v3/room/{roomIndex}")
    Single<RoomInfo> getRoom(@Path("roomIndex") long roomIndex);

    // Change configuration of chatroom
    @PUT("v3/room/{roomIndex}")
    Completable changeRoomConfiguration(@Path("roomIndex") long roomIndex, @Body RoomConfiguration requestBody);

    /**
     * POST twin of changeRoomConfiguration, sending the same RoomConfiguration body through the
     * converter.
     */
    @POST("put/v3/room/{roomIndex}")
    Completable changeRoomConfigurationForNH(@Path("roomIndex") long roomIndex, @Body RoomConfiguration requestBody);

    // Give chatroom the pin state
    @PUT("v3/room/pin/{roomIndex}/{pinstate}")
    Completable pinChatRoom(@Path("roomIndex") long room,
                            @Path("pinstate") int pinState);

    /**
     * POST twin of pinChatRoom, using the "put/" prefix with room and pin state as path segments.
     */
    @POST("put/v3/room/pin/{roomIndex}/{pinstate}")
    Completable pinChatRoomForNH(@Path("roomIndex") long room,
                                 @Path("pinstate") int pinState);

    // Create chatroom
    @POST("v3/room/{team}")
    Single<Room> postRoom(@Path("team") long teamSeq, @Body PostRoomRequest requestBody);

    /**
     * Posts to the same endpoint as postRoom; only the body type differs, so the server tells the
     * two apart by the serialized fields of PostRoomWithNameRequest.
     */
    @POST("v3/room/{team}")
    Single<Room> postRoomWithName(@Path("team") long teamSeq, @Body PostRoomWithNameRequest requestBody);


    // Invite the user(s) to chatroom
    @POST("v3/room/join/{room}")
    Single<Room> inviteRoom(@Path("room") long room,
                               @Body PostRoomRequest body);

    // Get the list of files which in chatroom
    @GET("v3/room/files/{roomIndex}/{count}/{start}")
    Single<Files> getRoomFiles(@Path("roomIndex") long roomIndex,
                               @Path("count") int count,
                               @Path("start") long start,
                               @Query("type") String type,
                               @Query("own") Integer own,
                               @Query("order") String order,
                               @Query("reverse") Integer reverse);

    /**
     * Overload of getRoomFiles without start. Its query set differs from the paged form: it adds
     * "msg" and has no "order". Switching between the two overloads therefore changes more than
     * the cursor; any null boxed value is left out of the URL.
     */
    @GET("v3/room/files/{roomIndex}/{count}")
    Single<Files> getRoomFiles(@Path("roomIndex") long roomIndex,
                               @Path("count") int count,
                               @Query("type") String type,
                               @Query("own") Integer own,
                               @Query("reverse") Integer reverse,
                               @Query("msg") Long msg);

    // Get long message from chatroom
    @GET("v3/message/{roomIndex}/{messageIndex}")
    Single<ResponseBody> getLongMessage(@Path("roomIndex") long roomIndex,
                                        @Path("messageIndex") long messageIndex);

    // Leave a chatroom
    @DELETE("v3/room/{roomIndex}")
    Completable exitRoom(@Path("roomIndex") long roomIndex,
                                   @Query("name") String name,
                                   @Query("delete") int delete);

    /**
     * POST twin of exitRoom with the same "name" and "delete" query parameters; delete is a
     * primitive int and is always sent.
     */
    @POST("delete/v3/room/{roomIndex}")
    Completable exitRoomForNH(@Path("roomIndex") long roomIndex,
                                        @Query("name") String name,
                                        @Query("delete") int delete);

    /**
     * Sends the same DELETE path as exitRoom but without the "delete" query parameter; only name
     * is added, and only when it is not null.
     */
    @DELETE("v3/room/{roomIndex}")
    Completable exitRoomLegacy(@Path("roomIndex") long roomIndex,
                               @Query("name") String name);

    // Kick out and force to leave chatroom
    @DELETE("v3/force/room/{roomIdx}/{userList}")
    Completable kickRoomUsers(@Path("roomIdx") long roomIdx,
                        @Path(value="userList", encoded=true) String userList);

    /**
     * POST twin of kickRoomUsers. userList is marked encoded, so Retrofit inserts it into the path
     * without percent-encoding; the caller must encode reserved characters itself, and a slash in
     * the value would split it into extra path segments.
     */
    @POST("delete/v3/force/room/{roomIdx}/{userList}")
    Completable kickRoomUsersForNH(@Path("roomIdx") long roomIdx,
                                 @Path(value="userList", encoded=true) String userList);

    // Get the m.team file list
    @GET("v3/storage/files/{team}/{count}/{start}")
    Single<FileList> getStorageFiles(@Path("team") long team,
                                     @Path("count") int count,
                                     @Path("start") long start,
                                     @Query("parent") String parent,
                                     @Query("order") String order,
                                     @Query("reverse") int reverse,
                                     @Query("folders") int folders);

    // Get the stashed file list
    @GET("v3/storage/stash/{teamIndex}/{count}/{start}")
    Single<FileList> getStashFiles(@Path("teamIndex") long teamIndex,
                                   @Path("count") int count,
                                   @Path("start") Long start,
                                   @Query("order") String order,
                                   @Query("reverse") Integer reverse);

    // Get the m.team folder list
    @GET("v3/storage/folders/{team}/{id}")
    Single<StorageFolderResponse> getStorageFolders(@Path("team") long team,
                                  @Path("id") String id);

    // Create the m.team folder
    @POST("v3/storage/folder/{team}/{id}")
    Single<CreateFolderResponse> createFolder(@Path("team") long team,
                                              @Path("id") String id,
                                              @Body FolderNameRequest body);

    // Rename the m.team folder
    @PUT("v3/storage/name/{team}/{id}")
    Completable renameFileFolder(@Path("team") long team,
                                 @Path("id") String id,
                                 @Body FolderNameRequest body);

    /**
     * POST twin of renameFileFolder, sending the same FolderNameRequest body under a "put/" path.
     */
    @POST("put/v3/storage/name/{team}/{id}")
    Completable renameFileFolderForNH(@Path("team") long team,
                                      @Path("id") String id,
                                      @Body FolderNameRequest body);

    // Move the file list to the trash
    @POST("v3/storage/trash/{teamIndex}")
    Completable moveCloudFileToTrash(@Path("teamIndex") long teamIndex, @Body CloudFileIdRequest body);

    // cp note file
    @POST("v3/storage/files/{teamIndex}")
    Single<FileCopyResults> copyNoteFile(@Path("teamIndex") long teamIndex, @Query("stash") int stash, @Body CopyNoteFileRequest body);

    // cp feed file
    @POST("v3/storage/files/{teamIndex}")
    Single<FileCopyResults> copyFeedFile(@Path("teamIndex") long teamIndex, @Query("stash") int stash, @Body CopyFeedFileRequest body);

    // cp normal file
    @POST("v3/storage/files/{teamIndex}")
    Single<FileCopyResults> copyNormalFile(@Path("teamIndex") long teamIndex, @Query("stash") int stash, @Body CopyNormalFileRequest body);

    /**
     * copyNoteFile, copyFeedFile, copyNormalFile, copyRoomFile and copyCloudFileToRoot all POST to
     * v3/storage/files/{teamIndex}; only the body type and query parameters differ, so the
     * serialized body alone tells the server what kind of copy this is. stash is a primitive and
     * always sent.
     */
    @POST("v3/storage/files/{teamIndex}")
    Single<FileCopyResults> copyRoomFile(@Path("teamIndex") long teamIndex, @Query("stash") int stash, @Body CopyRoomFileRequest body);

    // Move the file list in m.team
    @PUT("v3/storage/files/{team}/{id}")
    Completable moveCloudFiles(@Path("team") long team,
                               @Path("id") String id,
                               @Body CloudFileIdRequest body);

    /**
     * POST twin of moveCloudFiles. Note that a plain POST to v3/storage/files/{team}/{id} is
     * copyCloudFiles, so the "put/" prefix is what keeps a move from being sent as a copy.
     */
    @POST("put/v3/storage/files/{team}/{id}")
    Completable moveCloudFilesForNH(@Path("team") long team,
                                    @Path("id") String id,
                                    @Body CloudFileIdRequest body);

    // cp cloud file
    @Deprecated
    @POST("v3/storage/files/{teamIndex}/{folderId}")
    Single<FileCopyResults> copyCloudFile(@Path("teamIndex") long teamIndex,
                                          @Path("folderId") String folderId,
                                          @Query("room") Long roomIndex,
                                          @Query("group") Long groupIndex,
                                          @Body CopyCloudFileRequest body);

    /**
     * Root-folder form of copyCloudFile, dropping the folderId segment. room and group are boxed,
     * so a null leaves that parameter out of the URL.
     */
    @Deprecated
    @POST("v3/storage/files/{teamIndex}")
    Single<FileCopyResults> copyCloudFileToRoot(@Path("teamIndex") long teamIndex,
                                                @Query("room") Long roomIndex,
                                                @Query("group") Long groupIndex,
                                                @Body CopyCloudFileRequest body);

    // cp cloud files
    @POST("v3/storage/files/{team}/{id}")
    Single<FileCopyResults> copyCloudFiles(@Path("team") long team,
                                           @Path("id") String id,
                                           @Body CloudFileIdRequest body);

    // Permanently delete files in the trash
    @PUT("v3/storage/trash/{teamIndex}")
    Completable deletePermanentlyOnTrash(@Path("teamIndex") long teamIndex, @Body CloudFileIdRequest body);

    /**
     * POST twin of deletePermanentlyOnTrash. A plain POST to v3/storage/trash/{teamIndex} is
     * moveCloudFileToTrash instead, so dropping the "put/" prefix would move files to the trash
     * rather than delete them.
     */
    @POST("put/v3/storage/trash/{teamIndex}")
    Completable deletePermanentlyOnTrashForNH(@Path("teamIndex") long teamIndex, @Body CloudFileIdRequest body);

    // Delete all trash items
    @DELETE("v3/storage/trash/{team}")
    Completable deleteTrashAll(@Path("team") long team);

    /**
     * POST twin of deleteTrashAll; the team index is the only input and no body is sent.
     */
    @POST("delete/v3/storage/trash/{team}")
    Completable deleteTrashAllForNH(@Path("team") long team);

    // Delete files
    @DELETE("v3/storage/{teamIndex}")
    Completable deleteFiles(@Path("teamIndex") long teamIndex,
                            @Query(value="ids", encoded=true) String ids);

    /**
     * POST twin of deleteFiles. ids is marked encoded, so Retrofit appends it to the query string
     * as given and the caller must already have encoded any separators or reserved characters.
     */
    @POST("delete/v3/storage/{teamIndex}")
    Completable deleteFilesForNH(@Path("teamIndex") long teamIndex,
                                 @Query(value="ids", encoded=true) String ids);


    // Restore files from the trash
    @PUT("v3/storage/restore/{teamIndex}")
    Completable restoreTrashFiles(@Path("teamIndex") long teamIndex, @Body CloudFileIdRequest body);

    /**
     * POST twin of restoreTrashFiles, sending the same CloudFileIdRequest body.
     */
    @POST("put/v3/storage/restore/{teamIndex}")
    Completable restoreTrashFilesForNH(@Path("teamIndex") long teamIndex, @Body CloudFileIdRequest body);

    // Get the m.team file summary
    @GET("v3/storage/{teamIndex}")
    Single<StorageInfo> getStorageInfo(@Path("teamIndex") long teamIndex);

    // Get the m.team trash
    @GET("v3/storage/trash/{team}/{count}/{start}")
    Single<FileList> getTrashFiles(@Path("team") long team,
                                   @Path("count") int count,
                                   @Path("start") long start,
                                   @Query("order") String order,
                                   @Query("reverse") int reverse);

    // Get the link info of files
    @POST("v3/link/{team}")
    Single<FileLink> getFileLink(@Path("team") long team,
                                 @Query("room") Long roomIndex,
                                 @Query("group") Long groupIndex,
                                 @Query("note") Long snippetIndex,
                                 @Body GetFileLinkBody body);

    // Get the m.note list
    @GET("v3/notes/{count}/{way}/{start}")
    Single<NoteListResult> getNotes(@Path("count") int count,
                                    @Path("way") int way,
                                    @Path("start") long start,
                                    @Query("box") String box,
                                    @Query("filtertype") String filter,
                                    @Query("team") Long team);

    // Get the m.note recent list
    @GET("v3/notes/{count}/0")
    Single<NoteListResult> getNoteRecent(@Path("count") int count,
                                         @Query("box") String box,
                                         @Query("filtertype") String filter,
                                         @Query("team") Long team);

    // Delete the m.note
    @DELETE("v3/note/{noteIndex}")
    Completable deleteNote(@Path("noteIndex") long noteIndex);

    /**
     * POST twin of deleteNote, carrying the note index in the "delete/"-prefixed path.
     */
    @POST("delete/v3/note/{noteIndex}")
    Completable deleteNoteForNH(@Path("noteIndex") long noteIndex);

    // Post the m.note
    @POST("v3/note/{teamIndex}/{type}")
    Single<PostNoteResponse> postNote(@Path("teamIndex") long team, @Path("type") int type, @Body PostNoteRequest requestBody);

    // Get the m.note detail
    @GET("v3/note/{noteIndex}")
    Single<NoteDetailEntry> getNoteDetail(@Path("noteIndex") long teamIndex);

    // Reply the m.note
    @POST("v3/note/{teamIndex}/{type}")
    Single<PostNoteResponse> replyNote(@Path("teamIndex") long team,
                                       @Path("type") int requestCode,
                                       @Query("parent") long parent,
                                       @Body PostNoteRequest requestBody);

    // Delete all m.note
    @DELETE("v3/notes/{type}")
    Completable deleteAllNotes(@Path("type") long type, @Query("team") Long team);

    /**
     * POST twin of deleteAllNotes. type is a long path segment, while team is a boxed query value
     * that is dropped from the URL when null.
     */
    @POST("delete/v3/notes/{type}")
    Completable deleteAllNotesForNH(@Path("type") long type, @Query("team") Long team);

    // Get the m.note summary
    @GET("v3/note/summary/{noteIndex}")
    Single<NoteSummary> getNoteSummary(@Path("noteIndex") long noteIndex);

    // Retrieve the m.note
    @POST("v3/note/retrieve/{noteIndex}")
    Completable retrieveNote(@Path("noteIndex") long noteIndex);

    // Get the m.note search
    @GET("v3/note/search/{teamIndex}/{count}/{start}/{query}")
    Single<NoteSearchResult> searchNotes(@Path("teamIndex") long teamIndex,
                                         @Path("count") int count,
                                         @Path("start") long start,
                                         @Query("query") String query,
                                         @Query("box") String box);

    // Get the m.inform feeds
    @GET("v3/inform/feeds/{watch}/{count}/{way}/{start}")
    Single<Notis> getNews(@Path("watch") int watch,
                          @Path("count") int count,
                          @Path("way") int way,
                          @Path("start") long start,
                          @Query("team") Long team);

    /**
     * getNews overload without start, for requests that have no position to continue from; watch,
     * count and way are still all required path segments.
     */
    @GET("v3/inform/feeds/{watch}/{count}/{way}")
    Single<Notis> getNews(@Path("watch") int watch,
                          @Path("count") int count,
                          @Path("way") int way,
                          @Query("team") Long teamIndex);

    /**
     * getNews overload without way or start; only watch and count go in the path, so the server
     * picks its default direction and position.
     */
    @GET("v3/inform/feeds/{watch}/{count}")
    Single<Notis> getNews(@Path("watch") int watch,
                          @Path("count") int count,
                          @Query("team") Long teamIndex);

    // Get the m.inform count feeds
    @GET("v3/inform/feeds/count/{watch}/{start}")
    Single<InformCount> getInformFeedsCount(@Path("watch") int watch,
                                            @Path("start") long start,
                                            @Query("team") Long team);

    // Delete the selected m.inform feeds
    @PUT("v3/inform/feeds/{watch}")
    Completable deleteSelectedNoti(@Path("watch") int watch,
                               @Body Map<String, Object> body,
                               @Query("team") Long team);

    /**
     * POST twin of deleteSelectedNoti. The Map body is serialized by the configured converter, so
     * its keys and value types must match what the endpoint reads.
     */
    @POST("put/v3/inform/feeds/{watch}")
    Completable deleteSelectedNotiForNH(@Path("watch") int watch,
                                        @Body Map<String, Object> body,
                                        @Query("team") Long team);

    // Delete the m.inform feeds
    @DELETE("v3/inform/feeds/{watch}/{noti}")
    Completable deleteNoti(@Path("watch") int watch,
                           @Path("noti") Long notiIndex,
                           @Query("read") Integer read,
                           @Query("team") Long team);

    /**
     * Same DELETE path as the overload above, without the noti segment, so it targets the whole
     * watch list; read and team are boxed and omitted when null.
     */
    @DELETE("v3/inform/feeds/{watch}")
    Completable deleteNoti(@Path("watch") int watch,
                           @Query("read") Integer read,
                           @Query("team") Long team);

    /**
     * POST twin of the single-notification deleteNoti, keeping noti as a path segment; a null noti
     * makes the request fail, since path values cannot be null.
     */
    @POST("delete/v3/inform/feeds/{watch}/{noti}")
    Completable deleteNotiForNH(@Path("watch") int watch,
                                @Path("noti") Long notiIndex,
                                @Query("read") Integer read,
                                @Query("team") Long team);

    /**
     * POST twin of the list-wide deleteNoti, with no noti segment.
     */
    @POST("delete/v3/inform/feeds/{watch}")
    Completable deleteNotiForNH(@Path("watch") int watch,
                                @Query("read") Integer read,
                                @Query("team") Long team);

    // Reset the m.inform feed
    @PUT("v3/inform/feed/reset/{noti}")
    Completable resetInformFeed(@Path("noti") long noti);


    /**
     * POST twin of resetInformFeed, using the "put/" prefix.
     */
    @POST("put/v3/inform/feed/reset/{noti}")
    Completable resetInformFeedForNH(@Path("noti") long noti);

    // Get the m.inform team news count
    @GET("v3/news/{type}")
    Single<InitNewsCountInfo> getTeamNewsCount(@Path("type") int type, @Query("team") Long team);

    // Get the m.inform teams news count
    @GET("v3/news/team/{type}")
    Single<BadgeCountData> getTeamsNewsCount(@Path("type") int type, @Query("teams") List<Long> teams);

    // Get the push settings of m.team
    @GET("v3/user/alert")
    Single<PushSettingResult> getPushSetting();

    // Update the push settings of m.team
    @PUT("v3/user/alert")
    Completable putPushSetting(@Body PushSettingRequest pushSetting);

    /**
     * POST twin of putPushSetting, sending the same PushSettingRequest body.
     */
    @POST("put/v3/user/alert")
    Completable putPushSettingForNH(@Body PushSettingRequest pushSetting);

    // Get the remind settings
    @GET("v3/user/remind")
    Single<RemindSettingResponse> getRemindSetting();

    // Update the remind settings
    @POST("v3/user/remind")
    Completable setRemindSetting(@Body RemindSettingRequest remindSetting);

    // Get feedgroups
    @GET("v3/feedgroups/{team}")
    Single<FeedGroups> getFeedGroups(@Path("team") long team);

    // Get the summary of feedgroup
    @GET("v3/feedgroup/base/{feedGroupIndex}")
    Single<FeedGroupInfo> getFeedGroupSetting(@Path("feedGroupIndex") long feedGroup);

    // Update the summary of feedgroup
    @PUT("v3/feedgroup/base/{feedGroupIndex}")
    Completable updateFeedGroupSetting(@Path("feedGroupIndex") long feedGroup, @Body UpdateFeedGroupSettingRequest body);

    /**
     * POST twin of updateFeedGroupSetting. updateFeedGroupCoverName shares this same path with a
     * different body type, so the body alone decides which fields the server updates.
     */
    @POST("put/v3/feedgroup/base/{feedGroupIndex}")
    Completable updateFeedGroupSettingForNH(@Path("feedGroupIndex") long feedGroup, @Body UpdateFeedGroupSettingRequest body);

    // Update the cover and name of feedgroup
    @PUT("v3/feedgroup/base/{feedGroupIndex}")
    Completable updateFeedGroupCoverName(@Path("feedGroupIndex") long feedGroup, @Body FeedGroupCoverNameRequest body);

    /**
     * POST twin of updateFeedGroupCoverName, sharing the "put/v3/feedgroup/base" path with
     * updateFeedGroupSettingForNH.
     */
    @POST("put/v3/feedgroup/base/{feedGroupIndex}")
    Completable updateFeedGroupCoverNameForNH(@Path("feedGroupIndex") long feedGroup, @Body FeedGroupCoverNameRequest body);

    // Get favorite feedgroups
    @GET("v3/feedgroups/star")
    Single<Response<FavoriteFeedGroups>> getFeedGroupFavorites();

    /**
     * Team-scoped form of getFeedGroupFavorites. Like the unscoped form, it wraps the body in
     * Response so the caller can read the status code and headers instead of getting an error for
     * a non-2xx reply.
     */
    @GET("v3/feedgroups/star/{team}")
    Single<Response<FavoriteFeedGroups>> getFeedGroupFavorites(@Path("team") long team);

    // Get feedgroup user info
    @GET("v3/feedgroup/users/{feedgroup}")
    Single<FeedGroupUserInfoWrapper> getFeedGroupUsers(@Path("feedgroup") long feedgroup);

    /**
     * Adds a type path segment to getFeedGroupUsers; both forms return the same wrapper type.
     */
    @GET("v3/feedgroup/users/{feedgroup}/{type}")
    Single<FeedGroupUserInfoWrapper> getFeedGroupUsers(@Path("feedgroup") long feedgroup,
                                                       @Path("type") long type);

    // Get feedgroup exit condition
    @DELETE("v3/feedgroup/user/prepare/{feedgroup}")
    Single<FeedGroupExitCondition> getFeedGroupExitCondition(@Path("feedgroup") long feedgroup);

    /**
     * POST twin of getFeedGroupExitCondition. Unlike most "delete/" twins it returns a parsed
     * FeedGroupExitCondition body, so callers read a result rather than only a completion signal.
     */
    @POST("delete/v3/feedgroup/user/prepare/{feedgroup}")
    Single<FeedGroupExitCondition> getFeedGroupExitConditionForNH(@Path("feedgroup") long feedgroup);

    // Exit feedgroup
    @DELETE("v3/feedgroup/user/{feedgroup}")
    Completable exitFeedGroup(@Path("feedgroup") long feedgroup);

    /**
     * POST twin of exitFeedGroup, using the "delete/" prefix on the same user path.
     */
    @POST("delete/v3/feedgroup/user/{feedgroup}")
    Completable exitFeedGroupForNH(@Path("feedgroup") long feedgroup);

    // Kick out feedgroup user
    @DELETE("v3/feedgroup/user/{feedgroup}/{user}")
    Completable kickOutFeedGroupMember(@Path("feedgroup") long feedgroup, @Path("user") long userIndex);

    /**
     * POST twin of kickOutFeedGroupMember; feedgroup and user stay as path segments.
     */
    @POST("delete/v3/feedgroup/user/{feedgroup}/{user}")
    Completable kickOutFeedGroupMemberForNH(@Path("feedgroup") long feedgroup, @Path("user") long userIndex);

    // Update feedgroup
    @PUT("v3/feedgroup/{feedgroup}")
    Completable setFeedGroup(@Path("feedgroup") long feedgroup, @Body SetFeedGroupRequest body);

    /**
     * POST twin of setFeedGroup, sending the same SetFeedGroupRequest body.
     */
    @POST("put/v3/feedgroup/{feedgroup}")
    Completable setFeedGroupForNH(@Path("feedgroup") long feedgroup, @Body SetFeedGroupRequest body);

    // Update feedgroup admins
    @PUT("v3/feedgroup/admins/{feedgroup}")
    Completable setFeedGroupAdmins(@Path("feedgroup") long feedgroup, @Body PutFeedGroupAdminsRequest body);

    /**
     * POST twin of setFeedGroupAdmins, sending the same PutFeedGroupAdminsRequest body.
     */
    @POST("put/v3/feedgroup/admins/{feedgroup}")
    Completable setFeedGroupAdminsForNH(@Path("feedgroup") long feedgroup, @Body PutFeedGroupAdminsRequest body);

    // Get the list of files which in feedgroup
    @GET("v3/feedgroup/files/{feedgroup}/{count}/{start}")
    Single<FileList> getFeedGroupFiles(@Path("feedgroup") long feedIndex,
                                       @Path("count") int count,
                                       @Path("start") long start,
                                       @Query("type") String type,
                                       @Query("order") String order,
                                       @Query("reverse") int reverse,
                                       @Query("own") int own,
                                       @Query("replies") int replies);

    // Get feedgroup's bookmarks
    @GET("v3/feedgroups/star/tag")
    Single<FeedGroupBookmarks> getFeedGroupBookmarks();

    // Update feedgroup's bookmarks
    @PUT("v3/feedgroups/star/tag")
    Completable postFeedGroupBookmarks(@Body RequestBody body);

    /**
     * POST twin of postFeedGroupBookmarks. The raw RequestBody is sent unconverted, so the caller
     * must build its content and media type.
     */
    @POST("put/v3/feedgroups/star/tag")
    Completable postFeedGroupBookmarksForNH(@Body RequestBody body);

    // Update feedgroup favorites order
    @PUT("v3/feedgroups/star")
    Completable setFeedGroupBookmarkOrder(@Query("feedgroups") List<Long> feedgroups);

    /**
     * POST twin of setFeedGroupBookmarkOrder. Retrofit repeats the "feedgroups" key once per list
     * element in list order, so [7, 3] becomes feedgroups=7&feedgroups=3; an empty list adds no
     * parameter at all.
     */
    @POST("put/v3/feedgroups/star")
    Completable setFeedGroupBookmarkOrderForNH(@Query("feedgroups") List<Long> feedgroups);


    // Get feedgroup's info
    @GET("v3/feedgroup/{feedGroupIndex}")
    Single<FeedGroupInfo> getFeedGroupInfo(@Path("feedGroupIndex") long feedGroupIndex,
                                           @Query("pin") Integer pin);

    // Create feedgroup
    @POST("v3/feedgroup/{team}")
    Single<FeedGroup> postFeedGroup(@Path("team") long team, @Body PostFeedGroupRequest body);

    // Invite feedgroup member
    @POST("v3/feedgroup/join/{feedgroup}")
    Completable postInviteFeedGroup(@Path("feedgroup") long feedgroup, @Body PostInviteFeedGroupRequest body);

    // Get the public feedgroup
    @GET("v3/feedgroups/public/{teamIndex}")
    Single<PublicFeedGroups> getPublicFeedGroups(@Path("teamIndex") long teamIndex,
                                                 @Query("count") Integer count,
                                                 @Query("start") Integer start,
                                                 @Query("search") String searchWord,
                                                 @Query("order") String orderType,
                                                 @Query("reverse") Integer reverse);

    // Get the public feedgroup search count
    @GET("v3/feedgroups/public/count/{teamIndex}")
    Single<PublicFeedGroupCount> getPublicFeedGroupCount(@Path("teamIndex") long teamIndex);

    // Get the m.team fixed feed group
    @GET("v3/feedgroups/freeze")
    Single<Response<FixedFeedGroups>> getFixedFeedGroups();

    /**
     * Team-scoped form of getFixedFeedGroups, also wrapped in Response so a non-2xx status reaches
     * the caller as a value instead of an error.
     */
    @GET("v3/feedgroups/freeze/{team}")
    Single<Response<FixedFeedGroups>> getFixedFeedGroups(@Path("team") long team);

    // Join the public feedgroup
    @POST("v3/feedgroup/public/join/{feedgroup}")
    Single<SubscriptionResult> subscribeFeedGroup(@Path("feedgroup") long feedgroup);

    // Leave the public feedgroup
    @DELETE("v3/feedgroup/public/join/{feedgroup}")
    Single<SubscriptionResult> unsubscribeFeedGroup(@Path("feedgroup") long feedgroup);

    /**
     * POST twin of unsubscribeFeedGroup; both forms return a SubscriptionResult body.
     */
    @POST("delete/v3/feedgroup/public/join/{feedgroup}")
    Single<SubscriptionResult> unsubscribeFeedGroupForNH(@Path("feedgroup") long feedgroup);

    // Get the bookmark feeds
    @GET("v3/feeds/bookmark/{count}/{way}/{start}")
    Single<Feeds> getBookmarkFeeds(@Path("count") int count,
                                   @Path("way") int way,
                                   @Path("start") long start,
                                   @Query("team") Long teamIndex,
                                   @Query("group") Long groupIndex,
                                   @Query("user") Long user,
                                   @Query("filecount") Integer fileCount,
                                   @Query("filetype") Integer fileType,
                                   @Query("search") String search);

    /**
     * getBookmarkFeeds without the start segment. way is boxed but still a path value, so null
     * makes the request fail rather than shortening the URL.
     */
    @GET("v3/feeds/bookmark/{count}/{way}")
    Single<Feeds> getBookmarkFeeds(@Path("count") int count,
                                   @Path("way") Integer way,
                                   @Query("team") Long teamIndex,
                                   @Query("group") Long groupIndex,
                                   @Query("user") Long user,
                                   @Query("filecount") Integer fileCount,
                                   @Query("filetype") Integer fileType,
                                   @Query("search") String search);

    // Update the bookmark feeds
    @PUT("v3/feed/bookmark/{teamIndex}/{feedIndex}/{bookmark}")
    Single<BookmarkResponse> changeFeedBookmark(@Path("teamIndex") long teamIndex,
                                                @Path("feedIndex") long feedIndex,
                                                @Path("bookmark") int bookmark);

    /**
     * POST twin of changeFeedBookmark, returning the same BookmarkResponse body.
     */
    @POST("put/v3/feed/bookmark/{teamIndex}/{feedIndex}/{bookmark}")
    Single<BookmarkResponse> changeFeedBookmarkForNH(@Path("teamIndex") long teamIndex,
                                                     @Path("feedIndex") long feedIndex,
                                                     @Path("bookmark") int bookmark);

    // Update the watch feed
    @PUT("v3/feed/watch/{feedIndex}/{watch}")
    Completable changeFeedWatch(@Path("feedIndex") long feedIndex,
                            @Path("watch") int watch);

    /**
     * POST twin of changeFeedWatch, using the "put/" prefix.
     */
    @POST("put/v3/feed/watch/{feedIndex}/{watch}")
    Completable changeFeedWatchForNH(@Path("feedIndex") long feedIndex,
                                     @Path("watch") int watch);

    // Get the tag users
    @GET("v3/tag/users/{feedGroupIndex}/{count}/{start}/{searchKeyword}")
    Single<TagUsers> getTagUsers(@Path("feedGroupIndex") long feedGroupIndex, @Path("count") int count, @Path("start") int start, @Path("searchKeyword") String searchKeyword);

    // Get the tag feeds
    @GET("v3/tag/feeds/{teamIndex}/{count}/{start}/{feed}")
    Single<FeedFeedTagResult> getTagFeeds(@Path("teamIndex")long teamIndex,
                                          @Path("count") int count,
                                          @Path("start") int start,
                                          @Path("feed") long feedIndex);

    // Get the m.team's users
    @GET("v3/tag/team/users/{teamIndex}/{count}/{start}/{query}")
    Single<TeamUserTagResult> getTeamUserTags(@Path("teamIndex") long teamIndex, @Path("count") int count, @Path("start") int start, @Path("query") String query);

    // Get the path of a folder related to file list
    @GET("v3/storage/parents/{teamIndex}/{fileId}/{depth}")
    Single<ParentFolderResult> getStorageParentFolders(@Path("teamIndex") long teamIndex, @Path("fileId") String fileId, @Path("depth") int depth);

    // Search the m.team cloud
    @GET("v3/search/storage/{teamIndex}/{count}/{start}")
    Single<CloudSearchResult> searchCloud(@Path("teamIndex") long teamIndex,
                                          @Path("count") int count,
                                          @Path("start") long start,
                                          @Query("q") List<String> query,
                                          @Query("order") String order,
                                          @Query("reverse") int reverse,
                                          @Query("topfolders") int topfolders,
                                          @Query("location") String location);

    /**
     * Searches files in chat rooms across a team. The primitive reverse and own values are always
     * sent; query, order, type and room are dropped from the URL when null.
     */
    @GET("v3/room/files/search/{teamIndex}/{count}/{start}")
    Single<HistorySearchChatResult> searchFileChat(@Path("teamIndex") long teamIndex,
                                                   @Path("count") int count,
                                                   @Path("start") long start,
                                                   @Query("query") String query,
                                                   @Query("order") String order,
                                                   @Query("reverse") int reverse,
                                                   @Query("own") int own,
                                                   @Query("type") String type,
                                                   @Query("room") Long room);

    /**
     * Same shape as searchFileChat but searches feed group files, with the optional scope passed
     * as "group" instead of "room".
     */
    @GET("v3/feedgroup/files/search/{teamIndex}/{count}/{start}")
    Single<HistorySearchFeedResult> searchFileFeeds(@Path("teamIndex") long teamIndex,
                                                    @Path("count") int count,
                                                    @Path("start") long start,
                                                    @Query("query") String query,
                                                    @Query("order") String order,
                                                    @Query("reverse") int reverse,
                                                    @Query("own") int own,
                                                    @Query("type") String type,
                                                    @Query("group") Long group);

    /**
     * Unlike the other search calls, count is a long here; it is still written into the path as a
     * decimal number, so the URL looks the same.
     */
    @GET("v3/message/search/{teamIndex}/{count}/{startIndex}")
    Single<Chats> searchMessages(@Path("teamIndex") long teamIndex,
                                 @Path("count") long count,
                                 @Path("startIndex") long startIndex,
                                 @Query("query") String query,
                                 @Query("room") Long room);

    /**
     * The Java parameter is named room, but it is sent as the "group" query parameter.
     */
    @GET("v3/feed/search/{teamIndex}/{count}/{start}")
    Single<Feeds> searchFeed(@Path("teamIndex") long teamIndex,
                              @Path("count") int count,
                              @Path("start") long start,
                              @Query("query") String query,
                              @Query("group") Long room);

    // Schedule
    // create schedule
    @POST("v3/schedule")
    Completable postSchedule(@Body CreateScheduleBody body);

    // update schedule
    @PUT("v3/schedule")
    Single<ScheduleUpdateResponse> updateSchedule(@Query("scheduleSeq") long scheduleSeq, @Query("changeType") String changeType, @Body UpdateScheduleBody body);

    /**
     * POST twin of updateSchedule; scheduleSeq and changeType stay query parameters and the
     * UpdateScheduleBody is the body.
     */
    @POST("put/v3/schedule")
    Single<ScheduleUpdateResponse> updateScheduleForNH(@Query("scheduleSeq") long scheduleSeq, @Query("changeType") String changeType, @Body UpdateScheduleBody body);

    // delete schedule
    @DELETE("v3/schedule")
    Completable deleteSchedule(@Query("scheduleSeq") long scheduleSeq, @Query("changeType") String changeType, @Query("startDate") String startDate, @Query("endDate") String endDate);

    /**
     * POST twin of deleteSchedule. Every input is a query parameter and there is no body; a null
     * startDate or endDate leaves that parameter off.
     */
    @POST("delete/v3/schedule")
    Completable deleteScheduleForNH(@Query("scheduleSeq") long scheduleSeq, @Query("changeType") String changeType, @Query("startDate") String startDate, @Query("endDate") String endDate);

    // get holiday
    @GET("v3/schedule/holiday")
    Single<HolidayResponseResult> getHoliday(@Query("year") int year, @Query("month") int month);

    // Get schedule list
    @GET("v3/user/schedule")
    Single<ScheduleResponseResult> getScheduleList(@Query("teamSeq") long teamSeq, @Query("startDate") String startDate, @Query("endDate") String endDate);

    // Get schedule detail
    @GET("v3/schedule")
    Single<ScheduleDetailResponseResult> getScheduleDetail(@Query("scheduleSeq") long scheduleSeq, @Query("startDate") String startDate);

    // Get Simple schedule list
    @GET("v3/user/schedule/simple")
    Single<ScheduleDotResponse> getSimpleScheduleList(@Query("teamSeq") long teamSeq,
                                               @Query("startDate") String startDate,
                                               @Query("endDate") String endDate);

    // get schedule search
    @GET("v3/schedule/search")
    Single<ScheduleSearchResult> searchSchedule(@Query("team") long team,
                                               @Query("search") String query,
                                               @Query("startDate") String startDate,
                                               @Query("endDate") String endDate,
                                               @Query("sort") String sort,
                                               @Query("orderBy") String orderBy);

    // Get schedule notification list
    @GET("v3/schedule/inform")
    Single<ScheduleNotificationResponseListResult> getScheduleNotificationList(@Query("team") long team, @Query("count") int count, @Query("way") int way, @Query("start") Long start);

    // delete schedule notification list all
    @DELETE("v3/schedule/inform")
    Completable deleteAllScheduleNotification(@Query("team") long team, @Query("type") String delete);

    /**
     * POST twin of deleteAllScheduleNotification. The Java parameter named delete is sent as the
     * "type" query value.
     */
    @POST("delete/v3/schedule/inform")
    Completable deleteAllScheduleNotificationForNH(@Query("team") long team, @Query("type") String delete);

    // delete schedule notification list
    @DELETE("v3/schedule/inform/{noti}")
    Completable deleteScheduleNotification(@Path("noti") Long noti, @Query("team") long team, @Query("type") String delete);

    /**
     * POST twin of deleteScheduleNotification; noti is a boxed path value and must not be null.
     */
    @POST("delete/v3/schedule/inform/{noti}")
    Completable deleteScheduleNotificationForNH(@Path("noti") Long noti, @Query("team") long team, @Query("type") String delete);

    // update scheduleNotification Status
    @PUT("v3/schedule/inform")
    Completable changeScheduleNotificationStatus(@Body ScheduleChangeNotiStatusBody body);

    /**
     * POST twin of changeScheduleNotificationStatus, sending the same status body.
     */
    @POST("put/v3/schedule/inform")
    Completable changeScheduleNotificationStatusForNH(@Body ScheduleChangeNotiStatusBody body);


    // Todo
    // Create todo
    @POST("v3/todo")
    Completable createTodo(@Body CreateTodoBody body);

    // Get todo change log list
    @GET("v3/todo/{todo}/changelog")
    Single<TodoChangeLogResponseListResult> getChangeLongList(@Path("todo") long todo, @Query("count") int count, @Query("way") int oldest, @Query("start") Long start);

    // Get todo
    @GET("v3/todo/{todo}")
    Single<TodoDetailResponse> getTodoDetail(@Path("todo") long todo);

    // Get todo List
    @GET("v3/todo/box")
    Single<TodoSimpleResponseResult> getTodoList(@Query("team") long team, @Query("todoType") String todoType, @Query("orderBy") String orderBy, @Query("sort") String sort, @Query("search") String search, @Query("count") int count, @Query("way") int oldest, @Query("start") Long start);

    // Get todo notification list
    @GET("v3/todo/inform")
    Single<TodoNotificationResponseListResult> getTodoNotiList(@Query("team") long team, @Query("count") int count, @Query("way") int oldest, @Query("start") Long start);

    // update todo
    @PUT("v3/todo/{todo}")
    Completable updateTodo(@Path("todo") long todo, @Body UpdateTodoBody body);

    /**
     * POST twin of updateTodo, sending the same UpdateTodoBody.
     */
    @POST("put/v3/todo/{todo}")
    Completable updateTodoForNH(@Path("todo") long todo, @Body UpdateTodoBody body);

    // update todoAddLog
    @PUT("v3/todo/{todo}/changelog/{changelog}")
    Completable updateChangeLog(@Path("todo") long todo, @Path("changelog") long changelog, @Body TodoManualChangeLogBody body);

    @POST("put/v3/todo/{todo}/changelog/{changelog}")
    Completable updateChangeLogForNH(@Path("todo") long todo, @Path("changelog") long changelog, @Body TodoManualChangeLogBody body);

    // update todoNotification Status
    @PUT("v3/todo/inform")
    Completable updateTodoStatus(@Body TodoChangeNotiStatusBody body);

    @POST("put/v3/todo/inform")
    Completable updateTodoStatusForNH(@Body TodoChangeNotiStatusBody body);

    // postTodoAddLog
    @POST("v3/todo/{todo}/changelog")
    Completable postChangeLog(@Path("todo") long todo, @Body TodoManualChangeLogBody body);

    // delete todo
    @DELETE("v3/todo/{todo}")
    Completable deleteTodo(@Path("todo") long todo);

    /**
     * POST twin of deleteTodo, using the "delete/" prefix.
     */
    @POST("delete/v3/todo/{todo}")
    Completable deleteTodoForNH(@Path("todo") long todo);

    // delete todo notification list
    @DELETE("v3/todo/inform/{noti}")
    Completable deleteTodoNoti(@Path("noti") Long noti, @Query("team") long team, @Query("type") String delete);

    /**
     * POST twin of deleteTodoNoti. The delete parameter is sent as "type", and noti must not be
     * null because it fills a path segment.
     */
    @POST("delete/v3/todo/inform/{noti}")
    Completable deleteTodoNotiForNH(@Path("noti") Long noti, @Query("team") long team, @Query("type") String delete);

    // delete all todo notification list
    @DELETE("v3/todo/inform")
    Completable deleteAllTodoNoti(@Query("team") long team, @Query("type") String delete);

    /**
     * POST twin of deleteAllTodoNoti, with the same team and type query parameters.
     */
    @POST("delete/v3/todo/inform")
    Completable deleteAllTodoNotiForNH(@Query("team") long team, @Query("type") String delete);

    // delete change log
    @DELETE("v3/todo/{todo}/changelog/{changeLog}")
    Completable deleteChangeLog(@Path("todo") long todo, @Path("changeLog") long changeLog);

    /**
     * POST twin of deleteChangeLog; both indexes stay path segments and there is no body.
     */
    @POST("delete/v3/todo/{todo}/changelog/{changeLog}")
    Completable deleteChangeLogForNH(@Path("todo") long todo, @Path("changeLog") long changeLog);

    /**
     * Vote paging goes through query parameters rather than path segments. The argument named
     * oldest is sent as "way", and a null start leaves the cursor out. status, search, sort and
     * orderBy are likewise omitted when null, while team, count and way are primitives and are
     * always sent.
     */
    @GET("v3/vote/box")
    Single<VoteListResponse> getVoteList(@Query("team") long team,
                                         @Query("count") int count,
                                         @Query("status") String status,
                                         @Query("way") int oldest,
                                         @Query("start") Long start,
                                         @Query("search") String search,
                                         @Query("sort") String sort,
                                         @Query("orderBy") String orderBy);

    /**
     * Fetches one vote by its sequence number, which is passed as the "voteSeq" query parameter,
     * not as a path segment.
     */
    @GET("v3/vote")
    Single<VoteDetailResponse> getVoteDetail(@Query("voteSeq") long voteSeq);

    /**
     * Ends a vote through a PUT whose body names the vote; the HTTP response body is not read,
     * only success or failure is reported.
     */
    @PUT("v3/vote/end")
    Completable endVote(@Body EndVoteRequest body);

    /**
     * POST twin of endVote, sending the same EndVoteRequest body under "put/v3/vote/end".
     */
    @POST("put/v3/vote/end")
    Completable endVoteForNH(@Body EndVoteRequest body);

    /**
     * Deletes a vote by sending voteSeq as a query parameter on a DELETE request with no body.
     */
    @DELETE("v3/vote/delete")
    Completable removeVote(@Query("voteSeq") long voteSeq);

    /**
     * POST twin of removeVote; voteSeq stays a query parameter, so the request still has no body.
     */
    @POST("delete/v3/vote/delete")
    Completable removeVoteForNH(@Query("voteSeq") long voteSeq);

    /**
     * Adds an item to a vote. The reply is parsed into AddVoteItemResponse, so a body that does
     * not fit that type makes the Single fail.
     */
    @POST("v3/vote/item")
    Single<AddVoteItemResponse> addVoteItem(@Body AddVoteItemRequest body);

    /**
     * Both indexes are boxed Long values but fill path segments. Retrofit rejects a null path
     * value, so a null room or user index makes the call fail instead of sending a shorter URL.
     */
    @POST("v3/message/bot/init/{roomIndex}/{userIndex}")
    Completable postBotInitMessage(@Path("roomIndex") Long roomIndex,
                                             @Path("userIndex") Long userIndex);

    /**
     * Records the user's pick on a vote from the PickVoteRequest body and emits the server's
     * VotePickResponse.
     */
    @POST("v3/vote/user/pick")
    Single<VotePickResponse> pickVote(@Body PickVoteRequest body);



}
