/*
 * Shows the image URI strings from the launching intent in a three-column grid, under a toolbar
 * titled from an intent extra or a default string. onCreate fills the adapter once and notifies it
 * of the whole change. The result is set to RESULT_CANCELED up front, so leaving without another
 * setResult call returns cancelled.
 */
package com.peltavex.teamup.ui.image.simple

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.peltavex.teamup.rnc.R
import kotlinx.android.synthetic.main.activity_simple_image_list.*
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import unnamed.GridSpacingItemDecoration
import unnamed.ImageListAdapter
import unnamed.ImageListCloseListener
import unnamed.ImageSelectCallback

class SimpleImageListActivity : AppCompatActivity() {

  lateinit var adapter: ImageListAdapter<String>

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_simple_image_list)

    val titleOverride = intent.getStringExtra("TITLE_EXTRA")
    setSupportActionBar(toolbar)
    toolbar.setNavigationOnClickListener(ImageListCloseListener(this))
    supportActionBar?.setHomeButtonEnabled(true)
    supportActionBar?.title = titleOverride ?: getString(R.string.select_photo)

    adapter = ImageListAdapter()
    adapter.listener = ImageSelectCallback(this)
    imageList.adapter = adapter
    // The same column count of 3 is passed to the item decoration below.
    imageList.layoutManager = GridLayoutManager(this, 3)
    imageList.addItemDecoration(
      GridSpacingItemDecoration(imageList.resources.getDimensionPixelOffset(R.dimen._17dp), 3, false)
    )
    // Touches the ViewModel store so it is created before the list is filled
    viewModelStore

    // The !! throws NullPointerException if the intent lacks IMAGE_URI_LIST_EXTRA, so every caller
    // must supply it; an empty array gives an empty grid.
    val models = intent.getStringArrayExtra("IMAGE_URI_LIST_EXTRA")!!.toList()

    adapter.items = models
    adapter.notifyDataSetChanged()
    setResult(Activity.RESULT_CANCELED)
  }

}
