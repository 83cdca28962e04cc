package com.peltavex.teamup.data.model.extra.user

import com.bluelinelabs.logansquare.JsonMapper

import unnamed.a10
import unnamed.c10
import unnamed.i10
import unnamed.y00

class `CmcUserExtra$$JsonObjectMapper` : JsonMapper<CmcUserExtra>() {

    /**
     * Returns null when the current token is not START_OBJECT. Keys missing from the object keep
     * the class defaults.
     */
    override fun parse(jsonParser: a10): CmcUserExtra? {
        val instance = CmcUserExtra()
        // e holds the parser's current token
        if ((jsonParser as i10).e == null) {
            jsonParser.X()
        }
        if ((jsonParser as i10).e !== c10.START_OBJECT) {
            jsonParser.Y()
            return null
        }
        // Reads until END_OBJECT. Keys parseField does not match are ignored, and a repeated key
        // overwrites the earlier value.
        while (jsonParser.X() !== c10.END_OBJECT) {
            val fieldName = jsonParser.o()
            jsonParser.X()
            parseField(instance, fieldName, jsonParser)
            jsonParser.Y()
        }
        return instance
    }

    override fun parseField(
            instance: CmcUserExtra,
            fieldName: String,
            jsonParser: a10
    ) {
        if ("company_host" == fieldName) {
            instance.companyHost = jsonParser.V(null)
        } else if ("company_id" == fieldName) {
            instance.companyId = jsonParser.V(null)
        } else if ("mind_talk" == fieldName) {
            instance.mindTalk = jsonParser.V(null)
        } else if ("android_rtls" == fieldName) {
            instance.rtls = jsonParser.V(null)
        }
    }

    override fun serialize(
            `object`: CmcUserExtra,
            generator: y00,
            writeStartAndEnd: Boolean
    ) {
        // Fields are written in property-name order, not JSON-key order.
        if (writeStartAndEnd) {
            generator.V()
        }
        // companyHost and companyId are non-null, so these two blocks always run. Only a null
        // mindTalk or rtls is left out, key included.
        `object`.companyHost?.let {
            generator.u("company_host")
            generator.W(it)
        }
        `object`.companyId?.let {
            generator.u("company_id")
            generator.W(it)
        }
        `object`.mindTalk?.let {
            generator.u("mind_talk")
            generator.W(it)
        }
        `object`.rtls?.let {
            generator.u("android_rtls")
            generator.W(it)
        }
        if (writeStartAndEnd) {
            generator.s()
        }
    }
}
