package com.peltavex.teamup.ui.splash

import android.os.Bundle
import unnamed.SplashActivityBase
import unnamed.SplashFragment
import unnamed.SplashFragment2

/**
 * First screen after the launcher: runs the update tasks (SplashFragment2), then hands over to
 * SplashFragment, which routes on to sign in, the main screen or the password screen.
 */
class SplashActivity : SplashActivityBase(), SplashFragment2.UpdateTaskListener {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (bundle == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, SplashFragment2())
                .commit()
        }
    }

    override fun onUpdateTasksFinished() {
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, SplashFragment())
            .commitAllowingStateLoss()
    }
}
