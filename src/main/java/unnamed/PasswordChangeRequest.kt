/*
 * Carries the account and the current, new and confirmed passwords as fields visible to Java.
 */
package unnamed

class PasswordChangeRequest(
    @JvmField val account: String,
    @JvmField val password: String,
    @JvmField val newPassword: String,
    @JvmField val confirmPassword: String
)
