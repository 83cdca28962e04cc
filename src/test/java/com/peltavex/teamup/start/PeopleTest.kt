package com.peltavex.teamup.start

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.chat.ChatActivity
import com.peltavex.teamup.ui.feedgroup.create.CreateFeedGroupActivity
import com.peltavex.teamup.ui.select.user.SelectUserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf

// The jobs of the people part (issue 19): teams, colleagues, profiles and choosing people, from the
// launcher as a user goes, against the stand-in server of stubs/server. One job a class.

/** Taps the view of this id in the row that shows this text, as a user does. */
fun AppDriver.tapInRow(text: String, id: Int) {
    var row: View = waitFor("'$text' on screen") { findText(text) }
    while (row.findViewById<View>(id) == null) row = row.parent as View
    row.findViewById<View>(id)!!.performClick()
    pump()
    followStarts()
}

/** Types into the search field of the screen's tool bar. */
fun AppDriver.search(toolbar: Toolbar, item: Int, text: String) {
    val menuItem = toolbar.menu.findItem(item)
    menuItem.expandActionView()
    (menuItem.actionView as SearchView).setQuery(text, false)
    pump()
}

/** Hands the result of the finished screen back to the screen that started it for a result, as Android does. */
fun AppDriver.returnResult(from: Activity, to: Activity) {
    waitFor("${from.javaClass.simpleName} to finish") { from.isFinishing.takeIf { it } }
    shadowOf(to).receiveResult(from.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)
    pump()
}

class SelectUserNewChatTest : StartPath() {
    @Test
    fun pickingAColleagueByDepartmentOrSearchStartsAChatWithThem() {
        openAlicesTab(2)
        driver.current!!.findViewById<View>(R.id.floating_menu)!!.performClick()
        driver.followStarts()
        val select = driver.reach(SelectUserActivity::class.java)
        // nothing picked yet: nothing to confirm
        assertFalse(select.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_invite_group_member).isVisible)
        driver.tapText("Peltavex Design")
        driver.tapText("Design")
        driver.search(select.findViewById(R.id.toolbar), R.id.action_search_group_member, "bo")
        driver.tapInRow("Bob Lee", R.id.user_list_select_user_item_check_container)
        driver.waitFor("the pick's chip") { select.selectedAdapter.itemCount.takeIf { it == 1 } }
        shadowOf(select).clickMenuItem(R.id.action_invite_group_member)
        val chat = driver.reach(ChatActivity::class.java)
        assertEquals(listOf(2L), chat.chatPresenter.roomState.roomInfo.users)
        driver.waitFor("the new room's name") { driver.findText("Bob Lee") }
    }
}

class SelectUserGroupMembersTest : StartPath() {
    @Test
    fun colleaguesPickedForANewGroupAreItsMembers() {
        openAlicesTab(0)
        driver.current!!.findViewById<View>(R.id.createGroupButton)!!.performClick()
        val create = driver.reach(CreateFeedGroupActivity::class.java)
        create.findViewById<View>(R.id.new_group_invite_btn)!!.performClick()
        val select = driver.reach(SelectUserActivity::class.java)
        driver.tapText("Design")
        driver.tapInRow("Bob Lee", R.id.user_list_select_user_item_check_container)
        shadowOf(select).clickMenuItem(R.id.action_invite_group_member)
        driver.returnResult(select, create)
        driver.waitFor("the member's chip") { driver.findText("Bob Lee") }
        assertEquals(create.getString(R.string.group_member_count, "2"), create.memberCountView.text.toString())
    }
}

class SelectUserChatInviteTest : StartPath() {
    @Test
    fun invitingAColleagueFromASubDepartmentBringsThemIntoTheChat() {
        openAlicesTab(2)
        driver.tapText("Design chat")
        val chat = driver.reach(ChatActivity::class.java)
        chat.findViewById<View>(R.id.chat_nav_invite_layout)!!.performClick()
        val select = driver.reach(SelectUserActivity::class.java)
        driver.tapText("Design")
        // the room's members are there but can't be picked again
        driver.tapInRow("Bob Lee", R.id.user_list_select_user_item_check_container)
        assertEquals(0, select.selectedAdapter.itemCount)
        driver.tapText("Print")
        driver.tapInRow("Erin Yoon", R.id.user_list_select_user_item_check_container)
        shadowOf(select).clickMenuItem(R.id.action_invite_group_member)
        driver.returnResult(select, chat)
        driver.waitFor("Erin in the room") { chat.chatPresenter.roomState.roomInfo.users.takeIf { 5L in it } }
    }
}
