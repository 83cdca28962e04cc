/*
 * Wires the sign-in layout to LoginAndroidViewModel. Text changes in the id, password and code
 * fields go to watcher objects, and the three buttons call login, submitOtp and resendOtp with the
 * fields' text. The view model's live data then drives the screen: loadingState shows the progress
 * view; loginResult, loginState, errorMessage, noTeam and the code timer's status, timer and
 * events go to their own handlers. onLoginResult swaps between the password and code forms, and
 * back undoes the code step before leaving.
 */
package com.peltavex.teamup.ui.login

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import com.jakewharton.rxbinding3.widget.textChangeEvents
import com.peltavex.teamup.common.TeamUPApplication
import com.peltavex.teamup.rnc.R
import io.reactivex.disposables.CompositeDisposable
import unnamed.AppComponent
import unnamed.BaseActivity
import unnamed.DefaultProvider
import unnamed.LoginEnableButtonFunction
import unnamed.LoginResultConsumer
import unnamed.OtpStatusConsumer
import unnamed.ServerStateObserver
import unnamed.LoginStateCallback
import unnamed.LoginTokenConsumer2
import unnamed.OtpOngoingState
import unnamed.OtpResend
import unnamed.OtpStateObserver
import unnamed.OtpStatus
import unnamed.OtpWaitState
import unnamed.PasswordLoginResultHandler
import unnamed.ServerState

/**
 * Sign-in screen, started by SplashFragment when there is no session. The button is enabled once
 * both fields hold text; a sign-in that needs a one-time code shows the code form. Signed in, it
 * goes home (ActivityNavigator.openHome); without an approved team, to the make-team screen.
 */
class LoginActivity : BaseActivity() {

    lateinit var viewModel: LoginAndroidViewModel

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        // viewModel is lateinit and only the injector sets it, so this must run before the click
        // handlers and observers below can read it.
        AppComponent.get().inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        val idField = findViewById<EditText>(R.id.login_id)
        val passwordField = findViewById<EditText>(R.id.login_password)
        val otpField = findViewById<EditText>(R.id.login_otp)
        val idWatcher = LoginEnableButtonFunction(0, this)
        val passwordWatcher = LoginEnableButtonFunction(1, this)
        val otpWatcher = OtpStateObserver(this)
        // The text subscriptions are held here and cleared in onDestroy, so no watcher outlives
        // the activity.
        disposables.addAll(
            idField.textChangeEvents().subscribe { idWatcher.invoke(it) },
            passwordField.textChangeEvents().subscribe { passwordWatcher.invoke(it) },
            otpField.textChangeEvents().subscribe { otpWatcher(it) }
        )
        findViewById<View>(R.id.loginBtn).setOnClickListener {
            // The id is trimmed but the password is sent as typed, so leading or trailing spaces
            // count as part of it.
            viewModel.login(idField.text.toString().trim(), passwordField.text.toString())
        }
        findViewById<View>(R.id.login_otp_submit).setOnClickListener {
            viewModel.submitOtp(otpField.text.toString().trim())
        }
        findViewById<View>(R.id.login_otp_resend).setOnClickListener { viewModel.resendOtp() }

        val progress = findViewById<View>(R.id.login_progress)
        viewModel.loadingState.observe(this, Observer {
            // Only true shows the progress view; null and false both hide it.
            progress.visibility = if (it == true) View.VISIBLE else View.GONE
        })
        val loginStateCallback = LoginStateCallback(this)
        viewModel.loginState.observe(this, Observer { loginStateCallback(it) })
        viewModel.loginResult.observe(this, ServerStateObserver<ServerState>(this))
        viewModel.errorMessage.observe(this, LoginTokenConsumer2<String>(this))
        // The value is never read: any emission, even false, leaves through goToHomeOrLogout and
        // closes this screen.
        viewModel.noTeam.observe(this, Observer {
            TeamUPApplication.instance.goToHomeOrLogout(this, false)
            finish()
        })
        val otpStatusConsumer = OtpStatusConsumer<OtpStatus>(this)
        viewModel.otpTimerModel.otpStatus.observe(this, Observer { otpStatusConsumer.accept(it) })
        viewModel.otpTimerModel.timerState.observe(this, LoginResultConsumer(this))
        viewModel.otpTimerModel.events.observe(this, LoginResultConsumer(this))
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /** Back from the code form returns to the password form. */
    override fun onBackPressed() {
        // While the code form is visible, back cancels the code step instead of closing the
        // screen.
        if (findViewById<View>(R.id.login_otp_layout).visibility == View.VISIBLE) {
            viewModel.cancelOtp()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The id needs a non-blank character, while the password only needs to be non-empty: id "  "
     * keeps the button off, but password " " turns it on.
     */
    fun isLoginEnabled(): Boolean =
        findViewById<EditText>(R.id.login_id).text.isNotBlank() &&
            findViewById<EditText>(R.id.login_password).text.isNotEmpty()

    /** A password sign-in's outcome: the token, the code step, or an error. */
    fun invokeLogin(result: ServerState) {
        PasswordLoginResultHandler(viewModel).invoke(result)
    }

    /** Shows the code form while a code is awaited or checked, the password form otherwise. */
    fun onLoginResult(state: DefaultProvider) {
        val otpLayout = findViewById<View>(R.id.login_otp_layout)
        val passwordLayout = findViewById<View>(R.id.login_password_layout)
        val dest = findViewById<TextView>(R.id.login_otp_dest)
        // Only the three code states carry sentDest; every other state maps to null and the
        // password form.
        val sentDest = when (state) {
            is OtpWaitState -> state.sentDest
            is OtpOngoingState -> state.sentDest
            is OtpResend -> state.sentDest
            else -> null
        }
        if (sentDest != null) {
            dest.text = sentDest
            otpLayout.visibility = View.VISIBLE
            passwordLayout.visibility = View.GONE
        } else {
            otpLayout.visibility = View.GONE
            passwordLayout.visibility = View.VISIBLE
        }
    }

    /** The waiting sign-in's account fills an empty id field. */
    fun handleOtpStatus(status: OtpStatus) {
        val idField = findViewById<EditText>(R.id.login_id)
        // The account is written only into an empty field, so an id the user has typed is kept.
        if (idField.text.isEmpty() && status.id.isNotEmpty()) {
            idField.setText(status.id)
        }
    }

    /** Shows the text of a failed sign-in. */
    fun onTokenReceived(message: String) {
        // The label stays visible with the last message; nothing here hides it again.
        findViewById<TextView>(R.id.login_error).apply {
            text = message
            visibility = View.VISIBLE
        }
    }
}
