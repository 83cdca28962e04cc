/*
 * Reads and writes HanmiUserExtra as a flat JSON object of eleven keys for LoganSquare. parse
 * checks for an opening object, then walks it key by key and lets parseField set the matching
 * property. serialize writes the keys back in a fixed order. Some keys differ from the property
 * names: dept_cd fills plantCode and upload_limit fills uploadLimitMB.
 */
package com.peltavex.teamup.data.model.extra.user

import com.bluelinelabs.logansquare.JsonMapper

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.fasterxml.jackson.core.JsonGenerator

class `HanmiUserExtra$$JsonObjectMapper` : JsonMapper<HanmiUserExtra>() {

    override fun parse(jsonParser: JsonParser): HanmiUserExtra? {
        val instance = HanmiUserExtra()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // A top-level JSON null or an array returns null instead of a HanmiUserExtra.
        if (jsonParser.currentToken !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Skips past any nested object or array value, so structured values of unknown keys
            // don't throw off the loop.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(
            instance: HanmiUserExtra,
            fieldName: String,
            jsonParser: JsonParser
    ) {
        // getValueAsInt returns 0 for a JSON null or a non-numeric value. For example,
        // {"auth_type": null} sets authType to 0, not the -1 default, which changes how employType
        // classifies the user.
        if ("auth_type" == fieldName) {
            instance.authType = jsonParser.getValueAsInt()
        } else if ("bot_type" == fieldName) {
            instance.botType = jsonParser.getValueAsInt()
        } else if ("company_cd" == fieldName) {
            instance.companyCode = jsonParser.getValueAsString(null)
        } else if ("eng_name" == fieldName) {
            instance.engName = jsonParser.getValueAsString(null)
        } else if ("dept_cd" == fieldName) {
            instance.plantCode = jsonParser.getValueAsString(null)
        } else if ("plant_div_cd" == fieldName) {
            instance.plantDivCode = jsonParser.getValueAsString(null)
        } else if ("upload_limit" == fieldName) {
            instance.uploadLimitMB = jsonParser.getValueAsInt()
        } else if ("notice_type" == fieldName) {
            // A JSON null falls back to "android", the same as the property default.
            instance.noticeType = jsonParser.getValueAsString(null) ?: "android"
        } else if ("user_id" == fieldName) {
            instance.userId = jsonParser.getValueAsString(null)
        } else if ("user_status" == fieldName) {
            instance.userStatus = jsonParser.getValueAsString(null)
        } else if ("user_type" == fieldName) {
            instance.userType = jsonParser.getValueAsInt()
        }
    }

    override fun serialize(
            `object`: HanmiUserExtra,
            generator: JsonGenerator,
            writeStartAndEnd: Boolean
    ) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        // Integer fields are written even while they still hold -1, so a round trip keeps the
        // unset marker that employType relies on.
        generator.writeFieldName("auth_type")
        generator.writeNumber(`object`.authType)
        generator.writeFieldName("bot_type")
        generator.writeNumber(`object`.botType)
        // All string properties of HanmiUserExtra are non-null, so each let block runs and every
        // key is written.
        `object`.companyCode?.let {
            generator.writeFieldName("company_cd")
            generator.writeString(it)
        }
        `object`.engName?.let {
            generator.writeFieldName("eng_name")
            generator.writeString(it)
        }
        `object`.plantCode?.let {
            generator.writeFieldName("dept_cd")
            generator.writeString(it)
        }
        `object`.plantDivCode?.let {
            generator.writeFieldName("plant_div_cd")
            generator.writeString(it)
        }
        generator.writeFieldName("upload_limit")
        generator.writeNumber(`object`.uploadLimitMB)
        generator.writeFieldName("notice_type")
        generator.writeString(`object`.noticeType)
        `object`.userId?.let {
            generator.writeFieldName("user_id")
            generator.writeString(it)
        }
        `object`.userStatus?.let {
            generator.writeFieldName("user_status")
            generator.writeString(it)
        }
        generator.writeFieldName("user_type")
        generator.writeNumber(`object`.userType)
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
