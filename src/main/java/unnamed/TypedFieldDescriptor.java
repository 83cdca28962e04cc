/*
 * Field descriptor that passes FieldTypes.DEFAULT as the second constructor argument and forwards
 * every other value unchanged.
 */
package unnamed;

public class TypedFieldDescriptor extends FieldDescriptor {

    public TypedFieldDescriptor(final int index, final Class<?> clazz, final String name, final String signature, final int flags) {
        super(index, FieldTypes.DEFAULT, clazz, name, signature, flags);
    }
}
