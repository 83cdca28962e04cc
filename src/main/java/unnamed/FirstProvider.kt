package unnamed

/** One of the two providers that ProviderPair holds; no file calls a member of it. */
class FirstProvider
