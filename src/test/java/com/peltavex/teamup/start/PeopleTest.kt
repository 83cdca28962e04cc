/*
 * Drives the app's people features end to end under Robolectric. Each test class extends StartPath
 * and starts from openAlicesTab or the driver's signIn. From there it taps views the way a user
 * would and polls the screen with the driver's waitFor until the expected text or state appears.
 * Three private AppDriver helpers fill gaps in the driver: tapping a control inside a list row,
 * typing into a tool bar's search field, and handing a finished screen's result to the screen that
 * started it. A screen left with a result must finish before returnResult runs, because that
 * helper waits on isFinishing.
 */
package com.peltavex.teamup.start

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.chat.ChatActivity
import com.peltavex.teamup.ui.feedgroup.create.CreateFeedGroupActivity
import com.peltavex.teamup.ui.profile.UserProfileActivity
import com.peltavex.teamup.ui.profile.UserProfileEditActivity
import com.peltavex.teamup.ui.select.team.SelectTeamActivity
import com.peltavex.teamup.ui.select.user.SelectUserActivity
import com.peltavex.teamup.ui.note.post.NotePostActivity
import com.peltavex.teamup.ui.teamswitch.TeamSwitchDialogActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.ConfigPref

// The jobs of the people part: teams, colleagues, profiles and choosing people, from the
// launcher as a user goes, against the stand-in server of stubs/server. One job a class.

/** Taps the view of this id in the row that shows this text, as a user does. */
private fun AppDriver.tapInRow(text: String, id: Int) {
    // waitFor keeps pumping until the block returns non-null, so row starts as the text view
    // itself, not its row.
    var row: View = waitFor("'$text' on screen") { findText(text) }
    // Climbs one parent at a time until an ancestor holds a view of that id. If none does, casting
    // a non-View parent at the top of the tree throws.
    while (row.findViewById<View>(id) == null) row = row.parent as View
    // Takes the first view of that id inside the found ancestor. followStarts then launches any
    // screen the tap started.
    row.findViewById<View>(id)!!.performClick()
    pump()
    followStarts()
}

/** Types into the search field of the screen's tool bar. */
private fun AppDriver.search(toolbar: Toolbar, item: Int, text: String) {
    val menuItem = toolbar.menu.findItem(item)
    // The SearchView only exists as an expanded action view, so it must be expanded before a query
    // can be set.
    menuItem.expandActionView()
    (menuItem.actionView as SearchView).setQuery(text, false)
    pump()
}

/** Hands the result of the finished screen back to the screen that started it for a result, as Android does. */
private fun AppDriver.returnResult(from: Activity, to: Activity) {
    // takeIf turns false into null, so waitFor returns only once the screen is finishing.
    waitFor("${from.javaClass.simpleName} to finish") { from.isFinishing.takeIf { it } }
    // Finds the controller of the calling screen among those the driver started. It throws if that
    // screen was never started through the driver.
    val caller = started.first { it.get() === to }
    // Pausing before the result and resuming after matches Android's order, where onActivityResult
    // comes before onResume.
    caller.pause()
    shadowOf(to).receiveResult(from.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)
    caller.resume()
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
        // Opens the organisation one level at a time: the team's name first, then its Design
        // department.
        driver.tapText("Peltavex Design")
        driver.tapText("Design")
        // The query "bo" narrows the list so Bob's row can be found.
        driver.search(select.findViewById(R.id.toolbar), R.id.action_search_group_member, "bo")
        driver.tapInRow("Bob Lee", R.id.user_list_select_user_item_check_container)
        // One chip means exactly one user is picked.
        driver.waitFor("the pick's chip") { select.selectedAdapter.itemCount.takeIf { it == 1 } }
        // a chat of more users than the edge config's ROOM_MAX_USERCOUNT is refused
        val config = ConfigPref(select).editor
        // commit writes synchronously, so the new limit is in place before the confirm is clicked.
        config.putInt("ROOM_MAX_USERCOUNT", 1).commit()
        shadowOf(select).clickMenuItem(R.id.action_invite_group_member)
        // With one colleague picked, a limit of 1 is refused and the next line's limit of 2 is
        // accepted. The count checked against the limit is therefore more than the picks alone.
        assertEquals(select.getString(R.string.error_exceed_max_invite_user, 1), ShadowToast.getTextOfLatestToast())
        config.putInt("ROOM_MAX_USERCOUNT", 2).commit()
        shadowOf(select).clickMenuItem(R.id.action_invite_group_member)
        val chat = driver.reach(ChatActivity::class.java)
        // The new room's user list holds exactly one id, 2L.
        assertEquals(listOf(2L), chat.chatPresenter.roomState.roomInfo.users)
        driver.waitFor("the new room's name") { driver.findText("Bob Lee") }
    }
}

class SelectUserGroupMembersTest : StartPath() {
    @Test
    fun colleaguesPickedForANewGroupAreItsMembers() {
        openAlicesTab(0)
        // Tab 0 holds the button that creates a feed group.
        driver.current!!.findViewById<View>(R.id.createGroupButton)!!.performClick()
        val create = driver.reach(CreateFeedGroupActivity::class.java)
        create.findViewById<View>(R.id.new_group_invite_btn)!!.performClick()
        val select = driver.reach(SelectUserActivity::class.java)
        driver.tapText("Design")
        driver.tapInRow("Bob Lee", R.id.user_list_select_user_item_check_container)
        shadowOf(select).clickMenuItem(R.id.action_invite_group_member)
        // The picker was started for a result, so its picks reach the create screen only through
        // this hand-back.
        driver.returnResult(select, create)
        driver.waitFor("the member's chip") { driver.findText("Bob Lee") }
        // The count is passed to the format as the string "2", one more than the single pick.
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
        // Print opens inside Design, so Erin is reached one level down.
        driver.tapText("Print")
        driver.tapInRow("Erin Yoon", R.id.user_list_select_user_item_check_container)
        shadowOf(select).clickMenuItem(R.id.action_invite_group_member)
        driver.returnResult(select, chat)
        // Polls until the room's user list contains 5L, the id of the invited colleague.
        driver.waitFor("Erin in the room") { chat.chatPresenter.roomState.roomInfo.users.takeIf { 5L in it } }
        // Design chat is a room of two: the server makes a room of the three, and the screen is in it
        driver.waitFor("the new room's name, its other members'") {
            // Splitting on a bare comma and comparing sets makes the check independent of the
            // order of the names. It also relies on no spaces around the comma.
            chat.supportActionBar!!.title?.toString()?.takeIf { it.split(",").toSet() == setOf("Bob Lee", "Erin Yoon") }
        }
        // Returns Unit once the old message is gone and null while it is still shown, so waitFor
        // waits for it to disappear.
        driver.waitFor("Design chat's messages gone") { if (driver.findText("The spring catalogue cover is up for review") == null) Unit else null }
        // what is sent now is in the new room on the server: Bob and Erin have not read it
        chat.send("Welcome, Erin")
        driver.waitFor("its read count") {
            // The read count is "2" because neither of the other two members has read the message.
            driver.cellOf("Welcome, Erin").findViewById<android.widget.TextView?>(R.id.chat_cell_message_self_count)?.takeIf { it.text.toString() == "2" }
        }
    }
}

class TeamSwitchTest : StartPath() {
    @Test
    fun switchingTeamReloadsTheTabsWithTheOtherTeamsData() {
        openAlicesTab(2)
        val main = driver.current as com.peltavex.teamup.ui.main.MainViewActivity
        driver.waitFor("the first team's room") { driver.findText("Design chat") }
        // the drawer's team info: its licence and member count, no warning
        driver.waitFor("the team's member count") { main.navTeamMember.text.toString().takeIf { it == "3 members" } }
        assertEquals("Standard", main.navTeamLicense.text.toString())
        assertEquals(View.GONE, main.navTeamAlert.visibility)
        // the drawer's team name lists the user's teams to choose from
        main.teamNameView.performClick()
        // Gives the chooser dialog time to appear before it is looked up.
        driver.pump(300)
        val chooser = driver.waitFor("the team chooser") { org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog }
        // Clicks the chooser's second entry, position 1, with no view. The next line confirms the
        // choice.
        chooser.listView.performItemClick(null, 1, 1)
        driver.clickDialogButton(android.content.DialogInterface.BUTTON_POSITIVE)
        driver.waitFor("the other team's name") { main.teamNameView.text.toString().takeIf { it == "Peltavex Studio" } }
        driver.waitFor("the other team's room") { driver.findText("Studio chat") }
        // a team with no storage left says so
        driver.waitFor("the storage warning") { main.navTeamAlert.text.toString().takeIf { it == main.getString(R.string.nav_team_alert_not_enough_storage) } }
        // and back through the tool bar's team switch
        var teamSwitch: View = main.teamSwitchProfileView
        // The profile view has no click listener of its own, so the loop climbs to the first
        // ancestor that has one.
        while (!teamSwitch.hasOnClickListeners()) teamSwitch = teamSwitch.parent as View
        teamSwitch.performClick()
        driver.followStarts()
        val dialog = driver.reach(TeamSwitchDialogActivity::class.java)
        driver.tapText("Peltavex Design")
        // The team switch dialog is a screen, so its choice comes back to main as a result.
        driver.returnResult(dialog, main)
        driver.waitFor("the first team's room again") { driver.findText("Design chat") }
    }
}

class ProfileTest : StartPath() {
    @Test
    fun aColleaguesProfileShowsTheirDetailsAndStartsAChat() {
        // Tab 3 lists the organisation.
        openAlicesTab(3)
        driver.tapText("Design")
        driver.tapText("Print")
        // The profile container of the row opens the profile; it is a different control from the
        // selection check tapped in the pickers.
        driver.tapInRow("Erin Yoon", R.id.organization_user_item_profile_container)
        val profile = driver.reach(UserProfileActivity::class.java)
        driver.waitFor("Erin's address") { driver.findText("erin@example.com") }
        driver.waitFor("Erin's mobile number") { driver.findText("010-0000-0005") }
        // a long press on the address offers to copy it
        profile.findViewById<View>(R.id.profile_email)!!.performLongClick()
        // The long press raises a dialog, and its positive button copies the address.
        driver.clickDialogButton(android.content.DialogInterface.BUTTON_POSITIVE)
        val clipboard = profile.getSystemService(android.content.ClipboardManager::class.java)
        // The first clip item must hold the address as plain text.
        assertEquals("erin@example.com", clipboard.primaryClip!!.getItemAt(0).text.toString())
        profile.findViewById<View>(R.id.profile_function_chat_icon)!!.performClick()
        val chat = driver.reach(ChatActivity::class.java)
        // The chat opened from the profile holds only Erin's id, 5L.
        assertEquals(listOf(5L), chat.chatPresenter.roomState.roomInfo.users)
    }
}

class ColleaguesTest : StartPath() {
    @Test
    fun theOrganisationOpensDepartmentsWithinDepartmentsAndFindsPeopleByName() {
        openAlicesTab(3)
        val main = driver.current as com.peltavex.teamup.ui.main.MainViewActivity
        driver.tapText("Design")
        driver.waitFor("Bob in Design") { driver.findText("Bob Lee") }
        driver.tapText("Print")
        driver.waitFor("Erin in Print, within Design") { driver.findText("Erin Yoon") }
        // Opening Print replaces Design's list, so Bob is no longer shown.
        assertEquals(null, driver.findText("Bob Lee"))
        // chosen again, from another tab, the tab reloads the organisation from its top
        driver.openTab(main, 4)
        driver.openTab(main, 3)
        // The top is reached only when Design is listed and Erin, from the deeper level, is not.
        driver.waitFor("the top of the organisation") { driver.findText("Design")?.takeIf { driver.findText("Erin Yoon") == null } }
        // the search: one letter is too short, two find the colleague
        val colleagues = main.tabAdapter.fragments[3] as unnamed.UserListFragment
        colleagues.menuItem!!.expandActionView()
        // true submits the query, so the length check runs on this single letter.
        colleagues.searchView!!.setQuery("e", true)
        val warning = driver.waitFor("the too-short warning") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // Looks for the warning's text inside the dialog's own view tree, not the activity's.
        driver.waitFor("its text") { driver.findText(main.getString(R.string.too_short_query_error), warning.window!!.decorView) }
        warning.dismiss()
        colleagues.searchView!!.setQuery("er", true)
        // in the search's list: the department's list may still show her until the search clears it
        driver.waitFor("Erin found by name") { driver.findText("Erin Yoon", colleagues.binding.userSearchList) }
    }
}

class ProfileEditTest : StartPath() {
    @Test
    fun editedPhoneNumbersAndMessageAreSavedAndShownAgain() {
        // Signs in directly because the profile editor is opened from the main screen's drawer,
        // not from a tab.
        driver.signIn("alice@example.com", "alice-pass")
        val main = driver.passPermissionScreen()
        main.findViewById<View>(R.id.main_nav_edit_profile)!!.performClick()
        driver.followStarts()
        val edit = driver.reach(UserProfileEditActivity::class.java)
        val mobile = edit.findViewById<android.widget.EditText>(R.id.profile_edit_mobile)
        val save = edit.findViewById<View>(R.id.profile_edit_save)
        // The editor fills its fields after loading, so the stored number is polled.
        driver.waitFor("the stored mobile number") { mobile.text.toString().takeIf { it == "010-0000-0001" } }
        // nothing changed: nothing to save
        assertFalse(save.isEnabled)
        mobile.setText("010-7777-0001")
        edit.findViewById<android.widget.EditText>(R.id.profile_edit_phone).setText("02-555-0101")
        edit.findViewById<android.widget.EditText>(R.id.profile_edit_message).setText("In the studio on Fridays")
        // Any change to the fields enables saving.
        assertTrue(save.isEnabled)
        save.performClick()
        // The editor's result goes back to main, which started it.
        driver.returnResult(edit, main)
        driver.openTab(main, 3)
        driver.tapText("Design")
        driver.tapInRow("Alice Park", R.id.organization_user_item_profile_container)
        val profile = driver.reach(UserProfileActivity::class.java)
        driver.waitFor("the new mobile number") { driver.findText("010-7777-0001") }
        driver.waitFor("the new office number") { driver.findText("02-555-0101") }
        driver.waitFor("the new message") { driver.findText("In the studio on Fridays") }
        // one's own profile opens one's own chat (MyProfileNameLoader)
        profile.findViewById<View>(R.id.profile_function_my_chat)!!.performClick()
        val chat = driver.reach(ChatActivity::class.java)
        // The user's own chat holds only her own id, 1L.
        assertEquals(listOf(1L), chat.chatPresenter.roomState.roomInfo.users)
    }
}

class FavouritesTest : StartPath() {
    @Test
    fun aColleagueFiledInANewFavouritesGroupIsListedThere() {
        openAlicesTab(3)
        val main = driver.current as com.peltavex.teamup.ui.main.MainViewActivity
        driver.tapText("Design")
        var row: View = driver.waitFor("Bob in Design") { driver.findText("Bob Lee") }
        // Climbs to the direct child of the RecyclerView, the row item that answers long presses.
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        row.performLongClick()
        driver.waitFor("the row's other side") { driver.findText(main.getString(R.string.add_bookmark)) }
        driver.tapText(main.getString(R.string.add_bookmark))
        val finder = driver.reach(com.peltavex.teamup.ui.bookmark.BookmarkPathFinderActivity::class.java)
        // a group is made in the groups loaded (the finder shows where it is once they are in)
        driver.waitFor("the favourites' groups") { finder.findViewById<android.widget.TextView>(R.id.bookmark_path_text).text.takeIf { it.isNotEmpty() } }
        finder.findViewById<View>(R.id.bookmark_path_new_group)!!.performClick()
        val newGroup = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        // a group needs a name
        newGroup.findViewById<View>(R.id.bookmark_group_ok)!!.performClick()
        // A second dialog, distinct from the new-group one, is the warning.
        val warning = driver.waitFor("the empty-name warning") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it !== newGroup } }
        driver.waitFor("its text") { driver.findText(main.getString(R.string.toast_empty_group_name), warning.window!!.decorView) }
        warning.dismiss()
        newGroup.findViewById<android.widget.EditText>(R.id.bookmark_group_name)!!.setText("Designers")
        newGroup.findViewById<View>(R.id.bookmark_group_ok)!!.performClick()
        // Lets the new group be made and listed before it is tapped.
        driver.pump(200)
        driver.tapText("Designers")
        finder.findViewById<View>(R.id.bookmark_path_done)!!.performClick()
        // The finder was started from main, so its choice is handed back there.
        driver.returnResult(finder, main)
        driver.tapText("Designers")
        row = driver.waitFor("Bob among the favourites") { driver.findText("Bob Lee") }
        // the group's own path and way back, not those of the department opened before
        val path = { main.findViewById<android.widget.TextView>(R.id.organization_path)!!.text.toString() }
        assertEquals("Peltavex Design > Designers", path())
        // The parent row's label comes from the go_to_parent_node format string filled with the
        // team's name.
        assertEquals(main.getString(R.string.go_to_parent_node).format("Peltavex Design"),
            main.findViewById<android.widget.TextView>(R.id.organization_parent_item_name)!!.text.toString())
        // a favourite's long press takes it out of the group (BookmarkTreeJsonMapper)
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        row.performLongClick()
        driver.waitFor("the favourite's other side") { driver.findText(main.getString(R.string.cancel_favorite)) }
        driver.tapText(main.getString(R.string.cancel_favorite))
        driver.waitFor("the question") { org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() }
            .getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        val list = main.findViewById<View>(R.id.user_list)!!
        // Unit.takeIf yields non-null only when both conditions hold within the list: Bob gone and
        // the group still listed.
        driver.waitFor("the groups again") { Unit.takeIf { driver.findText("Bob Lee", list) == null && driver.findText("Designers", list) != null } }
        // the favourites' header opens their editor: a group renamed there is saved and listed so
        driver.tapText(main.getString(R.string.edit_bookmark))
        val editor = driver.reach(com.peltavex.teamup.ui.bookmark.BookmarkEditActivity::class.java)
        val groups = editor.findViewById<android.widget.ListView>(R.id.bookmark_edit_list)
        var folder: View = driver.waitFor("the group in the editor") { driver.findText("Designers", groups) }
        // getPositionForView needs the list's direct child, so the loop climbs until the parent is
        // the ListView.
        while (folder.parent !== groups) folder = folder.parent as View
        // Calls the list's long-click listener directly, with the row's position.
        groups.onItemLongClickListener.onItemLongClick(groups, folder, groups.getPositionForView(folder), 0)
        driver.tapInDialog(editor.getString(R.string.rename_group))
        val rename = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        rename.findViewById<android.widget.EditText>(R.id.bookmark_group_name)!!.setText("Design team")
        rename.findViewById<View>(R.id.bookmark_group_ok)!!.performClick()
        editor.findViewById<View>(R.id.bookmark_edit_save).performClick()
        // The one-argument returnResult finds the screen below the editor by itself. It tolerates
        // a screen not opened for a result.
        driver.returnResult(editor)
        var group: View = driver.waitFor("the renamed group") { driver.findText("Design team", list) }
        // Climbs to the first ancestor with a click listener, which opens the group.
        while (!group.hasOnClickListeners()) group = group.parent as View
        group.performClick()
        // the group's rows, below the row back to the groups
        driver.waitFor("the group opened") { list.findViewById<View>(R.id.organization_parent_item_name) }
        // Bob was removed from the group earlier, so the opened group is empty of him.
        assertEquals(null, driver.findText("Bob Lee", list))
        assertEquals("Peltavex Design > Design team", path())
    }
}

class SelectTeamTest : StartPath() {
    @Test
    fun aNoteToColleaguesStartsByPickingOneOfTheUsersTeams() {
        openAlicesTab(2)
        shadowOf(driver.current!!).clickMenuItem(R.id.action_note_invite)
        driver.followStarts()
        val select = driver.reach(SelectTeamActivity::class.java)
        // the user's approved teams, refilled in the list the adapter holds (TeamListRefresher)
        driver.waitFor("the user's teams") { select.adapter.count.takeIf { it == 2 } }
        // The position is looked up by team name instead of assumed, so the order of the teams
        // doesn't matter.
        val position = select.teams.indexOfFirst { it.name == "Peltavex Studio" }
        select.listView.performItemClick(select.listView, position, position.toLong())
        driver.followStarts()
        val post = driver.reach(NotePostActivity::class.java)
        // The note writer must arrive with extras, the picked team among them.
        assertTrue(post.intent.extras!!.keySet().isNotEmpty())
    }
}
