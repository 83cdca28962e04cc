/*
 * Maps HSHIUserExtra, which has no fields, to and from JSON. parse still walks the whole object so
 * the parser ends just past it.
 */
package com.peltavex.teamup.data.model.extra.user

import com.bluelinelabs.logansquare.JsonMapper

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.fasterxml.jackson.core.JsonGenerator

class `HSHIUserExtra$$JsonObjectMapper` : JsonMapper<HSHIUserExtra>() {

    override fun parse(jsonParser: JsonParser): HSHIUserExtra? {
        val instance = HSHIUserExtra()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.currentToken !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            // Input that is not an object gives null rather than an empty instance.
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // parseField keeps nothing, so each value is passed over. skipChildren steps over
            // nested values so the loop ends on this object's own END_OBJECT.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: HSHIUserExtra, fieldName: String, jsonParser: JsonParser) {
    }

    override fun serialize(`object`: HSHIUserExtra, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        // When writeStartAndEnd is false nothing is written at all, since there are no fields to
        // add to the caller's object.
        if (writeStartAndEnd) {
            generator.writeStartObject()
            generator.writeEndObject()
        }
    }
}
