package unnamed

/**
 * The emoticon characters of the chat's emoticon panel; ChatActivity hands it to its presenter, and the panel's pager (EmoticonPagerAdapter) lists them itself.
 */
class EmoticonCharacterRepository
