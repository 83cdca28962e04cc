package com.peltavex.teamup.ui.userlist

/**
 * A room was asked for from the bookmarked users, and some of them belong to another team.
 */
class UserBookmarkDifferentTeamError : Exception()
