/*
 * Builds Retrofit service interfaces for several hosts whose names come from string resources, and
 * wraps their calls for the rest of the app. Every client shares TokenAuthenticator.instance as
 * both interceptor and authenticator. The constructor must finish before any wrapper is used,
 * because it is the only place the service fields are assigned, and it publishes itself to the
 * static instance last. Most wrappers call edgeApi, choosing an NH-specific endpoint when
 * FeatureFlags.INSTANCE.isNhTeam() is true, translating UI arguments into wire values and
 * post-processing replies. The post-processing stamps room, feed or reply ids onto file objects,
 * unwraps container responses and attaches media files to feeds.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import android.content.Context;
import android.text.TextUtils;

import com.peltavex.teamup.api.request.CloudFileIdRequest;
import com.peltavex.teamup.api.request.RoomConfiguration;
import com.peltavex.teamup.api.request.SetFeedGroupRequest;
import com.peltavex.teamup.api.retrofit.AuthApi;
import com.peltavex.teamup.api.retrofit.EdgeApi;
import com.peltavex.teamup.api.retrofit.EventApi;
import com.peltavex.teamup.api.retrofit.EventConfigApi;
import com.peltavex.teamup.api.retrofit.FileApi;
import com.peltavex.teamup.api.retrofit.PlainApi;
import com.peltavex.teamup.api.retrofit.ProxyApi;
import com.peltavex.teamup.api.retrofit.PushTokenApi;
import com.peltavex.teamup.api.retrofit.request.FolderNameRequest;
import com.peltavex.teamup.api.retrofit.request.PostMessageRequest;
import com.peltavex.teamup.api.retrofit.request.PutBlockNoticeRequest;
import com.peltavex.teamup.api.retrofit.request.UpdateFeedGroupSettingRequest;
import com.peltavex.teamup.api.retrofit.request.vote.VoteCreationRequest;
import com.peltavex.teamup.api.retrofit.response.CloudSearchResult;
import com.peltavex.teamup.api.retrofit.response.CreateFolderResponse;
import com.peltavex.teamup.api.retrofit.response.InformCount;
import com.peltavex.teamup.api.retrofit.response.note.NoteEntry;
import com.peltavex.teamup.api.retrofit.response.note.NoteListResult;
import com.peltavex.teamup.api.retrofit.response.note.NoteSearchResult;
import com.peltavex.teamup.api.retrofit.response.note.NoteSearchEntry;
import com.peltavex.teamup.data.model.ChatInfo;
import com.peltavex.teamup.data.model.FeedGroupExitCondition;
import com.peltavex.teamup.data.model.FeedGroupInfo;
import com.peltavex.teamup.data.model.FeedInfo;
import com.peltavex.teamup.data.model.FeedReplyInfo;
import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.data.model.FileList;
import com.peltavex.teamup.data.model.Files;
import com.peltavex.teamup.data.model.FixedFeedGroups;
import com.peltavex.teamup.data.model.InitNewsCountInfo;
import com.peltavex.teamup.data.model.Likes;
import com.peltavex.teamup.data.model.RoomInfo;
import com.peltavex.teamup.data.model.StorageInfo;
import com.peltavex.teamup.data.model.SubscriptionResult;
import com.peltavex.teamup.data.model.TeamInfo;
import com.peltavex.teamup.data.model.extra.Extras;
import com.peltavex.teamup.rnc.R;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import retrofit2.Response;
import retrofit2.Retrofit;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

/**
 * Holds the Retrofit API clients and wraps their calls.
 * The last created instance is kept in {@link #instance}.
 */
public class TeamUpApiClient {
    /**
     * Last created instance.
     */
    public static TeamUpApiClient instance;
    public final ApiConfig config;
    /**
     * Service behind nearly every wrapper below; built on the main client with the 30-second
     * connect timeout.
     */
    public EdgeApi edgeApi;
    /**
     * The edge API under the names most callers read it by.
     */
    public EdgeApi api;
    /**
     * Assigned the same edgeApi object as api at the end of the constructor, so it stays null
     * until construction completes.
     */
    public EdgeApi service;
    /**
     * Another alias of edgeApi, assigned at the same point as service.
     */
    public EdgeApi restApi;
    /**
     * Used only by getTeams here; it shares the main OkHttp client with edgeApi.
     */
    public AuthApi authApi;
    public EventApi eventApi;
    public ProxyApi proxyApi;
    public PlainApi plainApi;
    public EventConfigApi eventConfigApi;
    /**
     * Built on its own client with a ten-minute read timeout, so uploadFile and uploadPremiumFile
     * can wait for slow transfers.
     */
    public FileApi fileApi;
    /**
     * Built on a client without explicit timeouts; putBlockNoticeSetting goes through it rather
     * than edgeApi.
     */
    public PushTokenApi pushTokenApi;
    /**
     * Created after all services, just before instance is published.
     */
    public AssetMultipartFactory multipartFactory;

    /**
     * Each service follows the same four steps: read a host name from resources, make a Retrofit
     * builder over an OkHttp client, add a KotlinJsonAdapterFactory to a fresh Moshi builder, and
     * create the interface. Three OkHttp clients exist. The main one serves edge, auth, event,
     * proxy, notice and event-config. The file one uses long timeouts, and the push one uses
     * OkHttp defaults.
     */
    public TeamUpApiClient(Context context, ApiConfig config) {
        this.config = config;
        // Application interceptors run in the order they are added, so the token interceptor sees
        // each request before the logging interceptor does.
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient().newBuilder().addInterceptor(TokenAuthenticator.instance);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(NoOpHttpLogger.INSTANCE);
        // At Level.NONE the logging interceptor passes traffic through without logging anything.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Registering TokenAuthenticator.instance as authenticator as well lets OkHttp call it to
        // answer a 401 challenge, in addition to its interceptor role.
        OkHttpClient okHttpClient = okHttpClientBuilder.addInterceptor(loggingInterceptor).authenticator(TokenAuthenticator.instance)
                .connectTimeout(30L, TimeUnit.SECONDS).build();

        // Base URLs come from resources, so the host differs per build configuration and the
        // Context must be able to resolve these strings.
        String edgeHost = context.getString(R.string.edge_host_name);
        Retrofit.Builder edgeRetrofitBuilder = NetworkUtils.configureRetrofitBuilder(NetworkUtils.newRetrofitBuilder(edgeHost, okHttpClient));
        Moshi.Builder edgeMoshiBuilder = new Moshi.Builder();
        KotlinJsonAdapterFactory edgeAdapterFactory = new KotlinJsonAdapterFactory();
        edgeApi = (EdgeApi) NetworkUtils.createApi(NetworkUtils.buildWithMoshi(edgeMoshiBuilder.add(edgeAdapterFactory),
                "Moshi.Builder()\n        \u2026ctory())\n        .build()", edgeRetrofitBuilder),
                "Retrofit.Builder()\n     \u2026e())\n            .build()", EdgeApi.class);

        String authHost = context.getString(R.string.auth_host_name);
        Retrofit.Builder authRetrofitBuilder = NetworkUtils.configureRetrofitBuilder(NetworkUtils.newRetrofitBuilder(authHost, okHttpClient));
        Moshi.Builder authMoshiBuilder = new Moshi.Builder();
        KotlinJsonAdapterFactory authAdapterFactory = new KotlinJsonAdapterFactory();
        authApi = (AuthApi) NetworkUtils.createApi(NetworkUtils.buildWithMoshi(authMoshiBuilder.add(authAdapterFactory),
                "Moshi.Builder()\n        \u2026ctory())\n        .build()", authRetrofitBuilder),
                "Retrofit.Builder()\n     \u2026e())\n            .build()", AuthApi.class);

        String eventHost = context.getString(R.string.event_host_name);
        Retrofit.Builder eventRetrofitBuilder = NetworkUtils.configureRetrofitBuilder(NetworkUtils.newRetrofitBuilder(eventHost, okHttpClient));
        Moshi.Builder eventMoshiBuilder = new Moshi.Builder();
        KotlinJsonAdapterFactory eventAdapterFactory = new KotlinJsonAdapterFactory();
        eventApi = (EventApi) NetworkUtils.createApi(NetworkUtils.buildWithMoshi(eventMoshiBuilder.add(eventAdapterFactory),
                "Moshi.Builder()\n        \u2026ctory())\n        .build()", eventRetrofitBuilder),
                "Retrofit.Builder()\n     \u2026e())\n            .build()", EventApi.class);

        String proxyHost = context.getString(R.string.proxy_host_name);
        Retrofit.Builder proxyRetrofitBuilder = NetworkUtils.configureRetrofitBuilder(NetworkUtils.newRetrofitBuilder(proxyHost, okHttpClient));
        Moshi.Builder proxyMoshiBuilder = new Moshi.Builder();
        KotlinJsonAdapterFactory proxyAdapterFactory = new KotlinJsonAdapterFactory();
        proxyApi = (ProxyApi) NetworkUtils.createApi(NetworkUtils.buildWithMoshi(proxyMoshiBuilder.add(proxyAdapterFactory),
                "Moshi.Builder()\n        \u2026ctory())\n        .build()", proxyRetrofitBuilder),
                "Retrofit.Builder()\n     \u2026e())\n            .build()", ProxyApi.class);

        // The notice host backs the field named plainApi; the interface type, not the resource
        // name, decides which calls go there.
        String noticeHost = context.getString(R.string.notice_host_name);
        Retrofit.Builder noticeRetrofitBuilder = NetworkUtils.configureRetrofitBuilder(NetworkUtils.newRetrofitBuilder(noticeHost, okHttpClient));
        Moshi.Builder noticeMoshiBuilder = new Moshi.Builder();
        KotlinJsonAdapterFactory noticeAdapterFactory = new KotlinJsonAdapterFactory();
        plainApi = (PlainApi) NetworkUtils.createApi(NetworkUtils.buildWithMoshi(noticeMoshiBuilder.add(noticeAdapterFactory),
                "Moshi.Builder()\n        \u2026ctory())\n        .build()", noticeRetrofitBuilder),
                "Retrofit.Builder()\n     \u2026e())\n            .build()", PlainApi.class);

        // This reads the same event_host_name resource as eventApi, so both interfaces hit one
        // host through separate Retrofit and Moshi instances.
        String eventConfigHost = context.getString(R.string.event_host_name);
        Retrofit.Builder eventConfigRetrofitBuilder = NetworkUtils.configureRetrofitBuilder(NetworkUtils.newRetrofitBuilder(eventConfigHost, okHttpClient));
        Moshi.Builder eventConfigMoshiBuilder = new Moshi.Builder();
        KotlinJsonAdapterFactory eventConfigAdapterFactory = new KotlinJsonAdapterFactory();
        eventConfigApi = (EventConfigApi) NetworkUtils.createApi(NetworkUtils.buildWithMoshi(eventConfigMoshiBuilder.add(eventConfigAdapterFactory),
                "Moshi.Builder()\n        \u2026ctory())\n        .build()", eventConfigRetrofitBuilder),
                "Retrofit.Builder()\n     \u2026e())\n            .build()", EventConfigApi.class);

        // Separate client with longer timeouts for file transfers.
        OkHttpClient.Builder fileClientBuilder = new OkHttpClient().newBuilder().addInterceptor(TokenAuthenticator.instance);
        HttpLoggingInterceptor fileLoggingInterceptor = new HttpLoggingInterceptor(NoOpHttpLogger.INSTANCE);
        fileLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // The read timeout is ten minutes while the write and connect timeouts are ten seconds
        // each.
        OkHttpClient okHttpClientForFileUpload = fileClientBuilder.addInterceptor(fileLoggingInterceptor).authenticator(TokenAuthenticator.instance)
                .readTimeout(10L, TimeUnit.MINUTES).writeTimeout(10L, TimeUnit.SECONDS)
                .connectTimeout(10L, TimeUnit.SECONDS).build();
        String fileHost = context.getString(R.string.file_host_name);
        Retrofit.Builder fileRetrofitBuilder = NetworkUtils.configureRetrofitBuilder(NetworkUtils.newRetrofitBuilder(fileHost, okHttpClientForFileUpload));
        Moshi.Builder fileMoshiBuilder = new Moshi.Builder();
        KotlinJsonAdapterFactory fileAdapterFactory = new KotlinJsonAdapterFactory();
        fileApi = (FileApi) NetworkUtils.createApi(NetworkUtils.buildWithMoshi(fileMoshiBuilder.add(fileAdapterFactory),
                "Moshi.Builder()\n        \u2026ctory())\n        .build()", fileRetrofitBuilder),
                "Retrofit.Builder()\n     \u2026e())\n            .build()", FileApi.class);

        // No timeouts are set on this builder, so OkHttp's default ten-second connect, read and
        // write timeouts apply to push calls.
        OkHttpClient.Builder pushClientBuilder = new OkHttpClient().newBuilder();
        OkHttpClient.Builder pushClientBuilderWithAuth = pushClientBuilder.addInterceptor(TokenAuthenticator.instance);
        HttpLoggingInterceptor pushLoggingInterceptor = new HttpLoggingInterceptor(NoOpHttpLogger.INSTANCE);
        pushLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient okHttpClientForPush = pushClientBuilderWithAuth.addInterceptor(pushLoggingInterceptor).authenticator(TokenAuthenticator.instance).build();
        String pushHost = context.getString(R.string.push_host_name);
        Retrofit.Builder pushRetrofitBuilder = NetworkUtils.configureRetrofitBuilder(NetworkUtils.newRetrofitBuilder(pushHost, okHttpClientForPush));
        Moshi.Builder pushMoshiBuilder = new Moshi.Builder();
        KotlinJsonAdapterFactory pushAdapterFactory = new KotlinJsonAdapterFactory();
        pushTokenApi = (PushTokenApi) NetworkUtils.createApi(NetworkUtils.buildWithMoshi(pushMoshiBuilder.add(pushAdapterFactory),
                "Moshi.Builder()\n        \u2026ctory())\n        .build()", pushRetrofitBuilder),
                "Retrofit.Builder()\n     \u2026e())\n            .build()", PushTokenApi.class);

        // The aliases are assigned only after every service exists, so any of the three names
        // yields the same edge service once construction ends.
        api = edgeApi;
        service = edgeApi;
        restApi = edgeApi;
        multipartFactory = new AssetMultipartFactory();
        // Set last, so the static field only ever points at an instance whose fields are all
        // filled in; each new construction replaces the previous one.
        instance = this;
    }

    /**
     * Retrofit returns a null body for non-2xx responses, and that case maps to an immutable empty
     * list instead of null. Otherwise the list held by the body is returned directly.
     */
    public static List toFixedFeedGroupList(Response response) throws Exception {
        FixedFeedGroups fixedFeedGroups = (FixedFeedGroups) response.body();
        if (fixedFeedGroups != null) {
            return fixedFeedGroups.feedGroups;
        }
        return Collections.emptyList();
    }

    /**
     * Plain unwrapping step for a map operator; a null InformCount throws NullPointerException,
     * which Rx turns into an error.
     */
    public static Integer toCount(InformCount informCount) throws Exception {
        return informCount.count;
    }

    /**
     * Mutates every FileInfo in place and returns the same Files object. An empty list passes
     * through unchanged, and a null files list throws.
     */
    public static Files assignRoomIdToFiles(long roomId, Files files) throws Exception {
        for (FileInfo fileInfo : files.files) {
            fileInfo.room = roomId;
        }
        return files;
    }

    /**
     * Same in-place room stamping as assignRoomIdToFiles, returning the same object.
     */
    public static Files assignRoomIdToFilesCopy(long roomId, Files files) throws Exception {
        for (FileInfo fileInfo : files.files) {
            fileInfo.room = roomId;
        }
        return files;
    }

    /**
     * Stamps the room id first, then sorts the same list in place using the order defined by
     * FileInfoComparator.
     */
    public static Files assignRoomIdAndSortFiles(long roomId, Files files) throws Exception {
        for (FileInfo fileInfo : files.files) {
            fileInfo.room = roomId;
        }
        Collections.sort(files.files, new FileInfoComparator());
        return files;
    }

    /**
     * Emits the body for 200, an empty list for 204 and fails for any other code.
     */
    public static SingleSource bodyOrEmpty(Response response) throws Exception {
        if (response.code() == 200) {
            // The body is read lazily inside fromCallable. A 200 with a null body therefore ends
            // the Single in a NullPointerException error instead of emitting null, as RxJava 2
            // forbids null values.
            return Single.fromCallable(() -> response.body());
        }
        if (response.code() != 204) {
            // Example: a 404 response throws RuntimeException with message "Code404"; thrown from
            // inside a flatMap, this becomes the stream's error.
            throw new RuntimeException("Code" + response.code());
        }
        return Single.just(Collections.emptyList());
    }

    public Single<String> getLongMessage(long roomId, long original) {
        // ResponseBody.string() buffers the whole body into memory and closes it. An IOException
        // while reading becomes the Single's error.
        return edgeApi.getLongMessage(roomId, original)
                .map(ResponseBody::string);
    }

    public Single<List<ChatInfo>> getMessages(long roomId, int pageCursor, int pageSize, long untilMessageId) {
        // Only the messages list is emitted; pageCursor, pageSize and untilMessageId go to the
        // endpoint unchanged.
        return edgeApi.getMessages(roomId, pageCursor, pageSize, untilMessageId)
                .map(chats -> chats.messages);
    }

    public Single<Integer> getUnreadMessageCount(Long fixedFeedId) {
        // Only the note flag is set, so the mask is 16 when AppSettings.noteCountEnabled is true
        // and 0 otherwise; noteCount is read from the result either way.
        return getTeamNewsCount(fixedFeedId, false, false, false, true, false, false, false)
                .map(info -> info.noteCount);
    }

    /**
     * Get notes.
     *
     * @param teamId       team id
     * @param pageCursor
     * @param direction
     * @param lastNoticeId pagination offset
     * @param mailBox      mail box name (inbox or sent)
     * @param noticeFilter filter name (all/unread/reserve)
     */
    public Single<List<NoteEntry>> getNotes(long teamId, int pageCursor, PageDirection direction, Long lastNoticeId, MailBox mailBox, NoticeFilter noticeFilter) {
        // Wire values are AFTER 2, BEFORE 1 and 0 otherwise; the 0 case is only sent when
        // direction is null and lastNoticeId is not.
        int pageDirection = 0;
        if (direction == PageDirection.AFTER) {
            pageDirection = 2;
        } else if (direction == PageDirection.BEFORE) {
            pageDirection = 1;
        }
        // The recent endpoint is used whenever there is no anchor id, so BEFORE or AFTER with a
        // null lastNoticeId still fetches the newest page. Example: BEFORE with id 500 instead
        // calls getNotes(pageCursor, 1, 500, ...). A null mailBox or noticeFilter throws when
        // .value is read.
        if (direction == PageDirection.RECENT || lastNoticeId == null) {
            return edgeApi.getNoteRecent(pageCursor, mailBox.value, noticeFilter.value, teamId)
                    .map(NoteListResult::getNotes);
        } else {
            return edgeApi.getNotes(pageCursor, pageDirection, lastNoticeId, mailBox.value, noticeFilter.value, teamId)
                    .map(NoteListResult::getNotes);
        }
    }

    /**
     * Get the room info.
     *
     * @param roomId room id
     */
    public Single<RoomInfo> getRoom(long roomId) {
        // The RoomInfo's roomId is overwritten with the requested id on success, so callers get it
        // set whatever the body held.
        return edgeApi.getRoom(roomId)
                .doOnSuccess(info -> info.roomId = roomId);
    }

    public Single<Files> getRoomFiles(long roomId, int pageCursor, long recentFileId, int sortOption, int displayOption) {
        // Only used as the ascending value when sortOption is 1.
        int ascending = 1;
        String type;
        // displayOption 1 maps to "normal" and 2 to "media"; any other value sends an empty
        // string.
        if (displayOption == 1) {
            type = "normal";
        } else if (displayOption == 2) {
            type = "media";
        } else {
            type = "";
        }
        // sortOption 0 calls the overload with lastFileId 0, countsOnly 0, a null sort type and
        // ascending 1, ignoring recentFileId. Other values call the second overload with ascending
        // 1 only for sortOption 1. Example: sortOption 2 sends ascending 0 with recentFileId. Both
        // paths stamp roomId on the files through RoomFileMapper.
        return (sortOption == 0 ? edgeApi.getRoomFiles(roomId, pageCursor, 0L, type, Integer.valueOf(0), null, Integer.valueOf(1))
                : edgeApi.getRoomFiles(roomId, pageCursor, type, Integer.valueOf(0), Integer.valueOf(sortOption != 1 ? 0 : ascending), Long.valueOf(recentFileId)))
                .map(new RoomFileMapper(roomId));
    }

    public Single<Files> getRoomFilesPaged(long roomId, int pageCursor, long lastFileId, String type, Integer countsOnly, String sortType, Integer sortAscending) {
        // Passes every argument through unchanged, but still stamps roomId on the files through
        // RoomFileMapper.
        return edgeApi.getRoomFiles(roomId, pageCursor, lastFileId, type, countsOnly, sortType, sortAscending)
                .map(new RoomFileMapper(roomId));
    }

    public Single<FileList> getStashFiles(long roomId, int pageCursor, Long recentFileId, String easyFilter, Integer sortAscending) {
        return edgeApi.getStashFiles(roomId, pageCursor, recentFileId, easyFilter, sortAscending);
    }

    public Single<FileList> getStorageFiles(long teamId, int pageCursor, long recentFileId, String type, String category, int sortType, int sortAscending) {
        return edgeApi.getStorageFiles(teamId, pageCursor, recentFileId, type, category, sortType, sortAscending);
    }

    public Single<StorageInfo> getStorageInfo(long teamId) {
        return edgeApi.getStorageInfo(teamId);
    }

    public Single<InitNewsCountInfo> getTeamNewsCount(Long fixedFeedId, boolean feed, boolean message, boolean news, boolean note, boolean vote, boolean task, boolean schedule) {
        // The mask built by getNewsDataType selects which counters the server fills; fixedFeedId
        // may be null and is passed as is.
        int dataType = getNewsDataType(feed, message, news, note, vote, task, schedule);
        return edgeApi.getTeamNewsCount(dataType, fixedFeedId);
    }

    /**
     * Get teams of the current user.
     */
    public Single<List<TeamInfo>> getTeams() {
        // If the source completes with no value, a new empty ArrayList is emitted, so callers
        // never see an empty completion.
        return authApi.getTeams()
                .toSingle(new ArrayList<>());
    }

    public Single<FileList> getTrashFiles(long teamId, int pageCursor, long recentFileId, String category, int sortAscending) {
        return edgeApi.getTrashFiles(teamId, pageCursor, recentFileId, category, sortAscending);
    }

    /**
     * Propagates the feed id down to the replies' files and the feed's files.
     *
     * @param feedId   feed id
     * @param feedInfo feed info to be updated
     */
    public void propagateFeedInfo(long feedId, FeedInfo feedInfo) throws Exception {
        // Reply files are stamped first, each with the feed id and its reply's index. The feed's
        // own files then get only the feed id. Null replies or files lists throw a
        // NullPointerException, which fails the enclosing doOnSuccess.
        for (int i = 0; i < feedInfo.replies.size(); i++) {
            applyReplyRoomId(feedInfo.replies.get(i), feedId);
        }
        for (int i = 0; i < feedInfo.files.size(); i++) {
            feedInfo.files.get(i).feedId = feedId;
        }
    }

    /**
     * Propagates the feed id down to the replies' files and the feed's files.
     *
     * @param feedId   feed id
     * @param feedInfo feed info to be updated
     */
    public void propagateFeedInfoCopy(long feedId, FeedInfo feedInfo) throws Exception {
        // Same in-place stamping as propagateFeedInfo: reply files first, then the feed's own
        // files.
        for (int i = 0; i < feedInfo.replies.size(); i++) {
            applyReplyRoomId(feedInfo.replies.get(i), feedId);
        }
        for (int i = 0; i < feedInfo.files.size(); i++) {
            feedInfo.files.get(i).feedId = feedId;
        }
    }

    /**
     * Propagates the feed id down to the files of the reply.
     *
     * @param feedId        feed id
     * @param feedReplyInfo reply to be updated
     */
    public void propagateReplyInfo(long feedId, FeedReplyInfo feedReplyInfo) throws Exception {
        // A single reply needs only the reply-level stamping, so this delegates straight to
        // applyReplyRoomId.
        applyReplyRoomId(feedReplyInfo, feedId);
    }

    public SingleSource uploadFile(long teamId, MultipartBody.Part file) throws Exception {
        // The constant 1 is sent as given; the call runs on the file client with its long read
        // timeout.
        return fileApi.upload(teamId, 1, file);
    }

    public SingleSource uploadPremiumFile(long teamId, MultipartBody.Part file) throws Exception {
        // Same as uploadFile but through the premium endpoint of fileApi.
        return fileApi.uploadPremium(teamId, 1, file);
    }

    // Sets the feed id and the reply id on every file of the reply.
    public final void applyReplyRoomId(FeedReplyInfo feedReplyInfo, long feedId) {
        // replyId comes from the reply's index field, so files of different replies under one feed
        // can be told apart. An empty files list leaves nothing changed.
        for (FileInfo fileInfo : feedReplyInfo.files) {
            fileInfo.feedId = feedId;
            fileInfo.replyId = feedReplyInfo.index;
        }
    }

    public Completable likeFeed(long feedId) {
        // Unlike unlikeFeed, this calls one endpoint regardless of FeatureFlags.
        return edgeApi.likeFeed(feedId);
    }

    /**
     * @param roomId room id
     * @param title  room name
     * @param notice notice setting
     * @param stash  stash setting
     */
    public Completable changeRoomConfiguration(long roomId, String title, Boolean notice, Boolean stash) {
        // Tri-state Booleans become nullable Integers: null stays null, true becomes 1 and false
        // becomes 0. Example: notice=false, stash=null gives RoomConfiguration(title, 0, null).
        RoomConfiguration roomConfiguration = new RoomConfiguration(title, notice == null ? null : notice ? 1 : 0, stash == null ? null : stash ? 1 : 0);
        if (FeatureFlags.INSTANCE.isNhTeam()) {
            return edgeApi.changeRoomConfigurationForNH(roomId, roomConfiguration);
        } else {
            return edgeApi.changeRoomConfiguration(roomId, roomConfiguration);
        }
    }

    public Completable moveCloudFileToTrash(long teamId, List<String> ids) {
        // The ids are wrapped in a CloudFileIdRequest body; there is no NH branch here.
        return edgeApi.moveCloudFileToTrash(teamId, new CloudFileIdRequest(ids));
    }

    public final MultipartBody.Part createFilePart(File file, String mimeType, ProgressRequestBody.ProgressListener listener) {
        // OkHttp's MediaType.parse returns null for a malformed type string, and the body is then
        // created with a null media type.
        MediaType mediaType = MediaType.parse(mimeType);
        if (file == null) {
            // The null check runs before the progress body is built, so a null file fails fast
            // with this message.
            throw new NullPointerException("content == null");
        }
        ProgressRequestBody requestBody = new ProgressRequestBody(mediaType, file, listener);
        try {
            // The part name is always "files[]", and the file name is URL-encoded as UTF-8.
            // Example: "my report.pdf" becomes "my+report.pdf". UTF-8 is a charset every Java
            // platform must support, so the null return in the catch is not reached in practice.
            return MultipartBody.Part.createFormData("files[]", URLEncoder.encode(file.getName(), "UTF-8"), requestBody);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Bit mask of the requested news types.
    public final int getNewsDataType(boolean feed, boolean message, boolean news, boolean note, boolean vote, boolean task, boolean schedule) {
        // Flags add as feed 1, message 2, news 4, note 16, vote 32, task 64 and schedule 128; 8 is
        // never set. Note counts only when AppSettings.noteCountEnabled is true. Example: feed and
        // vote give 1 + 32 = 33.
        return (feed ? 1 : 0) + (message ? 2 : 0) + (news ? 4 : 0) + (AppSettings.noteCountEnabled.booleanValue() && note ? 16 : 0)
                + (vote ? 32 : 0) + (task ? 64 : 0) + (schedule ? 128 : 0);
    }

    public Single<CreateFolderResponse> createFolder(long teamId, String base, FolderNameRequest name) {
        // Pure pass-through; base and the name request go to the endpoint unchanged.
        return edgeApi.createFolder(teamId, base, name);
    }

    /**
     * Pin or unpin a room.
     *
     * @param roomId room id
     * @param pin    pin for pinning or unpinning
     */
    public Completable pinChatRoom(long roomId, int pin) {
        // pin is sent unchanged; only the endpoint choice depends on the NH flag.
        if (FeatureFlags.INSTANCE.isNhTeam()) {
            return edgeApi.pinChatRoomForNH(roomId, pin);
        } else {
            return edgeApi.pinChatRoom(roomId, pin);
        }
    }

    public final JSONObject buildReplyJson(String content, List<Long> tagUserIds, List<Long> tagFeeds, List<String> fileIds) {
        JSONObject jsonRequestObj = new JSONObject();
        try {
            // content is always written; the tag keys below are added only for non-null, non-empty
            // lists.
            jsonRequestObj.put("content", content);
            if (tagUserIds != null && !tagUserIds.isEmpty()) {
                jsonRequestObj.put("tagusers", new JSONArray(tagUserIds));
            }
            if (tagFeeds != null && !tagFeeds.isEmpty()) {
                jsonRequestObj.put("tagfeeds", new JSONArray(tagFeeds));
            }
            // A null fileIds adds no file key. Exactly one id is sent as the scalar "id", and any
            // other size, including an empty list, is sent as the "ids" array. Example: ["a","b"]
            // gives "ids": ["a","b"].
            if (fileIds != null) {
                if (fileIds.size() == 1) {
                    jsonRequestObj.put("id", fileIds.get(0));
                } else  {
                    jsonRequestObj.put("ids" , new JSONArray(fileIds));
                }
            }
        } catch (JSONException e) {
            // A JSONException is only printed, and the partly filled object is still returned and
            // sent.
            e.printStackTrace();
        }
        return jsonRequestObj;
    }

    /**
     * Send a message.
     *
     * @param roomId              room id
     * @param messageId           message id
     * @param content             message content
     * @param tagFeedIds          linked feed ids
     * @param extras              extra info
     * @param parentMessageId     parent message id in case the message is a reply
     * @param voteCreationRequest request object to create vote message
     */
    public Single<Long> postMessage(long roomId, int messageId, String content, List<Long> tagFeedIds, Extras extras, Long parentMessageId, VoteCreationRequest voteCreationRequest) {
        if (tagFeedIds != null && tagFeedIds.isEmpty()) {
            // Send null instead of an empty list.
            tagFeedIds = null;
        }
        // The server's messageId is the only value emitted; the int messageId argument is passed
        // to the endpoint as given.
        return edgeApi.postMessage(roomId, messageId, new PostMessageRequest(content, tagFeedIds, extras, parentMessageId, voteCreationRequest))
                .map(response -> response.messageId);
    }

    public Completable deleteFiles(long teamId, List<String> ids) {
        String encodedIds;
        try {
            // Ids are joined with commas before encoding, so the commas themselves become %2C.
            // Example: ["a1","b2"] becomes "a1%2Cb2", and an empty list becomes "".
            encodedIds = URLEncoder.encode(TextUtils.join(",", ids), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Encoding failure is reported through the returned Completable rather than thrown to
            // the caller.
            return Completable.error(e);
        }
        if (FeatureFlags.INSTANCE.isNhTeam()) {
            return edgeApi.deleteFilesForNH(teamId, encodedIds);
        } else {
            return edgeApi.deleteFiles(teamId, encodedIds);
        }
    }

    public Completable putBlockNoticeSetting(PutBlockNoticeRequest putBlockNoticeRequest) {
        // Goes through pushTokenApi, so it uses the push client and host rather than the edge
        // service.
        if (FeatureFlags.INSTANCE.isNhTeam()) {
            return pushTokenApi.putBlockNoticeSettingForNH(putBlockNoticeRequest);
        } else {
            return pushTokenApi.putBlockNoticeSetting(putBlockNoticeRequest);
        }
    }

    public Completable deleteNoti(int feedTypeId, Long feedId, Integer status, Long uId) {
        // Four endpoints are possible: a null feedId picks the overload without a feed id, and the
        // NH flag picks the variant. status and uId are passed through even when null.
        if (feedId != null) {
            if (FeatureFlags.INSTANCE.isNhTeam()) {
                return edgeApi.deleteNotiForNH(feedTypeId, feedId, status, uId);
            } else {
                return edgeApi.deleteNoti(feedTypeId, feedId, status, uId);
            }
        } else {
            if (FeatureFlags.INSTANCE.isNhTeam()) {
                return edgeApi.deleteNotiForNH(feedTypeId, status, uId);
            } else {
                return edgeApi.deleteNoti(feedTypeId, status, uId);
            }
        }
    }

    public Completable renameFileFolder(long teamId, String objectId, FolderNameRequest name) {
        // objectId and the name request are sent unchanged; only the endpoint depends on the NH
        // flag.
        if (FeatureFlags.INSTANCE.isNhTeam()) {
            return edgeApi.renameFileFolderForNH(teamId, objectId, name);
        } else {
            return edgeApi.renameFileFolder(teamId, objectId, name);
        }
    }

    public Completable deletePermanentlyOnTrash(long teamId, List<String> ids) {
        // Both variants receive the ids wrapped in a fresh CloudFileIdRequest.
        if (FeatureFlags.INSTANCE.isNhTeam()) {
            return edgeApi.deletePermanentlyOnTrashForNH(teamId, new CloudFileIdRequest(ids));
        } else {
            return edgeApi.deletePermanentlyOnTrash(teamId, new CloudFileIdRequest(ids));
        }
    }

    /**
     * Restore files from the trash.
     */
    public Completable restoreTrashFiles(long teamId, List<String> ids) {
        // Both variants receive the ids wrapped in a fresh CloudFileIdRequest.
        if (FeatureFlags.INSTANCE.isNhTeam()) {
            return edgeApi.restoreTrashFilesForNH(teamId, new CloudFileIdRequest(ids));
        } else {
            return edgeApi.restoreTrashFiles(teamId, new CloudFileIdRequest(ids));
        }
    }

    /**
     * Delete all the files in the trash.
     */
    public Completable deleteTrashAll(long teamId) {
        // Takes only the team id; both variants empty that team's trash.
        if (FeatureFlags.INSTANCE.isNhTeam()) {
            return edgeApi.deleteTrashAllForNH(teamId);
        } else {
            return edgeApi.deleteTrashAll(teamId);
        }
    }

    public Single<CloudSearchResult> searchCloud(long teamId, int pageCursor, int limit, String keyword, String sortType) {
        // The single keyword is wrapped in a one-element list. Note the argument order: limit is
        // passed before pageCursor, followed by the fixed "modified", 1, 1, and sortType last.
        List<String> searchQuery = CollectionsKt.listOf(keyword);
        return edgeApi.searchCloud(teamId, limit, pageCursor, searchQuery, "modified", 1, 1, sortType);
    }

    /** The cloud search of the file search screen: from offset on, in the drive or (location "stash") the attachments. */
    public Single<CloudSearchResult> searchFileCloud(long teamId, long offset, int count, String keyword, String location) {
        // Same fixed "modified", 1, 1 arguments as searchCloud; location takes the last position
        // that searchCloud fills with sortType.
        return edgeApi.searchCloud(teamId, count, offset, CollectionsKt.listOf(keyword), "modified", 1, 1, location);
    }

    public Completable editReply(long feedId, String content, List<Long> tagUserIds, List<Long> tagFeeds, List<String> fileIds) {
        // The JSON from buildReplyJson is sent as a raw application/json body, so its key choices
        // (id versus ids) reach the server unchanged.
        JSONObject jsonRequestObj = buildReplyJson(content, tagUserIds, tagFeeds, fileIds);
        if (FeatureFlags.INSTANCE.isNhTeam()) {
            return edgeApi.editReplyForNH(feedId, RequestBody.create(MediaType.parse("application/json"), jsonRequestObj.toString()));
        } else {
            return edgeApi.editReply(feedId, RequestBody.create(MediaType.parse("application/json"), jsonRequestObj.toString()));
        }
    }

    public Single<List<ChatInfo>> searchMessages(long roomId, int pageCursor, long offset, String keywords, long onlyFromMe) {
        // A positive onlyFromMe is sent as is, while 0 or a negative value sends null. Example: 42
        // sends 42, and 0 sends null.
        return edgeApi.searchMessages(roomId, pageCursor, offset, keywords, onlyFromMe > 0L ? Long.valueOf(onlyFromMe) : null)
                .map(chats -> chats.messages);
    }

    public Completable exitFeedGroup(long groupId) {
        // Both variants take only the group id and emit no value.
        if (FeatureFlags.INSTANCE.isNhTeam()) {
            return edgeApi.exitFeedGroupForNH(groupId);
        } else {
            return edgeApi.exitFeedGroup(groupId);
        }
    }

    public Single<List<NoteSearchEntry>> searchNotes(long teamId, int pageCursor, long lastNoticeId, boolean inbox, String keywords) {
        // The boolean picks the same strings that MailBox carries: true gives "inbox" and false
        // gives "sent".
        String optKey = inbox ? "inbox" : "sent";
        // lastNoticeId is a primitive here, so unlike getNotes there is no recent-page fallback.
        return edgeApi.searchNotes(teamId, pageCursor, lastNoticeId, keywords, optKey)
                .map(NoteSearchResult::getNotes);
    }

    /**
     * Exits the room.
     *
     * @param roomId room id
     */
    public Completable exitRoom(long roomId, String category, boolean withClause) {
        if ("teamup".equals("mode")) {
            return edgeApi.exitRoomLegacy(roomId, category);
        } else {
            // withClause is sent as 1 or 0; category is passed through unchanged.
            if (FeatureFlags.INSTANCE.isNhTeam()) {
                return edgeApi.exitRoomForNH(roomId, category, withClause ? 1 : 0);
            } else {
                return edgeApi.exitRoom(roomId, category, withClause ? 1 : 0);
            }
        }
    }

    public Completable setFeedGroup(Long groupId, Integer first, Integer second, Integer third, Integer fourth) {
        if (FeatureFlags.INSTANCE.isNhTeam()) {
            // The four nullable Integers go into SetFeedGroupRequest in argument order; a null
            // groupId reaches the endpoint as null.
            return edgeApi.setFeedGroupForNH(groupId, new SetFeedGroupRequest(first, second, third, fourth));
        } else {
            return edgeApi.setFeedGroup(groupId, new SetFeedGroupRequest(first, second, third, fourth));
        }
    }

    public Single<List<FeedInfo>> getBookmarkFeeds(int currentSize, int fetchSize, Long fixedFeedId, Long type, Long fromId, Long toId, Integer readStatus, Integer noMyPost, String sort) {
        // A null fixedFeedId picks the overload without it. Each mapped feed then gets its media
        // files from getFeedFiles. A failed file fetch yields an empty list, so one feed's error
        // does not fail the whole list. Feeds with mediaCount 0 make no file request.
        return (fixedFeedId == null
                ? edgeApi.getBookmarkFeeds(currentSize, Integer.valueOf(fetchSize), type, fromId, toId, readStatus, noMyPost, sort)
                : edgeApi.getBookmarkFeeds(currentSize, fetchSize, fixedFeedId.longValue(), type, fromId, toId, readStatus, noMyPost, sort)).map(FeedListMapper.INSTANCE)
                .flatMapObservable(Observable::fromIterable)
                .flatMap(feedInfo -> getFeedFiles(feedInfo.feedId, feedInfo.mediaCount, "media").onErrorReturnItem(Collections.emptyList())
                .toObservable(), (feedInfo, files) -> {
                    // The combiner replaces the feed's files list with the fetched media before
                    // the feed is collected by toList.
                    feedInfo.files = files;
                    return feedInfo;
                })
                .toList();
    }

    public Completable unlikeFeed(long feedId) {
        // Both variants take only the feed id and emit no value.
        if (FeatureFlags.INSTANCE.isNhTeam()) {
            return edgeApi.unlikeFeedForNH(feedId);
        } else {
            return edgeApi.unlikeFeed(feedId);
        }
    }

    public Single<Integer> getNewsCount(Long fixedFeedId) {
        // Only the feed flag is set, giving mask 1; the result is read from newsgroupCount.
        return getTeamNewsCount(fixedFeedId, true, false, false, false, false, false, false)
                .map(info -> info.newsgroupCount);
    }

    public Single<SubscriptionResult> unsubscribeFeedGroup(long groupId) {
        // Both variants take only the group id and emit the server's SubscriptionResult.
        if (FeatureFlags.INSTANCE.isNhTeam()) {
            return edgeApi.unsubscribeFeedGroupForNH(groupId);
        } else {
            return edgeApi.unsubscribeFeedGroup(groupId);
        }
    }

    // Fetches at most 100 files of the feed.
    public Single<List<FileInfo>> getFeedFiles(long feedId, int count, String query) {
        // Only exactly zero short-circuits, without a request; a negative count is passed on
        // unchanged by Math.min. Example: count 250 requests 100 files, and each emitted file gets
        // feedId set.
        if (count == 0) {
            return Single.just(Collections.emptyList());
        }
        return edgeApi.getFeedFiles(feedId, Math.min(100, count), query)
                .map(files -> files.files)
                .flatMapObservable(Observable::fromIterable)
                .doOnNext(file -> file.feedId = feedId)
                .toList();
    }

    public Completable updateFeedGroupSetting(long groupId, UpdateFeedGroupSettingRequest request) {
        // The request object is passed unchanged to either variant.
        if (FeatureFlags.INSTANCE.isNhTeam()) {
            return edgeApi.updateFeedGroupSettingForNH(groupId, request);
        } else {
            return edgeApi.updateFeedGroupSetting(groupId, request);
        }
    }

    public Single<FeedGroupInfo> getFeedGroupInfo(long groupId) {
        // null is passed as the second argument, where getFeedGroupInfoDetail passes 1. Both
        // overwrite feedGroupId with the requested id.
        return edgeApi.getFeedGroupInfo(groupId, null)
                .doOnSuccess(info -> info.feedGroupId = groupId);
    }

    public Single<FeedGroupExitCondition> getFeedGroupExitCondition(long groupId) {
        // Both variants take only the group id and emit the exit condition.
        if (FeatureFlags.INSTANCE.isNhTeam()) {
            return edgeApi.getFeedGroupExitConditionForNH(groupId);
        } else {
            return edgeApi.getFeedGroupExitCondition(groupId);
        }
    }

    public Single<FileList> getFeedGroupFiles(long groupId, int pageCursor, long recentFileId, String type, String category, int sortType, int sortAscending) {
        // The trailing constant 1 is always sent; the other arguments pass through.
        return edgeApi.getFeedGroupFiles(groupId, pageCursor, recentFileId, type, category, sortType, sortAscending, 1);
    }

    public Single<FeedGroupInfo> getFeedGroupSetting(long groupId) {
        // Pure pass-through; unlike getFeedGroupInfo, the result is not stamped with the group id.
        return edgeApi.getFeedGroupSetting(groupId);
    }

    public Single<FeedGroupInfo> getFeedGroupInfoDetail(long groupId) {
        // Same call as getFeedGroupInfo with 1 as the second argument, and the same feedGroupId
        // stamping.
        return edgeApi.getFeedGroupInfo(groupId, 1)
                .doOnSuccess(info -> info.feedGroupId = groupId);
    }

    /**
     * Gets the feed group list.
     *
     * @param teamId team id
     */
    public Single<List<FeedGroupInfo>> getFeedGroups(long teamId) {
        // Only the feedGroups list of the response is emitted.
        return edgeApi.getFeedGroups(teamId)
                .map(groups -> groups.feedGroups);
    }

    /**
     * Gets likes of the feed.
     *
     * @param feedId          feed id
     * @param type
     * @param lastLikeEntryId
     */
    public Single<Likes> getFeedLikes(long feedId, int type, long lastLikeEntryId) {
        // Pure pass-through; type and lastLikeEntryId go to the endpoint unchanged.
        return edgeApi.getFeedLikes(feedId, type, lastLikeEntryId);
    }

    public Single<Integer> getFeedNewsCount(Long fixedFeedId) {
        // Only the news flag is set, giving mask 4; the result is read from informFeedCount.
        return getTeamNewsCount(fixedFeedId, false, false, true, false, false, false, false)
                .map(info -> info.informFeedCount);
    }

    public Single<FeedReplyInfo> getFeedReplyInfo(long feedId, long replyId) {
        // Any exception from propagateReplyInfo inside doOnSuccess turns the Single into an error
        // instead of emitting the reply.
        return edgeApi.getFeedReplyInfo(feedId, replyId)
                .doOnSuccess(reply -> propagateReplyInfo(feedId, reply));
    }

    /**
     * Get feed info of a specified feed.
     *
     * @param feedId feed id
     */
    public Single<FeedInfo> getFeedSummary(long feedId) {
        // The feed is mutated in place before emission, so subscribers see files already stamped
        // with the feed and reply ids.
        return edgeApi.getFeedSummary(feedId, 0)
                .doOnSuccess(feedInfo -> propagateFeedInfo(feedId, feedInfo));
    }

    /**
     * Gets feeds together with their media files.
     *
     * @param fetchSize feeds counts to fetch
     */
    public Single<List<FeedInfo>> getFeeds(int currentSize, int fetchSize, Long fixedFeedId, Long type, Long fromId, Long toId, Integer readStatus, Integer noMyPost, String sort) {
        // Same pipeline as getBookmarkFeeds but against the feed endpoints: pick the overload by
        // fixedFeedId, map, fetch media per feed with errors turned into empty lists, attach, and
        // collect.
        return (fixedFeedId == null
                ? edgeApi.getFeeds(currentSize, Integer.valueOf(fetchSize), type, fromId, toId, readStatus, noMyPost, sort)
                : edgeApi.getFeeds(currentSize, fetchSize, fixedFeedId.longValue(), type, fromId, toId, readStatus, noMyPost, sort)).map(FeedListMapper.INSTANCE)
                .flatMapObservable(Observable::fromIterable)
                .flatMap(feedInfo -> getFeedFiles(feedInfo.feedId, feedInfo.mediaCount, "media").onErrorReturnItem(Collections.emptyList())
                .toObservable(), (feedInfo, files) -> {
                    feedInfo.files = files;
                    return feedInfo;
                })
                .toList();
    }

    /**
     * value is the wire string that getNotes sends as the filter parameter.
     */
    public enum NoticeFilter {
        ALL("all"),
        UNREAD("unread"),
        RESERVE("reserve");

        public String value;

        NoticeFilter(String value) {
            this.value = value;
        }
    }

    /**
     * value is the wire string that getNotes sends as the mail box parameter.
     */
    public enum MailBox {
        INBOX("inbox"),
        SENT("sent");

        public String value;

        MailBox(String value) {
            this.value = value;
        }
    }

    /**
     * getNotes turns these into wire values; RECENT, like a null anchor id, selects the
     * recent-notes endpoint.
     */
    public enum PageDirection {
        RECENT,
        BEFORE,
        AFTER
    }
}
