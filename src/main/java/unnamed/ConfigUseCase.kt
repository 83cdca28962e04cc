/*
 * Holds a ConfigRepository exposed as a public Java field and declares no behaviour.
 */
package unnamed

class ConfigUseCase(@JvmField val repository: ConfigRepository)
