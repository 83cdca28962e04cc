/*
 * Presets two radio groups from AppSettings. The done button maps the checked buttons back to enum
 * values, saves both and closes with RESULT_OK. Leaving with the back arrow saves nothing and sets
 * no result.
 */
package com.peltavex.teamup.ui.todo.box.sort

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.widget.Toolbar
import com.peltavex.teamup.rnc.R
import unnamed.AppSettings
import unnamed.BaseActivity
import unnamed.TodoFilterType
import unnamed.TodoSortWay

/**
 * Picks the todo box lists' sort field (TodoFilterType, saved as its ordinal under "taskSortBy")
 * and order (TodoSortWay, under "taskSortWay"), the settings TodoListFetcher loads the lists in.
 * The box reloads its pages when it shows again.
 */
class TodoOrderActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_todo_order)
        val toolbar = findViewById<Toolbar>(R.id.todoOrderToolBar)
        setSupportActionBar(toolbar)
        supportActionBar?.title = getString(R.string.menu_sort)
        toolbar.setNavigationIcon(R.drawable.ic_titlebar_back)
        toolbar.setNavigationOnClickListener { finish() }

        val settings = AppSettings.instance
        val sortGroup = findViewById<RadioGroup>(R.id.todoOrderSortGroup)
        val wayGroup = findViewById<RadioGroup>(R.id.todoOrderWayGroup)
        val sortIds = intArrayOf(R.id.todoOrderSortCreated, R.id.todoOrderSortDeadline, R.id.todoOrderSortUpdated)
        val wayIds = intArrayOf(R.id.todoOrderWayAsc, R.id.todoOrderWayDesc)
        sortGroup.check(sortIds[settings.getTaskSortBy().ordinal])
        wayGroup.check(wayIds[settings.preferences.getInt("taskSortWay", TodoSortWay.DESC.ordinal)])

        findViewById<View>(R.id.todoOrderDone).setOnClickListener {
            val sort = TodoFilterType.values()[sortIds.indexOf(sortGroup.checkedRadioButtonId)]
            val way = TodoSortWay.values()[wayIds.indexOf(wayGroup.checkedRadioButtonId)]
            // Both keys go in one editor and one apply, so they are written together.
            settings.editor.putInt("taskSortBy", sort.ordinal).putInt("taskSortWay", way.ordinal).apply()
            setResult(RESULT_OK)
            finish()
        }
    }
}
