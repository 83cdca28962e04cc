package unnamed

// Represents a name and a signature
data class NameAndSignature(val name: pk5, val signature: String)
