package com.peltavex.teamup.util

/**
 * The server answered 400 Bad Request; body is the text of its answer, which callers search for
 * the reason.
 */
class BadRequestException(val body: String) : Exception(body)
