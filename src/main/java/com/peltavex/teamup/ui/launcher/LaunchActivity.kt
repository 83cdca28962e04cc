package com.peltavex.teamup.ui.launcher

import android.content.Intent
import android.os.Bundle
import com.peltavex.teamup.ui.splash.SplashActivity
import unnamed.BaseActivity

class LaunchActivity : BaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val notTaskRoot = !isTaskRoot
    val fromHome = intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent?.action == Intent.ACTION_MAIN

    // A launcher start into an already running task only closes this activity
    if (!(notTaskRoot && fromHome)) {
      val intent = Intent(this, SplashActivity::class.java)
      // Action, data, type and extras are copied so SplashActivity sees the same launch request.
      intent.action = getIntent().action
      // both at once: setting either one alone clears the other
      intent.setDataAndType(getIntent().data, getIntent().type)
      // CLEAR_TOP drops activities above an existing SplashActivity in this task.
      intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
      getIntent().extras?.let { intent.putExtras(it) }
      startActivity(intent)
    }

    finish()
  }

}
