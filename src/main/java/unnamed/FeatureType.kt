/*
 * Feature kinds, each with a fixed integer code: 100, 200 or 300.
 */
package unnamed

enum class FeatureType(@JvmField val value: Int) {
    VOTE(100),
    TO_DO(200),
    SCHEDULE(300);
}
