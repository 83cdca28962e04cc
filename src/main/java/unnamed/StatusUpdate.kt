package unnamed

/** A user's status fields by name, as the profile screen shows them (SubmitMapHandler). */
class StatusUpdate(@JvmField val fields: HashMap<String, String>) {

    /** One "name: value" line for each field. */
    fun text(): String = fields.entries.joinToString("\n") { "${it.key}: ${it.value}" }
}
