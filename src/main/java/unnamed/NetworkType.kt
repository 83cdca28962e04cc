/*
 * Two-value network type: a known network or unknown.
 */
package unnamed

enum class NetworkType
{
    NETWORK,
    UNKNOWN
}
