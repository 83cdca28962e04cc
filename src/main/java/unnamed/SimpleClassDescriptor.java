/*
 * A class descriptor with a fixed member scope, kind and supertypes. Its primary constructor,
 * companion type and sealed subclasses are public fields that callers fill in after construction.
 * Most flag queries return false, and several lookups return constants.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class SimpleClassDescriptor extends sa5 {
    /**
     * companionObjectType, primaryConstructor and sealedSubclasses are not set by the constructor.
     * They stay null until a caller assigns them, and C0, U and p return them as they are.
     */
    public so5 companionObjectType;
    public b85 primaryConstructor;
    public Set<b85> sealedSubclasses;
    public final r85 memberScope;
    public final d85 kind;
    public final xs5 unsubstitutedMembers;

    public SimpleClassDescriptor(final i85 containingDeclaration, final pk5 name, final r85 memberScope, final d85 kind, final Collection<js5> supertypes, final g95 source, final boolean b, final lr5 storageManager) {
        super(storageManager, containingDeclaration, name, source, b);
        this.memberScope = memberScope;
        this.kind = kind;
        // Built once from the given supertypes with an empty first list. n returns this same
        // object every time.
        this.unsubstitutedMembers = new ur5(this, Collections.emptyList(), supertypes, storageManager);
    }

    @Override
    public b85 U() {
        return this.primaryConstructor;
    }

    @Override
    public c85 X() {
        // Always null.
        return null;
    }

    @Override
    public d85 getKind() {
        return this.kind;
    }

    @Override
    public boolean C() {
        return false;
    }

    @Override
    public boolean D0() {
        return false;
    }

    @Override
    public boolean H0() {
        return false;
    }

    @Override
    public boolean N() {
        return false;
    }

    @Override
    public s95 g() {
        // Returns the constant r95.e whatever the descriptor holds.
        return r95.e;
    }

    @Override
    public aa5 m() {
        return aa5.a.a;
    }

    @Override
    public r85 o() {
        return this.memberScope;
    }

    @Override
    public so5 C0() {
        return this.companionObjectType;
    }

    /**
     * Always so5.b.b, independent of companionObjectType.
     */
    @Override
    public so5 V() {
        return so5.b.b;
    }

    @Override
    public Collection<b85> p() {
        return this.sealedSubclasses;
    }

    @Override
    public xs5 n() {
        return this.unsubstitutedMembers;
    }

    @Override
    public List<l95> y() {
        // Always an empty list.
        return Collections.emptyList();
    }

    @Override
    public String toString() {
        // Produces "class " followed by this.a_3.
        return oq.F("class ").append(this.a_3).toString();
    }

    @Override
    public boolean q() {
        return false;
    }

    @Override
    public boolean w() {
        return false;
    }
}
