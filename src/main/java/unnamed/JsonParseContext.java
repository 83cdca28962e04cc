package unnamed;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;

/**
 * Context for one nesting level. The constructor and reset store the type in a (1 for arrays, 2
 * for objects) and set b to -1.
 */
public final class JsonParseContext
    extends b10
{
    public final JsonParseContext _parent;
    
    public JsonParseContext child;

    // // // Location information
    
    public int _lineNr;
    public int _columnNr;

    public String _currentName;
    
    // // // Optional duplicate detection
    public w10 _dups;
    
    /*
    /**********************************************************************
    /* Life-cycle
    /**********************************************************************
     */

    public JsonParseContext(JsonParseContext parent, w10 dups,
            int type, int lineNr, int colNr)
    {
        super();
        _parent = parent;
        _dups = dups;
        a = type;
        _lineNr = lineNr;
        _columnNr = colNr;
        b = -1;
    }

    public void reset(int type, int lineNr, int colNr)
    {
        a = type;
        b = -1;
        _lineNr = lineNr;
        _columnNr = colNr;
        _currentName = null;
        // Clears the detector's state so a reused child does not carry over what an earlier
        // sibling recorded.
        if (_dups != null) {
            _dups.b = null;
            _dups.c = null;
            _dups.d = null;
        }
    }
    
    /*
    /**********************************************************************
    /* Minor accessors
    /**********************************************************************
     */

    @Override public String a() { return _currentName; }
    
    /*
    /**********************************************************************
    /* Factory methods
    /**********************************************************************
     */

    public JsonParseContext createChildArrayContext(int lineNr, int colNr)
    {
        // Each context keeps a single child and reuses it through reset. A returned child is valid
        // only until the next sibling array or object is opened at this depth.
        JsonParseContext ctxt = child;
        if (ctxt == null) {
            ctxt = new JsonParseContext(this,
                    (_dups == null) ? null : _dups.a(), 1, lineNr, colNr);
            child = ctxt;
        } else {
            ctxt.reset(1, lineNr, colNr);
        }
        return ctxt;
    }

    public JsonParseContext createChildObjectContext(int lineNr, int colNr)
    {
        JsonParseContext ctxt = child;
        if (ctxt == null) {
            ctxt = new JsonParseContext(this,
                    (_dups == null) ? null : _dups.a(), 2, lineNr, colNr);
            child = ctxt;
        } else {
            ctxt.reset(2, lineNr, colNr);
        }
        return ctxt;
    }

    public void setCurrentName(String name) throws JsonProcessingException {
        // The name is stored before the check, so it stays set even when the duplicate exception
        // is thrown.
        _currentName = name;
        if (_dups != null && _dups.b(name)) {
            Object src = _dups.a;
            // The detector's source is passed only if it is an a10; otherwise the exception gets
            // null.
            throw new JsonParseException((src instanceof a10) ? ((a10) src) : null,
                    "Duplicate field '"+name+"'");
        }
    }
}
