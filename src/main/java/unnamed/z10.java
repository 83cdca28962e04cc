package unnamed;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonProcessingException;

/**
 * Write-state node. a is 1 for arrays and 2 for objects. b counts finished entries, starting at
 * -1.
 */
public class z10 extends b10
{
    public final z10 c;
    public DuplicateDetector dupDetector;

    public z10 e;
    public String f;
    public boolean g;

    public z10(int type, z10 parent, DuplicateDetector dups){
        a = type;
        c = parent;
        dupDetector = dups;
        b = -1;
    }

    @Override
    public final String a() { return f; }

    /**
     * Reuses the cached child e through h(), so only the first nesting at this level allocates.
     */
    public z10 f()
    {
        z10 ctxt = e;
        if (ctxt == null) {
            e = ctxt = new z10(1, this,
                    (dupDetector == null) ? null : dupDetector.child());
            return ctxt;
        }
        return ctxt.h(1);
    }

    public z10 g()
    {
        z10 ctxt = e;
        if (ctxt == null) {
            e = ctxt = new z10(2, this,
                    (dupDetector == null) ? null : dupDetector.child());
            return ctxt;
        }
        return ctxt.h(2);
    }

    // Returns 4 when no field name is accepted in the current state
    public int i(String name)
            throws JsonProcessingException
    {
        if ((a != 2) || g) {
            return 4;
        }
        // g marks a name written whose value is still pending; a second name before that value
        // returns 4.
        g = true;
        f = name;
        if (dupDetector != null && dupDetector.isDuplicate(name)) {
            throw new JsonGenerationException("Duplicate field '"+name+"'",
                    (dupDetector.source instanceof y00) ? ((y00) dupDetector.source) : null);
        }
        // 0 for the first field and 1 after that. The first name sees b = -1, and a name after one
        // value sees b = 0.
        return (b < 0) ? 0 : 1;
    }

    // Returns 5 when a field name is still missing before the value
    public int j()
    {
        if (a == 2) {
            if (!g) {
                return 5;
            }
            g = false;
            ++b;
            return 2;
        }


        // For arrays, every element after the first returns 1. For other types, every value after
        // the first returns 3.
        int ix = ++b;
        if (a == 1) {
            return (ix > 0) ? 1 : 0;
        }
        return (ix != 0) ? 3 : 0;
    }

    /**
     * Clears all state for reuse. The duplicate detector is reset too, so names from an earlier
     * use are not reported as duplicates.
     */
    public z10 h(int type)
    {
        a = type;
        b = -1;
        f = null;
        g = false;

        if (dupDetector != null) {
            dupDetector.firstName = null;
            dupDetector.secondName = null;
            dupDetector.seen = null;
        }
        return this;
    }

}
