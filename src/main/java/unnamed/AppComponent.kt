/*
 * Each shared class is a lazy property built on first read from other lazy properties, so reading
 * one builds its whole chain of dependencies once, and later reads return the same instances. Some
 * of them read the statics DatabaseHelper.instance and AppSettings.instance rather than
 * properties, which is why inject(application) forces appSettings first. Every builder in Hilt's
 * component chain returns this object, so all screens and services share one graph. They receive
 * their fields through inject(Any), which looks up a class's injector by name. The note screens
 * get their view models through a map of factories keyed by class name, each fed the saved state
 * handle of the screen asking for it.
 */
package unnamed

import javax.inject.Provider
import android.app.Activity
import android.app.Application
import android.app.Service
import androidx.fragment.app.Fragment
import com.peltavex.teamup.common.TeamUPApplication
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import com.peltavex.teamup.domain.CheckCurrentAppVersion
import com.peltavex.teamup.ui.splash.SplashActivity
import com.peltavex.teamup.contacttracing.ContactTracingActivity
import com.peltavex.teamup.ui.note.post.NotePostActivity
import com.peltavex.teamup.ui.note.search.NoteSearchActivity
import com.peltavex.teamup.ui.teamswitch.TeamSwitchDialogActivity
import com.peltavex.teamup.ui.timeline.user.TimeLineUserMainActivity
import com.peltavex.teamup.ui.todo.changelog.TodoChangeLogActivity
import com.peltavex.teamup.ui.todo.changelog.TodoModifyChangeLogActivity
import com.peltavex.teamup.ui.todo.box.TodoBoxActivity
import com.peltavex.teamup.ui.todo.post.PostTodoActivity
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.peltavex.teamup.domain.note.DeleteNote
import com.peltavex.teamup.domain.note.GetNoteDetail
import com.peltavex.teamup.domain.note.RetrieveNote
import com.peltavex.teamup.ui.note.detail.NoteDetailAndroidViewModel
import com.peltavex.teamup.ui.note.list.NoteListAndroidViewModel
import com.peltavex.teamup.ui.note.list.receive.NoteInboxAndroidViewModel
import com.peltavex.teamup.ui.note.list.send.NoteSentAndroidViewModel
import com.peltavex.teamup.ui.note.post.NotePostAndroidViewModel
import com.peltavex.teamup.ui.note.post.files.NotePostFileAndroidViewModel
import com.peltavex.teamup.ui.note.post.invite.cc.NotePostInviteCcAndroidViewModel
import com.peltavex.teamup.ui.note.post.invite.receiver.NotePostInviteReceiverAndroidViewModel
import com.peltavex.teamup.ui.note.post.restore.NotePostRestoreAndroidViewModel
import com.peltavex.teamup.ui.note.search.NoteSearchAndroidViewModel
import com.peltavex.teamup.ui.note.search.inbox.NoteSearchInboxViewModel
import com.peltavex.teamup.ui.note.search.sent.NoteSearchSentViewModel
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory

/**
 * The app's dependency graph, made by hand. It creates each shared class once, on first use, and
 * fills the fields of the application, of its lifecycle callbacks and of the screens and services
 * handed to it. The one object also stands for each Hilt component that Hilt's component managers
 * reach from the application (retained, activity, fragment and service components), so the
 * injection bases find it by generatedComponent().
 */
class AppComponent(val app: TeamUPApplication) : CompositeBaseListener(), GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    ActivityRetainedComponentBuilder, ActivityRetainedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint, ActivityComponentBuilder, ActivityComponent,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint, FragmentComponentBuilder, FragmentComponent,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint, ServiceComponentBuilder, ServiceComponent,
    DefaultViewModelFactories.ActivityEntryPoint, DefaultViewModelFactories.FragmentEntryPoint,
    SplashActivityComponent, ResultHandler, EventCallback, FragmentInjector, NoteSearchActivityInjector,
    NotePostActivityBinder, TeamSwitchDialogActivityInjector, TodoChangeLogComponent,
    TodoModifyChangeLogInjector, TimelineUserCallback, ContactTracingActivityInjector,
    NoteFragment_GeneratedInjector, TodoBoxCallback, PostTodoBinder,
    ScheduleMainActivityInjector, TodoTextDetailViewActivityInjector {

    // ---- the shared classes ----

    val api by lazy { TeamUpApiClient(app, ApiConfig()) }
    /**
     * Built once on first read; inject(application) forces that read before anything uses
     * AppSettings.instance.
     */
    val appSettings by lazy { AppSettings(app) }
    /**
     * Reads AppSettings.instance rather than appSettings, so it depends on appSettings having been
     * built first.
     */
    val teamRepository by lazy { TeamRepository(api, DatabaseHelper.instance, AppSettings.instance) }
    /**
     * Reading profileRepository first also builds teamRepository and api, each only once.
     */
    val profileRepository by lazy { ProfileRepository(teamRepository) }
    val onlineStatusRepository by lazy { OnlineStatusRepository(api, DatabaseHelper.instance) }
    val teamUserRepository by lazy { TeamUserRepository(app, api, DatabaseHelper.instance, SimpleUserDataSource()) }
    val teamDepartmentRepository by lazy { TeamDepartmentRepository(DatabaseHelper.instance, api, onlineStatusRepository) }
    /**
     * For example, a first read here builds teamDepartmentRepository, onlineStatusRepository,
     * teamUserRepository, profileRepository, teamRepository and api, unless some already exist.
     */
    val organogramRepository by lazy {
        OrganogramRepositoryHelper(DatabaseHelper.instance, api, teamDepartmentRepository, teamUserRepository, profileRepository)
    }
    val roomRepository by lazy {
        // RoomMemberLoader and TeamUserNamesUseCase are created here and belong to this repository
        // alone.
        RoomRepository(DatabaseHelper.instance, appSettings, api,
            RoomMemberLoader(app, DatabaseHelper.instance, teamUserRepository, profileRepository, onlineStatusRepository),
            teamRepository, profileRepository, onlineStatusRepository, TeamUserNamesUseCase(teamUserRepository))
    }
    val configRepository by lazy { ConfigRepository(api) }
    val eventHub by lazy { EventHub(api, DatabaseHelper.instance) }
    val serverRepository by lazy { ServerRepository(api) }
    /**
     * FcmPreference and TokenPreference are constructed anew here, in blockNoticeRepository and in
     * loginRepository, so each holds its own instance.
     */
    val fcmTokenManager by lazy { FcmTokenManager(api, FcmPreference(), TokenPreference(), app) }
    val blockNoticeRepository by lazy { BlockNoticeRepository(api, AppSettings.instance, FcmPreference()) }
    /**
     * pushTokenManager and settingsFcmSync share the same blockNoticeRepository and
     * fcmTokenManager instances.
     */
    val pushTokenManager by lazy { PushTokenManager(blockNoticeRepository, fcmTokenManager) }
    val settingsFcmSync by lazy { SettingsFcmSync(blockNoticeRepository, fcmTokenManager) }
    /** Shows the notifications of pushed and polled events; one for the app, so repeats are skipped. */
    val notificationDispatcher by lazy {
        // NoteIndexStore and RoomAlertRepository are built only for this factory.
        val factory = NotificationFactory(DatabaseHelper.instance, AppSettings.instance, api, blockNoticeRepository,
            roomRepository, profileRepository, NoteIndexStore(app), RoomAlertRepository(DatabaseHelper.instance, roomRepository),
            teamUserRepository, teamRepository)
        // settings and infoHandler are set before the lazy returns, so the first reader already
        // sees them filled.
        NotificationDispatcher(factory, DatabaseHelper.instance).also {
            it.settings = profileRepository
            it.infoHandler = eventHub
        }
    }
    val checkCurrentAppVersion by lazy { CheckCurrentAppVersion(api) }
    val storagePermissionRequester by lazy { StoragePermissionRequester(StoragePermissions) }
    val updateStateManager by lazy { UpdateStateManager(app) }
    val loginRepository by lazy { LoginRepository(TokenPreference(), serverRepository) }
    val cacheStore by lazy { CacheStore(app) }
    val appLockProvider by lazy { AppLockProvider() }
    /** The people pickers' selections by key, shared by a screen and SelectUserActivity. */
    val selectionCache by lazy { SelectionCache() }
    /** people: the user statuses of each team, read once (the profile edit screen's choices). */
    val userStatusRepository by lazy { CountCache(api) }
    // Hilt's own lifecycle class is package-private: made through its factory by reflection.
    private val retainedLifecycle: ActivityRetainedLifecycle by lazy {
        // Made once, so getActivityRetainedLifecycle hands every screen the same lifecycle object.
        ActivityRetainedComponentManager_Lifecycle_Factory::class.java.getMethod("newInstance").invoke(null) as ActivityRetainedLifecycle
    }

    /**
     * No caching: each get runs create. provider { api } still yields one instance because api is
     * itself lazy, while a provider wrapping a constructor would build anew on each get.
     */
    private fun <T> provider(create: () -> T) = object : Provider<T> {
        override fun get(): T = create()
    }

    /**
     * Behaves like provider. lazyOf { ApprovalTeamLoader(teamRepository) } makes a new loader on
     * every get, while the teamRepository inside it stays shared.
     */
    private fun <T> lazyOf(create: () -> T) = object : Provider<T> {
        override fun get(): T = create()
    }

    // ---- what the application and its callbacks read ----

    fun inject(application: TeamUPApplication) {
        // the settings are made first: AppSettings.instance is read statically from here on
        System.identityHashCode(appSettings)
        // Wrapped in a provider, so the application builds api only when it first asks for it.
        application.eventRepository = provider { api }
        // SessionManager.current and DatabaseHelper.instance are read now, at injection time, not
        // on demand.
        application.sessionManager = SessionManager.current
        application.pushHelper = DatabaseHelper.instance
        application.cacheStore = cacheStore
        // The four providers are assigned before the callbacks object is handed to the
        // application.
        application.activityTracker = AppLockLifecycleCallbacks().also { callbacks ->
            callbacks._estSharedPreference = lazyOf { AppSettings.instance }
            callbacks._getTeams = lazyOf { ApprovalTeamLoader(teamRepository) }
            callbacks._getTeamTreeChange = lazyOf { GetTeamTreeChange(teamRepository) }
            callbacks._eventsDispatcher = lazyOf { eventHub }
        }
        application.lifecycleCallbacks = setOf<Application.ActivityLifecycleCallbacks>(ActivityLifecycleLogger())
        application.chatDatabaseProvider = provider { profileRepository }
        application.serverRepository = provider { serverRepository }
        application.appLockProvider = provider { appLockProvider }
        application.logoutUseCaseProvider = provider { fcmTokenManager }
        application.eventCacheProvider = provider { roomRepository }
        application.versionCheckerProvider = provider { checkCurrentAppVersion }
    }

    // ---- Hilt's component chain: every step is this one graph ----

    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = this
    /**
     * The same retained lifecycle is returned for every screen.
     */
    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = retainedLifecycle
    override fun activityComponentBuilder(): ActivityComponentBuilder = this
    /**
     * The activity argument is ignored: state held in the lazy properties is app-wide, not per
     * screen.
     */
    override fun activity(activity: Activity): ActivityComponentBuilder = this
    override fun fragmentComponentBuilder(): FragmentComponentBuilder = this
    override fun fragment(fragment: Fragment): FragmentComponentBuilder = this
    override fun serviceComponentBuilder(): ServiceComponentBuilder = this
    override fun service(service: Service): ServiceComponentBuilder = this
    /**
     * Closing the chain with this means each component Hilt asks for is this graph.
     */
    override fun build(): AppComponent = this

    /**
     * The view model factories of the Hilt screens: no view model is bound in the graph, so every
     * screen keeps its default factory and builds its view models itself.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(app, viewModelFactories.keys, ViewModelMap())

    /**
     * Hilt's view model map: the view models of the Hilt screens by class name, each made by its
     * factory with the saved state of the screen that asks for it.
     */
    val viewModelFactories: Map<String, ViewModelFactory> by lazy { noteViewModelFactories() }

    /** Hilt's view model component, made for one saved state: its map hands each view model on. */
    private inner class ViewModelMap : ViewModelComponentBuilder, ViewModelComponent, GeneratedComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        /**
         * Set by savedStateHandle before build, which Hilt's view model factory calls in that
         * order.
         */
        private lateinit var handle: SavedStateHandle
        /**
         * Stores the handle and returns this builder.
         */
        override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = also { it.handle = handle }
        /**
         * The handle is copied into a fresh map, so each built component keeps the handle it was
         * built for.
         */
        override fun build(): ViewModelComponent = ViewModelMap().also { it.handle = handle }
        /**
         * Providers are rebuilt on each call, and each get calls factory.create(handle), making a
         * new view model bound to this handle.
         */
        override fun getHiltViewModelMap(): Map<String, Provider<ViewModel>> =
            viewModelFactories.mapValues { (_, factory) -> provider { factory.create(handle) } }
    }

    // ---- the notes ----

    val noteRepository by lazy { NoteRepository(api, NoteWayRepository(ScheduleCacheHolder())) }

    /**
     * database and files are shared by every factory below. viewModelFactories is lazy, so they
     * are created once.
     */
    private fun noteViewModelFactories(): Map<String, ViewModelFactory> {
        val database = DatabaseHelper.instance
        val files = FileRepository(api, database)
        // Each get builds a new GetNoteDetail; the detail and restore factories both draw from
        // this provider.
        val getNoteDetail = Provider { GetNoteDetail(noteRepository, teamUserRepository, profileRepository) }
        // Each get builds a new NoteSearcher for the two search view models.
        val searcher = Provider { NoteSearcher(noteRepository, teamUserRepository) }
        // Keys are fully qualified class names, the form Hilt's view model map is looked up by.
        return mapOf(
            NoteListAndroidViewModel::class.java.name to NoteListViewModelFactory({ noteRepository }, { teamRepository }, { eventHub }),
            NoteInboxAndroidViewModel::class.java.name to ViewModelFactory {
                // it is the SavedStateHandle of the requesting screen.
                NoteInboxAndroidViewModel(it, NoteListUseCase(noteRepository, teamUserRepository), DeleteAllNotesUseCase(noteRepository), eventHub)
            },
            NoteSentAndroidViewModel::class.java.name to ViewModelFactory {
                NoteSentAndroidViewModel(it, NoteSentListUseCase(noteRepository, teamUserRepository), DeleteAllNotesUseCase(noteRepository), eventHub)
            },
            NoteDetailAndroidViewModel::class.java.name to ViewModelFactory {
                // This factory passes the saved state handle as the last argument.
                NoteDetailAndroidViewModel(getNoteDetail.get(), DeleteNote(noteRepository), RetrieveNote(noteRepository),
                    CloudFileCopier(files, profileRepository), database, it)
            },
            NotePostAndroidViewModel::class.java.name to ViewModelFactory {
                // The post view model takes no saved state handle; the one supplied is unused.
                NotePostAndroidViewModel(NotePostUseCases(noteRepository, FileUploader(files), FileCopyUseCase(files, profileRepository),
                    profileRepository, files, VoteMapper(), ConfigPref(app), CheckPrivacyUseCase()))
            },
            NotePostRestoreAndroidViewModel::class.java.name to NotePostRestoreViewModelFactory(getNoteDetail,
                { NoteListFormatter(DepartmentInfoCache(teamUserRepository, DepartmentRepository(database)), HtmlSpanSanitizer(app), app) },
                { profileRepository }),
            NotePostFileAndroidViewModel::class.java.name to NotePostFileViewModelFactory { profileRepository },
            NotePostInviteReceiverAndroidViewModel::class.java.name to ViewModelFactory {
                NotePostInviteReceiverAndroidViewModel(it, NoteInviteRepository(teamUserRepository))
            },
            NotePostInviteCcAndroidViewModel::class.java.name to NotePostInviteCcViewModelFactory { NoteInviteRepository(teamUserRepository) },
            NoteSearchAndroidViewModel::class.java.name to NoteSearchViewModelFactory({ ApprovalTeamLoader(teamRepository) }, { teamRepository }),
            NoteSearchInboxViewModel::class.java.name to ViewModelFactory { NoteSearchInboxViewModel(searcher.get()) },
            NoteSearchSentViewModel::class.java.name to NoteSearchSentViewModelFactory(searcher),
        )
    }

    // ---- screens and services ----

    override fun inject(activity: SplashActivity) {
    }

    // The injector interfaces that the screens' generated bases cast the component to: each fills
    // its screen as inject(target) does.
    override fun handle(userListFragment: UserListFragment) = inject(userListFragment as Any)
    /**
     * Each typed override casts its target to Any so the call goes to inject(Any).
     */
    override fun onEvent(fragment: NoteSentFragment) = inject(fragment as Any)
    /**
     * Without the cast, this call would resolve to this same override and recurse without end.
     */
    override fun inject(fragment: NoteSearchSentFragment) = inject(fragment as Any)
    override fun inject(activity: NoteSearchActivity) = inject(activity as Any)
    override fun bind(activity: NotePostActivity) = inject(activity as Any)
    override fun injectTeamSwitchDialogActivity(activity: TeamSwitchDialogActivity) = inject(activity as Any)
    override fun injectTodoChangeLogActivity(activity: TodoChangeLogActivity) = inject(activity as Any)
    override fun inject(activity: TodoModifyChangeLogActivity) = inject(activity as Any)
    override fun onUserReady(mainActivity: TimeLineUserMainActivity) = inject(mainActivity as Any)
    override fun injectContactTracingActivity(activity: ContactTracingActivity) = inject(activity as Any)
    override fun inject(fragment: TodoListFragment) = inject(fragment as Any)
    override fun onTodoBoxReady(activity: TodoBoxActivity) = inject(activity as Any)
    override fun bindPostTodoActivity(utilizer: PostTodoActivity) = inject(utilizer as Any)
    override fun inject(activity: com.peltavex.teamup.ui.todo.changelog.TodoTextDetailViewActivity) = inject(activity as Any)
    override fun injectScheduleMainActivity(activity: com.peltavex.teamup.ui.schedule.calendar.ScheduleMainActivity) = inject(activity as Any)
    // rest: the upload service's injector of the generated application component (CompositeBaseListener)
    override fun onUploadService(fileUploadService: com.peltavex.teamup.api.upload.FileUploadService) = inject(fileUploadService as Any)

    /**
     * Fills the fields of a screen or service: each one's filler is the class named after it with
     * "_MembersInjector" (as a generated graph names them), so that this graph doesn't reach every
     * screen; a class without one is left as it is.
     */
    fun inject(target: Any) {
        // Uses the runtime class's name, so a subclass finds its own injector. FileDownloadService
        // resolves to FileDownloadService_MembersInjector.
        val injector = try {
            Class.forName(target.javaClass.name + "_MembersInjector")
        } catch (e: ClassNotFoundException) {
            // A class with no injector returns here with its fields untouched.
            return
        }
        // The first public method named injectMembers is invoked statically with this graph and
        // the target. @JvmStatic on the injector objects makes it static; first throws
        // NoSuchElementException if no such method exists.
        injector.methods.first { it.name == "injectMembers" }.invoke(null, this, target)
    }

    /**
     * get() casts the application's generatedComponent, which holds only when that component is an
     * AppComponent.
     */
    companion object {
        /** The graph of the running application. */
        @JvmStatic
        fun get(): AppComponent = TeamUPApplication.instance.generatedComponent() as AppComponent
    }
}
