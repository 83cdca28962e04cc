package unnamed

/**
 * Carries the account, its current password, the new password and its confirmation. No checks are
 * made here.
 */
class PasswordChangeRequest(
    val account: String,
    val password: String,
    val newPassword: String,
    val confirmPassword: String
)
