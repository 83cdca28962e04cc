package com.peltavex.teamup.contacttracing

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import unnamed.ContactTracingBaseActivity
import unnamed.AppComponent

/**
 * The contact tracing entry of the main screen's menu (shown only to users whose company gives an
 * RTLS address): opens the user's RTLS address (CmcUserExtra.rtls) and closes.
 */
class ContactTracingActivity : ContactTracingBaseActivity() {
    private var disposable: Disposable? = null

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        disposable = AppComponent.get().profileRepository.getMyExtras()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ extras ->
                extras.cmcUserExtra.rtls?.takeIf { it.isNotEmpty() }?.let {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                }
                finish()
            }, { finish() }, { finish() })
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }
}
