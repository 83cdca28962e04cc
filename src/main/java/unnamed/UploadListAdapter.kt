package unnamed

/** The feed group page whose tapped group UploadProgressAdapter hands to the page's view model. */
typealias UploadListAdapter = FeedGroupFragment
