package com.peltavex.teamup.ui.image

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.peltavex.teamup.rnc.R
import unnamed.FinishOnClickListener

/**
 * The emoticon choice among a customized team's profile photo choices (ItemListBuilder's
 * SelectEmoticonItem). No file holds its emoticon list; its close button finishes it.
 */
class SelectEmoticonActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_emoticon)
        findViewById<View>(R.id.select_emoticon_close).setOnClickListener(FinishOnClickListener(this))
    }
}
