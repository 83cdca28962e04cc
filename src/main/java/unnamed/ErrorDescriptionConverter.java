/*
 * Converts a token answer's error_description between JSON and ErrorDescription for LoganSquare.
 * parse accepts a bare string or an object, and serialize writes the object form. Parsing starts
 * with the parser on the field's value token and ends on that value's last token, so the enclosing
 * mapper goes on with the next field.
 */
package unnamed;

import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.peltavex.teamup.data.model.error.ErrorDescription;

import java.io.IOException;

/**
 * Reads a token answer's error_description, which is either plain text (taken as the message) or
 * an object with message, detail and privacy_policy.content; writes it back as the object.
 */
public class ErrorDescriptionConverter implements TypeConverter<ErrorDescription> {
    @Override
    public ErrorDescription parse(JsonParser parser) throws IOException {
        // The current token is the field's value, and a plain string is the whole message.
        JsonToken token = parser.getCurrentToken();
        if (token == JsonToken.VALUE_STRING) {
            ErrorDescription description = new ErrorDescription();
            description.message = parser.getValueAsString();
            return description;
        }
        // Any other value (null, a number, an array) is stepped over whole and gives null.
        if (token != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }
        ErrorDescription description = new ErrorDescription();
        // Each pass starts on a field name and then moves to its value. Unknown fields are skipped
        // with their children, so nested values don't break the walk.
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String name = parser.getCurrentName();
            JsonToken value = parser.nextToken();
            if ("message".equals(name)) {
                description.message = parser.getValueAsString(null);
            } else if ("detail".equals(name)) {
                description.detail = parser.getValueAsString(null);
            } else if ("privacy_policy".equals(name) && value == JsonToken.START_OBJECT) {
                // Inside privacy_policy only content is kept. skipChildren after each value steps
                // over nested objects or arrays, so the inner loop stays on field names.
                while (parser.nextToken() != JsonToken.END_OBJECT) {
                    String field = parser.getCurrentName();
                    parser.nextToken();
                    if ("content".equals(field)) {
                        description.privacyPolicy.content = parser.getValueAsString(null);
                    }
                    parser.skipChildren();
                }
            } else {
                parser.skipChildren();
            }
        }
        return description;
    }

    @Override
    public void serialize(ErrorDescription description, String fieldName, boolean writeFieldNameForObject,
                          JsonGenerator generator) throws IOException {
        // A null description writes nothing, not even the field name.
        if (description == null) {
            return;
        }
        if (writeFieldNameForObject) {
            generator.writeFieldName(fieldName);
        }
        generator.writeStartObject();
        if (description.message != null) {
            generator.writeStringField("message", description.message);
        }
        if (description.detail != null) {
            generator.writeStringField("detail", description.detail);
        }
        // The privacy_policy block is written only when it has content. A parsed policy without
        // content therefore comes back out without that block.
        if (description.privacyPolicy != null && description.privacyPolicy.content != null) {
            generator.writeObjectFieldStart("privacy_policy");
            generator.writeStringField("content", description.privacyPolicy.content);
            generator.writeEndObject();
        }
        generator.writeEndObject();
    }
}
