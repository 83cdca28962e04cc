package unnamed

/** Why the profile edit screen could not go on. */
enum class ProfileEditError : ImagePickerOptions {
    UNKNOWN
}
