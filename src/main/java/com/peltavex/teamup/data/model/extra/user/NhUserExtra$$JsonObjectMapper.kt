/*
 * Maps NhUserExtra to and from JSON, keeping only company_code. parse walks the object and passes
 * each key to parseField. serialize always writes company_code, since its Kotlin type does not
 * allow null.
 */
package com.peltavex.teamup.data.model.extra.user

import com.bluelinelabs.logansquare.JsonMapper

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.fasterxml.jackson.core.JsonGenerator

class `NhUserExtra$$JsonObjectMapper` : JsonMapper<NhUserExtra>() {

    override fun parse(jsonParser: JsonParser): NhUserExtra? {
        val instance = NhUserExtra()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.currentToken !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            // Input that is not an object gives null, not an instance.
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Steps over a nested value under any key other than company_code.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: NhUserExtra, fieldName: String, jsonParser: JsonParser) {
        if ("company_code" == fieldName) {
            // A JSON null or an object or array value yields the given default instead of null,
            // which keeps the non-null property non-null.
            instance.companyCode = jsonParser.getValueAsString("")
        }
    }

    override fun serialize(`object`: NhUserExtra, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        // The field name and string are written as two calls. No null check is needed because
        // companyCode cannot be null.
        generator.writeFieldName("company_code")
        generator.writeString(`object`.companyCode)
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
