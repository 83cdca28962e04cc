package unnamed

/** The profile editor's image state as ImageBase64Loader reads it (an upload pending, the image's address): ProfileEditPresenter's. */
typealias ImageViewModel = ProfileEditPresenter
