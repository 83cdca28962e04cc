/*
 * A property descriptor built on nb5 that carries one extra boolean, inlineFlag, into every copy
 * it makes. create builds a declaration with no visibility. L makes a copy with a new owner,
 * modality, name, visibility, kind and parent. m0 makes a copy with the same settings and rebuilds
 * the getter and setter so they belong to the new copy. D only returns true when inlineFlag is set
 * and the stored type passes the checks below.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public class FieldPropertyDescriptor extends nb5 implements pd5 {
    /**
     * Passed unchanged into the copies made by L and m0. When it is false, D returns false without
     * checking the type.
     */
    public final boolean inlineFlag;

    public FieldPropertyDescriptor(final i85 containingDeclaration, final aa5 annotations, final r85 modality, final s95 name, final boolean flag, final pk5 parent, final g95 source, final b95 visibilityForOwner, final z75.a kind, final boolean inlineFlag) {
        // The six trailing false arguments are fixed for every instance, whichever constructor
        // path is used.
        super(containingDeclaration, visibilityForOwner, annotations, modality, name, flag, parent, kind, source, false, false, false, false, false, false);
        this.inlineFlag = inlineFlag;
    }

    public static FieldPropertyDescriptor create(final i85 containingDeclaration, final aa5 annotations, final r85 modality, final s95 name, final boolean flag, final pk5 parent, final g95 source, final boolean inlineFlag) {
        // Always uses a null visibility and kind z75.a.DECLARATION.
        return new FieldPropertyDescriptor(containingDeclaration, annotations, modality, name, flag, parent, source, null, z75.a.DECLARATION, inlineFlag);
    }

    @Override
    public boolean D() {
        // Trace: if inlineFlag is true, u65.F(type) is true and gt5.e(type) is false, then
        // candidate is true. The result is then true when nh5.d(type) is false or u65.H(type) is
        // true.
        final js5 type = this.e;
        if (this.inlineFlag) {
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(type, "$receiver");
            boolean candidate;
            if ((u65.F(type) || b75.a(type)) && !gt5.e(type)) {
                candidate = true;
            } else {
                // When the first test fails, u65.H alone decides candidate.
                candidate = u65.H(type);
            }
            if (candidate && (!nh5.d(type) || u65.H(type))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public nb5 L(final i85 containingDeclaration, final r85 modality, final s95 name, final b95 visibilityForOwner, final z75.a kind, final pk5 parent) {
        // Keeps this.a_3 and this.f from the current descriptor and fixes the source to g95.a.
        return new FieldPropertyDescriptor(containingDeclaration, this.a_3, modality, name, this.f, parent, g95.a, visibilityForOwner, kind, this.inlineFlag);
    }

    @Override
    public pd5 m0(final js5 kotlinType, final List<wd5> list, final js5 kotlinType2) {
        FieldPropertyDescriptor descriptor;
        // The copy reuses every setting of this descriptor, including J_2() and the kind in
        // this.l.
        descriptor = new FieldPropertyDescriptor(this.c_3, this.a_3, this.h, this.i, this.f, this.b_4, this.d, this.J_2(), this.l, this.inlineFlag);
        ob5 oldGetter;
        ob5 newGetter;
        if (this.v != null) {
            oldGetter = this.v;
            // The getter is rebuilt so that it points at the new descriptor. Its type is
            // kotlinType2, or the getter's h.getType() when kotlinType2 is null.
            newGetter = new ob5(descriptor, oldGetter.a_3, oldGetter.g, oldGetter.k, oldGetter.e, oldGetter.f, oldGetter.i,
                                this.l, oldGetter, oldGetter.d);
            newGetter.l = oldGetter.l;
            newGetter.m = kotlinType2 == null ? newGetter.h.getType() : kotlinType2;
        } else {
            newGetter = null;
        }
        d95 oldSetter;
        pb5 newSetter;
        if (this.w != null) {
            oldSetter = this.w;
            newSetter = new pb5(descriptor, oldSetter.m(), oldSetter.o(), oldSetter.g(), oldSetter.Y(), oldSetter.B(), oldSetter.w(), this.l, oldSetter, oldSetter.getSource());
            newSetter.l = newSetter.l;
            // Takes the first element of oldSetter.k(). An empty list makes get(0) throw
            // IndexOutOfBoundsException.
            newSetter.m = (p95) oldSetter.k().get(0);
        } else {
            newSetter = null;
        }
        descriptor.v = newGetter;
        descriptor.w = newSetter;
        descriptor.x = this.x;
        // g is copied only when it is set, so a null here leaves the value the constructor gave.
        if (this.g != null) {
            descriptor.g = this.g;
        }
        descriptor.j = this.e();
        // T runs last, after the accessors and the other fields are already on the copy.
        descriptor.T(kotlinType2, this.u, this.s, kotlinType);
        return descriptor;
    }

    @Override
    public boolean H() {
        // Always false for this descriptor type.
        return false;
    }
}
