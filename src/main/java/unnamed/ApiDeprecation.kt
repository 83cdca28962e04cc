/*
 * Records when and how an API is deprecated: a version, kind and level, plus an optional error
 * code and message. The nested Version compares by value, and the outer toString builds one line
 * from all the parts.
 */
package unnamed

public class ApiDeprecation(val version: Version,
                            val kind: DeprecationKind,
                            val level: DeprecationLevel,
                            val errorCode: Int?,
                            val message: String?) {

    /**
     * @property major major part of the version.
     * @property minor minor part of the version.
     * @property patch patch part of the version.
     */
    public class Version(public val major: Int, public val minor: Int, public val patch: Int = 0) {
        public override fun toString(): String {
            // A zero patch is dropped, so Version(1, 4) prints "1.4" and Version(1, 4, 2) prints
            // "1.4.2".
            return if(patch == 0) "$major.$minor" else "$major.$minor.$patch"
        }

        override fun equals(other: Any?): Boolean {
            return this === other || other is Version && (major == other.major) && (minor == other.minor) && (patch == other.patch)
        }

        override fun hashCode(): Int {
            return (major * 31 + minor) * 31 + patch
        }

        public companion object {
            @JvmField
            public val maxVersion: Version = Version(256, 256, 256)
        }
    }

    public override fun toString(): String {
        // Null parts are left out; for example version 1.4, level L, code 5 and no message gives
        // "since 1.4 L error 5".
        return "since $version $level" + ((errorCode)?.let { " error " + errorCode } ?: "") + ((message)?.let { ": " + message } ?: "")
    }
}
