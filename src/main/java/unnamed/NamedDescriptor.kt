/*
 * A closed set of name and description pairs. The subclasses differ only in how display joins the
 * two parts. toString delegates to display, so string templates and logs show the joined form.
 */
package unnamed

sealed class NamedDescriptor {
    abstract fun display(): String
    
    abstract val name: String
    
    abstract val description: String
    
    override fun toString(): String = display()
    
    /**
     * Joins the two parts with no separator, so the name "a" and the description "b" display as
     * "ab".
     */
    class ConcatDescriptor(
        override val name: String,
        override val description: String
    ) : NamedDescriptor() {
        override fun display(): String = "$name$description"
        
        // Equality needs the same subclass as well as equal fields, so a ConcatDescriptor never
        // equals a ColonDescriptor that holds the same strings.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ConcatDescriptor) return false
            return name == other.name && description == other.description
        }
        
        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + description.hashCode()
            return result
        }
    }
    
    /**
     * Joins the two parts with a colon, giving "a:b" for the same pair.
     */
    class ColonDescriptor(
        override val name: String,
        override val description: String
    ) : NamedDescriptor() {
        override fun display(): String = "$name:$description"
        
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ColonDescriptor) return false
            return name == other.name && description == other.description
        }
        
        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + description.hashCode()
            return result
        }
    }
}
