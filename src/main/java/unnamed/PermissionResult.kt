package unnamed

/** Why the main screen refused an action. */
enum class PermissionResult {
    PERMISSION_DENIED
}
