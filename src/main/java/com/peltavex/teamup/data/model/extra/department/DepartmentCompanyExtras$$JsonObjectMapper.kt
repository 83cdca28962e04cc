/*
 * Converts DepartmentCompanyExtras to and from JSON. The only key it keeps is "nh", a nested
 * object whose company_type and visibility become an NhDepartmentExtra. parseField reads that
 * inner object itself, token by token. serialize writes it back only when nhExtra is set, leaving
 * out each inner key whose value is null.
 */
package com.peltavex.teamup.data.model.extra.department

import com.bluelinelabs.logansquare.JsonMapper

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.fasterxml.jackson.core.JsonGenerator

class `DepartmentCompanyExtras$$JsonObjectMapper` : JsonMapper<DepartmentCompanyExtras>() {

    override fun parse(jsonParser: JsonParser): DepartmentCompanyExtras? {
        val instance = DepartmentCompanyExtras()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.currentToken !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            // Input that is not an object gives null, not an instance with nhExtra null.
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: DepartmentCompanyExtras, fieldName: String, jsonParser: JsonParser) {
        // If "nh" holds anything but an object, such as null, nhExtra stays null. The outer
        // skipChildren then steps over an array value.
        if ("nh" == fieldName && jsonParser.currentToken === JsonToken.START_OBJECT) {
            val nh = NhDepartmentExtra()
            // This loop reads up to the inner END_OBJECT, so the outer skipChildren that follows
            // sits on a closing token and does nothing.
            while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
                val name = jsonParser.getCurrentName()
                jsonParser.nextToken()
                // getValueAsInt turns a JSON null into 0. So a key that is present but null gives
                // 0, while an absent key leaves the field null.
                if ("company_type" == name) nh.companyType = jsonParser.getValueAsInt()
                if ("visibility" == name) nh.visibility = jsonParser.getValueAsInt()
                // Steps over a nested value under an unknown inner key.
                jsonParser.skipChildren()
            }
            instance.nhExtra = nh
        }
    }

    override fun serialize(`object`: DepartmentCompanyExtras, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        `object`.nhExtra?.let { nh ->
            generator.writeObjectFieldStart("nh")
            nh.companyType?.let { generator.writeNumberField("company_type", it) }
            nh.visibility?.let { generator.writeNumberField("visibility", it) }
            generator.writeEndObject()
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
