package com.peltavex.teamup.domain.model

/**
 * A value from the server that none of the known types matches.
 */
class UnknownTypeException(message: String) : Exception(message)
