package com.peltavex.teamup.ui.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.peltavex.teamup.api.retrofit.request.UpdateUserProfile
import com.peltavex.teamup.rnc.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import unnamed.AppComponent
import unnamed.BaseActivity

/**
 * Edits the signed-in user's profile in one team: the status message, the office phone and the
 * mobile number. The values are loaded from the team's user list, saved to the server, and the
 * screen finishes with RESULT_OK so the caller reloads the profile.
 */
class UserProfileEditActivity : BaseActivity() {

    private val disposables = CompositeDisposable()
    private var teamIndex = 0L

    private val messageEdit: EditText get() = findViewById(R.id.profile_edit_message)
    private val phoneEdit: EditText get() = findViewById(R.id.profile_edit_phone)
    private val mobileEdit: EditText get() = findViewById(R.id.profile_edit_mobile)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_profile_edit)
        teamIndex = intent.getLongExtra(EXTRA_TEAM_INDEX, 0L)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.profile_edit)
        toolbar.setNavigationOnClickListener { finish() }
        findViewById<android.view.View>(R.id.profile_edit_save).setOnClickListener { save() }

        val users = AppComponent.get().teamUserRepository
        disposables.add(
            users.getUserInfo(teamIndex, users.getMyUserIndex())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ user ->
                    messageEdit.setText(user.message)
                    phoneEdit.setText(user.phoneNumber)
                    mobileEdit.setText(user.mobileNumber)
                }, { it.printStackTrace() })
        )
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    private fun save() {
        val profile = UpdateUserProfile(
            null, null, messageEdit.text.toString(), mobileEdit.text.toString(),
            phoneEdit.text.toString(), null, null, null, null
        )
        disposables.add(
            AppComponent.get().api.authApi.updateUserProfile(teamIndex, profile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    setResult(Activity.RESULT_OK)
                    finish()
                }, {
                    it.printStackTrace()
                    Toast.makeText(this, R.string.occur_error, Toast.LENGTH_SHORT).show()
                })
        )
    }

    companion object {
        private const val EXTRA_TEAM_INDEX = "teamIndex"

        @JvmStatic
        fun createIntent(context: Context, teamIndex: Long): Intent =
            Intent(context, UserProfileEditActivity::class.java).putExtra(EXTRA_TEAM_INDEX, teamIndex)
    }
}
