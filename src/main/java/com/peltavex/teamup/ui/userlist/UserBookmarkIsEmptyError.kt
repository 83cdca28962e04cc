package com.peltavex.teamup.ui.userlist

/**
 * A room was asked for from the bookmarked users, and no user is bookmarked.
 */
class UserBookmarkIsEmptyError : Exception()
