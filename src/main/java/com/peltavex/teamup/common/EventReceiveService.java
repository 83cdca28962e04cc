/*
 * Long-polls an event endpoint while the app is in the foreground and acts on the returned events.
 * poll cancels any call still open in the shared static eventCall and enqueues a new request. A
 * response reschedules poll at once when events arrived and after idleTime otherwise, and a failed
 * call that was not cancelled retries after three seconds. Dispatcher-type events go to
 * NotificationDispatcher; password, approval, exit, block and drop events that concern the current
 * user refresh data or restart the app, and every non-dispatched event then reaches EventHub.
 * onCreate builds the client and EventApi that poll needs, so poll cannot run before it.
 */
package com.peltavex.teamup.common;

import kotlin.Unit;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.peltavex.teamup.api.retrofit.EventApi;
import com.peltavex.teamup.data.model.EventInfo;
import com.peltavex.teamup.data.model.Events;
import com.peltavex.teamup.rnc.R;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.AppSettings;
import unnamed.ApprovalTeamLoader;
import io.reactivex.internal.operators.completable.CompletableFromSingle;
import io.reactivex.CompletableSource;
import unnamed.ConfigPref;
import unnamed.DatabaseHelper;
import io.reactivex.internal.operators.completable.CompletableEmpty;
import unnamed.EventHub;
import unnamed.NotificationDispatcher;
import unnamed.PollingService;
import unnamed.ProfileRepository;
import unnamed.SchedulerProvider;
import unnamed.NetworkUtils;
import io.reactivex.internal.functions.Functions;
import unnamed.TeamInfoLoader;
import unnamed.TeamOrganizationCounter;
import unnamed.TeamRepositoryHolder;
import unnamed.TokenAuthenticator;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class EventReceiveService extends PollingService {

    //region Static Class Method
    public static Call<Events> eventCall;

    /**
     * Bridge used by the delayed Handler callbacks to start the next round on the given instance.
     */
    public static void schedulePoll(EventReceiveService self) {
        self.poll();
    }

    /**
     * True when a call exists and has not been cancelled; a call that simply finished still
     * counts.
     */
    public static boolean isPolling() {
        return eventCall != null && !eventCall.isCanceled();
    }

    /**
     * Log sink for the HTTP logging interceptor; it discards messages, and the interceptor level
     * is NONE as well.
     */
    public static void logHttp(String message) {}
    //endregion

    //region Variables
    public ConfigPref preferences;
    public TeamInfoLoader organizationRepository;
    public EventHub eventTracker;
    public TeamRepositoryHolder teamRepository;
    public TeamOrganizationCounter blockRepository;
    public DatabaseHelper database;
    public ProfileRepository session;
    public ApprovalTeamLoader mainScheduler;
    public NotificationDispatcher eventProcessor;

    public CompositeDisposable disposables = new CompositeDisposable();

    public EventApi eventApi;
    /**
     * Milliseconds to wait before the next poll when a response carried no events.
     */
    public long idleTime;
    //endregion

    //region Lifecycle
    @Override
    public void onCreate() {
        super.onCreate();

        // Both settings are stored in seconds; the defaults give a 30,000 ms connect, read and
        // write timeout and a 1,000 ms idle delay.
        long timeoutMillis = preferences.sharedPreferences.getInt("LP_WAIT_TIMEOUT", 30) * 1000;
        idleTime = preferences.sharedPreferences.getInt("LP_IDLE_TIME", 1) * 1000;

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(EventReceiveService::logHttp);
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // The client does not retry on connection failure; failures reach onFailure, which
        // reschedules poll itself. TokenAuthenticator is used both as an interceptor and as the
        // authenticator for auth challenges.
        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .addInterceptor(TokenAuthenticator.instance)
                .addInterceptor(loggingInterceptor)
                .authenticator(TokenAuthenticator.instance)
                .retryOnConnectionFailure(false)
                .build();

        // The host for EventApi is read from a string resource.
        String eventHost = TeamUPApplication.instance.appContext.getString(R.string.event_host_name);

        Retrofit.Builder retrofitBuilder = NetworkUtils.configureRetrofitBuilder(NetworkUtils.newRetrofitBuilder(eventHost, okHttpClient));
        Moshi.Builder moshiBuilder = new Moshi.Builder();
        KotlinJsonAdapterFactory adapterFactory = new KotlinJsonAdapterFactory();
        // Moshi gets the Kotlin reflection adapter factory, and the resulting Retrofit creates the
        // EventApi that poll calls.
        eventApi = (EventApi) NetworkUtils.createApi(
                NetworkUtils.buildWithMoshi(moshiBuilder.add(adapterFactory),
                        "Moshi.Builder()\n        \u2026ctory())\n        .build()", retrofitBuilder),
                "Retrofit.Builder()\n     \u2026e())\n            .build()",
                EventApi.class
        );
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        poll();
        // START_STICKY asks the system to recreate the service after it is killed; each start
        // command begins a round through poll.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // A cancelled call reaches onFailure, which then schedules nothing, so the loop ends here.
        if (isPolling()) {
            eventCall.cancel();
        }
        super.onDestroy();
        // Disposes team and profile refreshes still running.
        this.disposables.clear();
    }
    //endregion

    public final Boolean isCurrentUserInvolved(EventInfo eventItem) {
        // Without user data the event cannot concern the current user.
        if (eventItem.user == null || eventItem.user.userIds == null)
            return false;

        // Membership test against the current user's index from the session.
        return eventItem.user.userIds.contains(this.session.getMyIndexNow());
    }

    //region Delegate Methods
    public void onEventsEmpty(List resultList) throws Exception {
        // Receives the approval-team list after an exit or block; only an empty list sends the app
        // home or logs out.
        if (resultList.size() == 0) {
            TeamUPApplication.instance.goToHomeOrLogout(this, true);
        }
    }

    public void onEventError(Throwable errArg2) throws Exception {
        // Error path of the exit and block refresh chain; shows a short toast.
        Toast.makeText(this, R.string.occur_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Completion callback of the approval refresh; the refresh itself is the work, so nothing more
     * happens.
     */
    public static void onTeamSettled() throws Exception {

    }

    public static void onTeamSettledAfterError() throws Exception {

    }

    /**
     * Drops the organization count so the chain continues to the profile refresh whatever the
     * count.
     */
    public static CompletableSource mapToEmpty(Integer it) throws Exception {
        return CompletableEmpty.INSTANCE;
    }
    //endregion

    //region Private Method
    public final void poll() {
        // 동작중일때에만 롱폴링을 실행함.
        if (!TeamUPApplication.instance.isAppInForeground()) return;

        // Only one long poll stays open: an unfinished previous call is cancelled before a new one
        // replaces it in the static field.
        if (isPolling()) {
            eventCall.cancel();
        }

        eventCall = eventApi.getEvents();
        eventCall.enqueue(new Callback<Events>() {

            @Override
            public void onResponse(Call<Events> call, Response<Events> response) {
                // Default wait between rounds; it becomes 0 below when events arrived.
                long delay = idleTime;
                if (response.body() != null) {
                    List<EventInfo> eventList = response.body().events;
                    if (eventList != null && !eventList.isEmpty()) {
                        // Only the last event of each type is handled
                        HashMap<String, EventInfo> filterResult = new HashMap<>();
                        // put overwrites, so for a list typed A, B, A the second A is kept;
                        // iteration over the keys does not follow list order.
                        for (EventInfo e : eventList) {
                            filterResult.put(e.type, e);
                        }
                        for (String type : filterResult.keySet()) {
                            EventInfo eventItem = filterResult.get(type);

                            // Stops handling the remaining events once the app leaves the
                            // foreground; the next poll is still scheduled below.
                            if(!TeamUPApplication.instance.isAppInForeground()) break;

                            // Dispatcher types are handed off and skip both the type checks and
                            // eventTracker.
                            if (NotificationDispatcher.notifyTypes.contains(eventItem.type)) {
                                eventProcessor.dispatch(EventReceiveService.this, eventItem);
                                continue;
                            }

                            if (eventItem.type.equalsIgnoreCase("user.password")) {
                                // The password-changed flag is stored before the restart, so it is
                                // already set when the splash screen runs.
                                boolean isForMe = (eventItem.user.userId == session.getMyIndexNow());

                                if (isForMe) {
                                    AppSettings.instance.setPasswordChanged(true);
                                    TeamUPApplication.instance.restartToSplash();
                                }
                            } else if (eventItem.type.equalsIgnoreCase("user.approval")) {
                                if (isCurrentUserInvolved(eventItem)) {
                                    long teamId = eventItem.user.teamId;
                                    Disposable subscription;
                                    // A count of -1 for organization data chooses a full team
                                    // load; otherwise the team is fetched again. Either way the
                                    // user's profile is then refreshed from the server.
                                    if (database.countByType(teamId, "organization") == -1) {
                                        subscription = new CompletableFromSingle<>(organizationRepository.loadTeam(new TeamInfoLoader.TeamIndexParam(teamId))).andThen(session.getRemoteMyProfileInfo().ignoreElement()).compose(SchedulerProvider.completable).subscribe(EventReceiveService::onTeamSettled, Throwable::printStackTrace);
                                    } else {
                                        subscription = new CompletableFromSingle<>(teamRepository.getTeamRepository().fetchTeam(teamId).doOnSuccess(Functions.emptyConsumer())).andThen(session.getRemoteMyProfileInfo().ignoreElement()).compose(SchedulerProvider.completable).subscribe(EventReceiveService::onTeamSettledAfterError, Throwable::printStackTrace);
                                    }
                                    // Kept in disposables so onDestroy can dispose it.
                                    disposables.add(subscription);
                                }
                            } else if (eventItem.type.equalsIgnoreCase("user.exit") || eventItem.type.equalsIgnoreCase("user.block")) {
                                if (isCurrentUserInvolved(eventItem)) {
                                    Single<Integer> localDisposable;
                                    // Only a block counts the team's organizations first; an exit
                                    // starts from Single.just(0), and mapToEmpty discards either
                                    // value.
                                    if (eventItem.type.equalsIgnoreCase("user.block")) {
                                        localDisposable = blockRepository.countTeamOrganizations(new TeamOrganizationCounter.TeamCountParam(new TeamOrganizationCounter.TeamMode.TeamIndexMode(eventItem.user.teamId)));
                                    } else {
                                        localDisposable = Single.just(0);
                                    }
                                    // Runs the optional count, a profile refresh, then loads the
                                    // approval teams, whose list decides in onEventsEmpty whether
                                    // the user goes home or is logged out; any error shows a
                                    // toast.
                                    Disposable subscription = localDisposable.flatMapCompletable(EventReceiveService::mapToEmpty)
                                            .andThen(session.getRemoteMyProfileInfo().ignoreElement())
                                            .andThen(mainScheduler.loadApprovalTeams(Unit.INSTANCE))
                                            .compose(SchedulerProvider.single)
                                            .subscribe(result -> onEventsEmpty((List) result), error -> onEventError((Throwable) error));
                                    disposables.add(subscription);
                                }
                            } else if (eventItem.type.equalsIgnoreCase("user.drop")) {
                                boolean isForMe = (eventItem.user.userId == session.getMyIndexNow());

                                if (isForMe) {
                                    // The toast is shown before the return to the splash screen.
                                    Toast.makeText(EventReceiveService.this, R.string.alert_dropped_user_logout, Toast.LENGTH_SHORT).show();
                                    TeamUPApplication.instance.restartToSplash();
                                }
                            }
                            // Every event not dispatched above reaches here, including types
                            // without a branch and events that did not concern the current user.
                            eventTracker.handleEvent(eventItem);
                        }
                        // Events arrived, so the next poll starts without waiting.
                        delay = 0;
                    }
                }

                // Retrofit delivers this callback on the main thread, where the Handler posts the
                // next round; a null body also reaches here with the idle delay.
                new Handler().postDelayed(() -> schedulePoll(EventReceiveService.this), delay);
            }

            @Override
            public void onFailure(Call<Events> call, Throwable t) {
                // Cancelled calls come from poll replacing the call or from onDestroy;
                // rescheduling them would start a second loop or keep a stopped service polling.
                if (!call.isCanceled()) {
                    // Network and server failures retry after 3,000 ms.
                    new Handler().postDelayed(() -> schedulePoll(EventReceiveService.this), 3000);
                }
            }
        });
    }
    //endregion
}
