package com.peltavex.teamup.ui.incoming

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import unnamed.AppSettings

/**
 * Hands the number of a ringing call to CallInformationService, which shows the colleague who
 * calls over the screen; when the call ends the overlay goes. Only while the incoming-call info
 * setting is on.
 */
class IncomingCallReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (!AppSettings.instance.isIncomingInfoEnabled()) return
        val service = Intent(context, CallInformationService::class.java)
        when (intent.getStringExtra(TelephonyManager.EXTRA_STATE)) {
            TelephonyManager.EXTRA_STATE_RINGING -> intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)?.let {
                context.startService(service.putExtra("incoming_number", it))
            }
            TelephonyManager.EXTRA_STATE_IDLE -> context.stopService(service)
        }
    }
}
