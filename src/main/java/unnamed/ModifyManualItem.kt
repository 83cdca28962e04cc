package unnamed

data class ModifyManualItem(
    val todoSeq: Long,
    val changeLogSeq: Long,
    val detailManual: String
)
