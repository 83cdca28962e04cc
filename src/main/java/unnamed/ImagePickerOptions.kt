package unnamed

/** What the image picker view is told to offer after a failure (ImagePickerView.showOptions). */
interface ImagePickerOptions
