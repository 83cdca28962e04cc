/*
 * Holds a feed repository and a privacy-check use case together.
 */
package unnamed

class FeedPrivacyUseCase(
    val feedRepository: FeedRepository,
    val checkPrivacy: CheckPrivacyUseCase
)
