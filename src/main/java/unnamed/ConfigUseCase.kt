package unnamed

/**
 * Holds only the repository and declares no operations of its own.
 */
class ConfigUseCase(private val configRepository: ConfigRepository)
