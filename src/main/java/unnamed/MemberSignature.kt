/*
 * Wraps a member signature string as a value type whose equality and hash use only that string, so
 * instances can serve as map keys and set elements. The constructor is private, so instances come
 * only from the companion factories. Depending on the descriptor kind, they either join the name
 * and descriptor directly or put a '#' between them.
 */
package unnamed

class MemberSignature private constructor(val signature: String) {
    companion object {
        fun fromSignature(signature: NamedDescriptor): MemberSignature {
            // The when is an expression with no else branch, so the compiler requires these two
            // cases to cover every NamedDescriptor.
            return when (signature) {
                is ConcatDescriptor -> {
                    fromNameAndDescriptor(signature.name, signature.description)
                }
                is ColonDescriptor -> {
                    fromNameHashDesc(signature.name, signature.description)
                }
            }
        }

        fun fromNameAndDescriptor(name: String, desc: String): MemberSignature {
            // The parts are joined with no separator, for example name foo and descriptor (I)V
            // give foo(I)V.
            return MemberSignature(name + desc)
        }

        fun fromNameHashDesc(name: String, desc: String): MemberSignature {
            return MemberSignature("$name#$desc")
        }

        /**
         * Both the name and the descriptor are looked up by index through the resolver, then
         * joined without a separator.
         */
        fun fromNameResolver(nameResolver: ResourceAccessor, signature: SignatureProtos.MethodSignature): MemberSignature {
            return fromNameAndDescriptor(
                nameResolver.getString(signature.nameIndex),
                nameResolver.getString(signature.descIndex)
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MemberSignature || signature != other.signature) return false
        return true
    }

    override fun hashCode(): Int {
        return signature.hashCode()
    }

    override fun toString() = "MemberSignature(signature=$signature)"
}
