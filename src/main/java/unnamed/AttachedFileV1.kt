package unnamed

import com.peltavex.teamup.data.model.FileInfo

/** A file attached to a post, as the first post API gives it: a FileInfo, downloaded as one (ActivityClickListener). */
typealias AttachedFileV1 = FileInfo
