/*
 * Runs update work behind the splash layout each time the fragment starts. An optional cipher
 * migration runs first, then an optional team refresh, and the second step starts only after the
 * first completes. While the chain runs, a shared login-in-progress flag is set. On success the
 * splash indicators are cleared, the current version is saved as last_app_version, and the host is
 * notified. The host must implement UpdateTaskListener, and teamRepository and updateManager must
 * be set before onStart.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.peltavex.teamup.rnc.R
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.subscribeBy

class UpdateTaskFragment : FragmentBase() {

    private var loadSubscription: Disposable? = null
    private lateinit var updateListener: UpdateTaskListener

    lateinit var teamRepository: TeamRepository
    lateinit var updateManager: UpdateStateManager

    /**
     * Lazily filled map from view id to view, cleared in onDestroyView so views from a destroyed
     * layout are not returned.
     */
    private var viewCache: HashMap<Int, View>? = null

    interface UpdateTaskListener {

        fun onUpdateTasksFinished()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is UpdateTaskListener) {
            updateListener = context
        } else {
            // Attaching to a host without the listener fails immediately rather than when the work
            // finishes.
            throw RuntimeException(context.toString() + " must implement UpdateTaskListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_splash, container, false)

    override fun onDestroyView() {
        super.onDestroyView()

        viewCache?.clear()
    }

    @SuppressLint("SetTextI18n")
    override fun onStart() {
        super.onStart()

        // Disposes any earlier run so a restart never leaves two chains active; onStop does the
        // same.
        loadSubscription?.dispose()

        // When no migration is needed this step completes at once. Otherwise it runs
        // MigrationAction through the shared transformer, with splash loading and error handlers
        // attached.
        val ciphertextMigrated = if (!updateManager.shouldMigrateCipher()) {
            Completable.complete()
        } else {
            Completable.fromAction(MigrationAction)
                .compose(SchedulerProvider.completableTransformer)
                .doOnSubscribe(SplashLoadingConsumer(this))
                .doOnError(SplashErrorHandler(this))
        }

        val adjustTypeSingle = if (!updateManager.needsTeamUpdate()) {
            Completable.complete()
        } else {
            val teamInfoLoader = TeamInfoLoader(teamRepository)
            val deleteTeams = DeleteTeamsUseCase(teamRepository)
            // Refreshes the teams and keeps only approval teams, then maps them to ids and passes
            // the id list through ListRequestMapper with the delete use case. It then issues one
            // TeamInfoLoader request per emitted item and waits for all of them, discarding the
            // collected results.
            teamRepository.refreshTeams()
                .map(ApprovalTeamFilter) // 결재 팀만 필터링
                .map(TeamIdListMapper)
                .flatMap(ListRequestMapper(deleteTeams))
                .flatMapObservable(ListToObservable)
                .flatMapSingle(ChatIdRequestMapper(teamInfoLoader))
                .toList()
                .ignoreElement()
                .compose(SchedulerProvider.completableTransformer)
                .doOnSubscribe(SplashLoadingConsumer(this))
                .doOnComplete(TeamUpdateCompleteAction(this))
                .doOnError(SplashErrorHandler(this))
        }

        // andThen subscribes to the team step only after the migration completes. An error in
        // either step ends the chain and skips finishSplash, so the listener is not called, and
        // loginOnProcess is reset only on completion.
        loadSubscription = ciphertextMigrated.andThen(adjustTypeSingle)
            .doOnSubscribe(ShowLoadingAction)
            .doOnComplete(HideLoadingAction)
            .subscribeBy(IgnoreErrorHandler) { finishSplash() }
    }

    override fun onStop() {
        super.onStop()

        loadSubscription?.dispose()
    }

    /**
     * Returns the cached view for the given id, falling back to findViewById and caching only
     * non-null results.
     */
    private fun findCachedView(i: Int): View? {
        val viewCache: HashMap<Int, View> = viewCache ?: HashMap<Int, View>().also {
            viewCache = it
        }
        val view: View? = viewCache.get(i)

        return if (view == null) {
            getView()?.findViewById<View>(i).also {
                if (it != null) {
                    viewCache[i] = it
                }
            }
        } else {
            view
        }
    }

    private fun finishSplash() {
        val progress = findCachedView(R.id.splashLoadingProgress) as ProgressBar
        progress.visibility = View.INVISIBLE

        val text = findCachedView(R.id.splashLoadingText) as TextView
        text.text = ""

        // The version is written only here, that is, only after both steps have succeeded.
        updateManager.prefs.edit().putLong("last_app_version", updateManager.currentVersion).apply()

        updateListener.onUpdateTasksFinished()
    }

    object ShowLoadingAction : Consumer<Disposable> {

        override fun accept(disposable: Disposable?) {
            LoginProcessState.instance.loginOnProcess = true
        }
    }

    object HideLoadingAction : Action {

        override fun run() {
            LoginProcessState.instance.loginOnProcess = false
        }
    }

    /**
     * Computes the message or the class name but discards it, so errors have no visible effect.
     */
    object IgnoreErrorHandler : (Throwable) -> Unit { // IGNORE ERROR

        override fun invoke(e1: Throwable) {
            if (e1.message != null) {
                e1.message
            } else {
                e1.javaClass.name
            }
        }
    }
}
