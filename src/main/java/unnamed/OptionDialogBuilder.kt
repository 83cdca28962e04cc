package unnamed

/** The app's alert dialog (AlertDialogBuilder), under the names the message option menus use. */
typealias OptionDialogBuilder = AlertDialogBuilder

typealias ListDialogBuilder = AlertDialogBuilder
