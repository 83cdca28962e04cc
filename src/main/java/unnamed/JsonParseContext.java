/*
 * Tracks one nesting level while parsing JSON: its type, position, current field name and parent.
 * Each context caches a single child and resets it whenever the parser enters the next array or
 * object at that depth. As a result, one context is allocated per depth rather than per container.
 * When a DupDetector is present, every level gets its own child detector, and setCurrentName
 * rejects a repeated field name.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.json.DupDetector;
import com.fasterxml.jackson.core.JsonProcessingException;

/**
 * Context for one nesting level. The constructor and reset store the type in _type (1 for arrays,
 * 2 for objects) and set _index to -1.
 */
public final class JsonParseContext
    extends JsonStreamContext
{
    public final JsonParseContext _parent;
    
    /**
     * Both factory methods reuse this cached child, so a context returned earlier is overwritten
     * by the next createChild call on the same parent.
     */
    public JsonParseContext child;

    // // // Location information
    
    public int _lineNr;
    public int _columnNr;

    public String _currentName;
    
    // // // Optional duplicate detection
    public DupDetector _dups;
    
    /*
    /**********************************************************************
    /* Life-cycle
    /**********************************************************************
     */

    public JsonParseContext(JsonParseContext parent, DupDetector dups,
            int type, int lineNr, int colNr)
    {
        super();
        _parent = parent;
        _dups = dups;
        _type = type;
        _lineNr = lineNr;
        _columnNr = colNr;
        _index = -1;
    }

    public void reset(int type, int lineNr, int colNr)
    {
        _type = type;
        _index = -1;
        _lineNr = lineNr;
        _columnNr = colNr;
        _currentName = null;
        // Resetting the detector lets a reused context accept names that appeared in the previous
        // container at this depth.
        if (_dups != null) {
            _dups.reset();
        }
    }
    
    /*
    /**********************************************************************
    /* Minor accessors
    /**********************************************************************
     */

    @Override public String getCurrentName() { return _currentName; }

    @Override public JsonParseContext getParent() { return _parent; }
    
    /*
    /**********************************************************************
    /* Factory methods
    /**********************************************************************
     */

    public JsonParseContext createChildArrayContext(int lineNr, int colNr)
    {
        JsonParseContext ctxt = child;
        if (ctxt == null) {
            ctxt = new JsonParseContext(this,
                    (_dups == null) ? null : _dups.child(), 1, lineNr, colNr);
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
                    (_dups == null) ? null : _dups.child(), 2, lineNr, colNr);
            child = ctxt;
        } else {
            ctxt.reset(2, lineNr, colNr);
        }
        return ctxt;
    }

    public void setCurrentName(String name) throws JsonProcessingException {
        // The name is stored before the duplicate check, so after a throw getCurrentName returns
        // the duplicate name.
        _currentName = name;
        if (_dups != null && _dups.isDup(name)) {
            Object src = _dups.getSource();
            // The detector's source is passed only if it is a JsonParser; otherwise the exception gets
            // null.
            throw new JsonParseException((src instanceof JsonParser) ? ((JsonParser) src) : null,
                    "Duplicate field '"+name+"'");
        }
    }
}
