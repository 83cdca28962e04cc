/*
 * Adapts PropertyReference to KProperty1. e forwards to get, h casts the result of v to KProperty1
 * and forwards to its h, and p looks up a ReflectCallable through ServiceFinder.forTarget.
 */
package unnamed;

public abstract class PropertyReferenceBase extends PropertyReference implements KProperty1 {
    public PropertyReferenceBase(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override // unnamed.KProperty1
    public KProperty1.a h() {
        return ((KProperty1) v()).h();
    }

    @Override // unnamed.KProperty1
    public Object e(Object thisRef) {
        return get(thisRef);
    }

    @Override // unnamed.PropertyReference
    public ReflectCallable p() {
        return ServiceFinder.forTarget(this);
    }
}
