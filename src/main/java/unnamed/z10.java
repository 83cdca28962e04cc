package unnamed;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.json.DupDetector;

/**
 * Write-state node. _type is 1 for arrays and 2 for objects. _index counts finished entries,
 * starting at -1.
 */
public class z10 extends JsonStreamContext
{
    public final z10 c;
    public DupDetector dupDetector;

    public z10 e;
    public String f;
    public boolean g;

    public z10(int type, z10 parent, DupDetector dups){
        _type = type;
        c = parent;
        dupDetector = dups;
        _index = -1;
    }

    @Override
    public final String getCurrentName() { return f; }

    @Override
    public final z10 getParent() { return c; }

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
        if ((_type != 2) || g) {
            return 4;
        }
        // g marks a name written whose value is still pending; a second name before that value
        // returns 4.
        g = true;
        f = name;
        if (dupDetector != null && dupDetector.isDup(name)) {
            throw new JsonGenerationException("Duplicate field '"+name+"'",
                    (dupDetector.getSource() instanceof JsonGenerator) ? ((JsonGenerator) dupDetector.getSource()) : null);
        }
        // 0 for the first field and 1 after that. The first name sees _index = -1, and a name after one
        // value sees _index = 0.
        return (_index < 0) ? 0 : 1;
    }

    // Returns 5 when a field name is still missing before the value
    public int j()
    {
        if (_type == 2) {
            if (!g) {
                return 5;
            }
            g = false;
            ++_index;
            return 2;
        }


        // For arrays, every element after the first returns 1. For other types, every value after
        // the first returns 3.
        int ix = ++_index;
        if (_type == 1) {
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
        _type = type;
        _index = -1;
        f = null;
        g = false;

        if (dupDetector != null) {
            dupDetector.reset();
        }
        return this;
    }

}
