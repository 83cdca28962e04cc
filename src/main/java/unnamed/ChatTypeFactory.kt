package unnamed

/**
 * The chat list's type factory. Cells that a custom team's interceptor made (AbstractChatItem) take
 * their layout from that interceptor; every other cell names its own.
 */
class ChatTypeFactory : TypeFactory {
    val interceptedTypeFactory: ResultFactory =
        if (FeatureFlags.teamCheck.isCustomTeam()) ChatMessageViewFactory() else ChatItemStubFactory()
}
