/*
 * Maps a message's extras through the flat ExtraForParsing shape. parse reads that shape with
 * LoganSquare's mapper and copies its fields into an ExtraV1 or ExtraV2 by version. serialize
 * copies the set one back into the flat shape and writes it with the same mapper.
 */
package unnamed;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.peltavex.teamup.data.model.extra.ExtraForParsing;
import com.peltavex.teamup.data.model.extra.Extras;
import com.peltavex.teamup.data.model.extra.v1.ExtraV1;
import com.peltavex.teamup.data.model.extra.v2.ExtraV2;

import java.io.IOException;

/**
 * Reads and writes a message's "extras" object. Its "version" picks the format: 1 fills extraV1,
 * 2 fills extraV2, any other leaves both null. A null Extras is not written.
 */
public class ExtrasConverter implements TypeConverter<Extras> {
    /**
     * Looked up once and shared by parse and serialize.
     */
    private static final JsonMapper<ExtraForParsing> MAPPER = LoganSquare.mapperFor(ExtraForParsing.class);

    @Override
    public Extras parse(JsonParser jsonParser) throws IOException {
        ExtraForParsing parsed = MAPPER.parse(jsonParser);
        if (parsed == null) {
            return null;
        }
        Extras extras = new Extras();
        // Version 1 takes type, msgButtons and inputButtons. Version 2 takes type, messageButtons,
        // scrollButtons and bottom. For example, version 3 gives an Extras whose two fields are
        // both null.
        if (parsed.version == 1) {
            ExtraV1 extra = new ExtraV1();
            extra.type = parsed.type;
            extra.msgButtons = parsed.msgButtons;
            extra.inputButtons = parsed.inputButtons;
            extras.extraV1 = extra;
        } else if (parsed.version == 2) {
            extras.extraV2 = new ExtraV2(parsed.type, parsed.messageButtons, parsed.scrollButtons, parsed.bottom);
        }
        return extras;
    }

    @Override
    public void serialize(Extras object, String fieldName, boolean writeFieldNameForObject,
                          JsonGenerator jsonGenerator) throws IOException {
        if (object == null) {
            return;
        }
        ExtraForParsing out = new ExtraForParsing();
        // When both are set, extraV1 is the one written. With neither set, an ExtraForParsing with
        // none of these fields filled is still written.
        if (object.extraV1 != null) {
            out.version = object.extraV1.version;
            out.type = object.extraV1.type;
            out.msgButtons = object.extraV1.msgButtons;
            out.inputButtons = object.extraV1.inputButtons;
        } else if (object.extraV2 != null) {
            out.version = object.extraV2.version;
            out.type = object.extraV2.type;
            out.messageButtons = object.extraV2.messageButtons;
            out.scrollButtons = object.extraV2.scrollButtons;
            out.bottom = object.extraV2.bottom;
        }
        if (writeFieldNameForObject) {
            jsonGenerator.writeFieldName(fieldName);
        }
        // The true argument makes the mapper write the object's own braces.
        MAPPER.serialize(out, jsonGenerator, true);
    }
}
