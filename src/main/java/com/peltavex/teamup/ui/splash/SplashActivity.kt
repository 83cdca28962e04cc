package com.peltavex.teamup.ui.splash

import android.os.Bundle
import android.text.TextUtils
import unnamed.ActivityNavigator
import unnamed.SplashActivityBase
import unnamed.SplashFragment
import unnamed.UpdateTaskFragment
import unnamed.TokenPreference

/**
 * First screen after the launcher: runs the update tasks (UpdateTaskFragment), then hands over to
 * SplashFragment, which routes a share, link or notification on to its screen, or to sign in.
 * A plain launch of a signed-in user goes home instead (the app lock shows over it).
 */
class SplashActivity : SplashActivityBase(), UpdateTaskFragment.UpdateTaskListener {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (bundle == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, UpdateTaskFragment())
                .commit()
        }
    }

    override fun onUpdateTasksFinished() {
        val plainLaunch = intent.data == null && intent.type == null && intent.getStringExtra("Type") == null &&
            intent.getStringExtra("chat_content") == null
        if (plainLaunch && !TextUtils.isEmpty(TokenPreference.getInstance().getAccessToken())) {
            ActivityNavigator.openHome(this)
            return
        }
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, SplashFragment())
            .commitAllowingStateLoss()
    }
}
