/*
 * Pairs an ExtensionElement with the KotlinType passed to the base class; toString prints it as
 * the type followed by ": Ext {element}".
 */
package unnamed;

public class ExtensionNode extends ExtensionBase implements ExtensionMarker {
  public final ExtensionElement element;

  public ExtensionNode(ExtensionElement element, KotlinType kotlinType, ExtensionMarker extensionMarker) {
    super(kotlinType, null);
    this.element = element;
  }

  @Override
  public String toString() {
    return type + ": Ext {" + element + "}";
  }
}
