package com.peltavex.teamup.ui.login

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.peltavex.teamup.data.model.Token
import com.peltavex.teamup.domain.login.LoginException
import com.peltavex.teamup.domain.login.ServerMessageArrivedException
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.data.model.TeamInfo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import unnamed.AppComponent
import unnamed.ApprovalTeamLoader
import unnamed.LoginCredentialsSaver
import unnamed.LoginErrorHandler
import unnamed.LoginErrorHandler2
import unnamed.LoginErrorHandler5
import unnamed.LoginOtpResultHandler
import unnamed.LoginRepository
import unnamed.LoginResetAction
import unnamed.OtpResendNotifier
import unnamed.LoginStateManager
import unnamed.LoginTokenCallable
import unnamed.OtpResultConsumer
import unnamed.OtpTimerModel
import unnamed.ProfileRepository
import unnamed.ServerState
import unnamed.SingleEventLiveData
import unnamed.TeamEmptyCheck
import unnamed.TeamInfoLoader
import unnamed.TeamRepository
import unnamed.TeamRepositoryUseCase
import unnamed.TeamTreeCompletableMapper
import unnamed.TokenExpiryMapper
import unnamed.TokenPreference
import unnamed.TokenReceivedCallback
import unnamed.TokenStore
import java.io.IOException

/**
 * The login screen's work. A password sign-in goes through LoginRepository; when the server asks
 * for a one-time code, otpTimerModel holds the code step. Once a token is in, it is stored, the
 * user's profile and approved teams are loaded, and loginState turns true; an account without an
 * approved team fails with TeamIsEmptyException and raises noTeam instead.
 */
class LoginAndroidViewModel(
    application: Application,
    private val loginRepository: LoginRepository,
    private val profileRepository: ProfileRepository,
    private val teamRepository: TeamRepository
) : AndroidViewModel(application) {

    class TeamIsEmptyException : Exception("no approved team")

    val otpTimerModel = OtpTimerModel("")
    val loginStateManager = LoginStateManager
    val loadingState = MutableLiveData<Boolean>()

    /** False until signed in; LoginStateCallback opens the home screen when it turns true. */
    val loginState = MutableLiveData<Boolean>(false)

    /** Each password sign-in's outcome, handed on by LoginActivity.invokeLogin. */
    val loginResult = SingleEventLiveData<ServerState>()
    val errorMessage = SingleEventLiveData<String>()
    val noTeam = SingleEventLiveData<Boolean>()
    val disposables = CompositeDisposable()

    fun login(id: String, password: String) {
        loadingState.value = true
        disposables.add(
            loginRepository.login(parameter(id, password))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(LoginCredentialsSaver(this, id, password))
                .subscribeBy(LoginErrorHandler(this)) {
                    // Only a token goes on loading; a code request waits for the user.
                    if (it.token == null) loadingState.value = false
                    loginResult.setValue(it)
                }
        )
    }

    /** Signs in again with the waiting credentials, so the server sends a new code. */
    fun resendOtp() {
        val status = otpTimerModel.otpStatus.value ?: return
        disposables.add(
            loginRepository.login(parameter(status.id, status.password))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(OtpResendNotifier(this))
                .subscribeBy(LoginErrorHandler5(this), LoginOtpResultHandler(this))
        )
    }

    fun submitOtp(otp: String) {
        val status = otpTimerModel.otpStatus.value ?: return
        loadingState.value = true
        disposables.add(
            loginRepository.checkServer.restApi.authApi
                .getOTPToken("password", CLIENT_ID, CLIENT_SECRET, status.id, status.password, otp)
                .flatMap { Single.defer(LoginTokenCallable<SingleSource<Token>>(it)) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(OtpResultConsumer(this, otp))
                .subscribeBy(LoginErrorHandler2(this), TokenReceivedCallback(this))
        )
    }

    /** Leaves the code step for the password form. */
    fun cancelOtp() = LoginResetAction(this).invoke()

    fun handleToken(token: Token) {
        loadingState.value = true
        disposables.add(
            TokenExpiryMapper(TokenStore(TokenPreference.getInstance())).apply(token)
                .andThen(profileRepository.remoteMyProfileInfo.ignoreElement())
                .andThen(ApprovalTeamLoader(teamRepository).loadApprovalTeams(Unit))
                // each approved team whose organisation was never loaded is loaded and stored
                .flatMap { teams ->
                    val owner = TeamRepositoryUseCase(teamRepository, TeamInfoLoader(teamRepository))
                    Observable.fromIterable(teams)
                        .flatMapCompletable { TeamTreeCompletableMapper<TeamInfo, Completable>(owner).apply(it) as Completable }
                        .toSingleDefault(teams)
                }
                .map(TeamEmptyCheck)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy({
                    if (it is TeamIsEmptyException) {
                        loadingState.value = false
                        noTeam.setValue(true)
                    } else {
                        onError(mapError(it))
                    }
                }) {
                    loadingState.value = false
                    loginState.value = true
                    // the device's push token goes to the push host
                    AppComponent.get().settingsFcmSync.sync().subscribeOn(Schedulers.io()).subscribe({}, Throwable::printStackTrace)
                }
        )
    }

    /** The text the login screen shows for a failure. */
    fun mapError(throwable: Throwable): String =
        if (throwable is ServerMessageArrivedException && !throwable.message.isNullOrEmpty()) {
            throwable.message!!
        } else {
            getApplication<Application>().getString(
                when (throwable) {
                    is LoginException -> R.string.login_fail
                    is IOException -> R.string.network_no_connected_error
                    else -> R.string.occur_error
                }
            )
        }

    fun onError(message: String) {
        loadingState.value = false
        errorMessage.setValue(message)
    }

    override fun onCleared() {
        disposables.clear()
    }

    private fun parameter(id: String, password: String) =
        LoginRepository.LoginParameter(CLIENT_ID, CLIENT_SECRET, id, password, 1, 1)

    companion object {
        const val CLIENT_ID = "teamup-android"
        const val CLIENT_SECRET = ""
    }
}
