package com.peltavex.teamup.util

/**
 * The server refused some of the users a request named; invalidUserIds are their indexes (the
 * "invalid_users" of its answer). Callers retry with the others.
 */
class InvalidUserException(@JvmField val invalidUserIds: List<Long>) : Exception()
