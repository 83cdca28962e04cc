package com.peltavex.teamup.util

/**
 * A request named more users than allowed; maxUserCount is the allowed maximum the screens show
 * in their message.
 */
class TooManyUserException(cause: Throwable?, @JvmField val maxUserCount: Int) : Exception(cause)
