/*
 * Exposes a position config, an enabled flag and a type.
 */
package unnamed;

public interface TypedAttribute {

    public TypeComponentPosition getConfig();

    public boolean isEnabled();

    public KotlinType getType();
}
