/*
 * Shows a popup notice from the intent extra "popupNotice", with its title, text, optional image
 * and a checkbox whose label depends on the notice's ignore option. When the screen is closed by
 * back with the box checked, the notice's ignore value and the close time are written to
 * PopupPreferences.
 */
package com.peltavex.teamup.ui.popupnotice

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.peltavex.teamup.api.retrofit.response.PopupNotice
import com.peltavex.teamup.rnc.R
import unnamed.CloseClickListener
import unnamed.IgnoreOption
import unnamed.PopupPreferences
import unnamed.ThemedActivity

/**
 * Shows a popup notice from the main screen. Closing with the box checked hides it for today or
 * for good, as the notice offers (the popup_notice preferences that PopupNoticeFilter reads).
 */
class PopupNoticeActivity : ThemedActivity() {
    private lateinit var notice: PopupNotice
    private lateinit var ignoreBox: CheckBox

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_popup_notice)
        // A missing or wrong-type extra finishes at once. The return leaves ignoreBox
        // uninitialized, which onBackPressed checks.
        notice = intent.getSerializableExtra("popupNotice") as? PopupNotice ?: run {
            super.finish()
            return
        }
        findViewById<TextView>(R.id.popup_notice_title).text = notice.title
        findViewById<TextView>(R.id.popup_notice_contents).text = notice.contents
        val image = findViewById<ImageView>(R.id.popup_notice_image)
        // A null or empty URL hides the image view rather than leaving an empty slot.
        if (notice.imageUrl.isNullOrEmpty()) {
            image.visibility = View.GONE
        } else {
            Glide.with(this).load(notice.imageUrl).into(image)
        }
        ignoreBox = findViewById(R.id.popup_notice_ignore)
        // IGNORE_FOREVER gets the "forever" label; every other value gets "today".
        ignoreBox.setText(
            if (notice.ignoreValue == IgnoreOption.IGNORE_FOREVER.value) R.string.popup_notice_ignore_forever
            else R.string.popup_notice_ignore_today
        )
        findViewById<Button>(R.id.popup_notice_close).setOnClickListener(CloseClickListener(this))
    }

    override fun onBackPressed() {
        // The isInitialized check covers the early finish in onCreate.
        if (::ignoreBox.isInitialized && ignoreBox.isChecked) {
            val prefs = PopupPreferences(this)
            // close_date is in whole seconds since the epoch.
            prefs.editor.putInt("close_option", notice.ignoreValue)
                .putLong("close_date", System.currentTimeMillis() / 1000)
                .apply()
        }
        super.onBackPressed()
    }
}
