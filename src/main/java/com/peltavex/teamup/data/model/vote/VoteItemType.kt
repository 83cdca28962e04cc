package com.peltavex.teamup.data.model.vote

/**
 * What a vote's items are: texts or dates. The names are the server's itemType values.
 */
enum class VoteItemType {
    TEXT_TYPE, DATE_TYPE
}
