/*
 * Converts DepartmentInfo to and from JSON, including its recursive tree. The department key holds
 * child departments, parsed by this same mapper type, and users holds UserInfo objects. parse
 * loops over an object's keys and gives each value to parseField. serialize writes the keys back,
 * skipping null lists, a null extra and a null name, while always writing index, is_delete and
 * parent. Because the mapper recurses through department arrays, a JSON tree of any depth becomes
 * a matching tree of DepartmentInfo objects.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.peltavex.teamup.data.model.extra.department.DepartmentCompanyExtras;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;

public final class DepartmentInfo$$JsonObjectMapper extends JsonMapper<DepartmentInfo> {
    /**
     * The mapper for DepartmentInfo itself is looked up from LoganSquare so that nested
     * departments are parsed and written recursively.
     */
    public static final JsonMapper<DepartmentInfo> COM_RNC_TEAMUP_DATA_MODEL_DEPARTMENTINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(DepartmentInfo.class);
    public static final JsonMapper<UserInfo> COM_RNC_TEAMUP_DATA_MODEL_USERINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(UserInfo.class);
    public static final JsonMapper<DepartmentCompanyExtras> COM_RNC_TEAMUP_DATA_MODEL_EXTRA_DEPARTMENT_DEPARTMENTCOMPANYEXTRAS__JSONOBJECTMAPPER = LoganSquare.mapperFor(DepartmentCompanyExtras.class);

    @Override
    public DepartmentInfo parse(JsonParser jsonParser) throws IOException {
        DepartmentInfo instance = new DepartmentInfo();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(DepartmentInfo instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("department".equals(fieldName)) {
            // A value that is not an array, null included, replaces the default empty list with
            // null. Child elements that are not objects parse to null and are kept as null
            // entries.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<DepartmentInfo> collection1 = new ArrayList<DepartmentInfo>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    DepartmentInfo collection1_1 = COM_RNC_TEAMUP_DATA_MODEL_DEPARTMENTINFO__JSONOBJECTMAPPER.parse(jsonParser);
                    collection1.add(collection1_1);
                }
                instance.departments = collection1;
            } else {
                instance.departments = null;
            }
        } else if ("extra".equals(fieldName)) {
            DepartmentCompanyExtras value = COM_RNC_TEAMUP_DATA_MODEL_EXTRA_DEPARTMENT_DEPARTMENTCOMPANYEXTRAS__JSONOBJECTMAPPER.parse(jsonParser);
            // A null or non-object extra keeps the extra the instance already held. For a new
            // instance that is the default DepartmentCompanyExtras, so a JSON null never sets
            // extra to null.
            if (value == null) {
                value = instance.extra;
            }
            instance.extra = value;
        } else if ("index".equals(fieldName)) {
            instance.index = jsonParser.getValueAsLong();
        } else if ("is_delete".equals(fieldName)) {
            // A non-zero number and the string "true" both read as true, and anything else gives
            // false.
            instance.isDelete = jsonParser.getValueAsBoolean();
        } else if ("name".equals(fieldName)) {
            instance.name = jsonParser.getValueAsString(null);
        } else if ("parent".equals(fieldName)) {
            instance.parent = jsonParser.getValueAsLong();
        } else if ("users".equals(fieldName)) {
            // Follows the same rule as department: a value that is not an array sets users to
            // null, and elements that are not objects become null entries.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<UserInfo> collection1 = new ArrayList<UserInfo>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    UserInfo collection1_1 = COM_RNC_TEAMUP_DATA_MODEL_USERINFO__JSONOBJECTMAPPER.parse(jsonParser);
                    collection1.add(collection1_1);
                }
                instance.users = collection1;
            } else {
                instance.users = null;
            }
        }
    }

    @Override
    public void serialize(DepartmentInfo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // A null list leaves the key out entirely, while an empty list writes department as [].
        List<DepartmentInfo> lnodesOfinstancedepartments = object.departments;
        if (lnodesOfinstancedepartments != null) {
            jsonGenerator.writeFieldName("department");
            jsonGenerator.writeStartArray();
            for (DepartmentInfo element: lnodesOfinstancedepartments) {
                // Null children are dropped on output, so the written array can be shorter than
                // the list.
                if (element != null) {
                    COM_RNC_TEAMUP_DATA_MODEL_DEPARTMENTINFO__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (object.extra != null) {
            jsonGenerator.writeFieldName("extra");
            COM_RNC_TEAMUP_DATA_MODEL_EXTRA_DEPARTMENT_DEPARTMENTCOMPANYEXTRAS__JSONOBJECTMAPPER.serialize(object.extra, jsonGenerator, true);
        }
        // index, is_delete and parent are primitives and are written every time, even when 0 or
        // false.
        jsonGenerator.writeFieldName("index");
        jsonGenerator.writeNumber(object.index);
        jsonGenerator.writeFieldName("is_delete");
        jsonGenerator.writeBoolean(object.isDelete);
        if (object.name != null) {
            jsonGenerator.writeFieldName("name");
            jsonGenerator.writeString(object.name);
        }
        jsonGenerator.writeFieldName("parent");
        jsonGenerator.writeNumber(object.parent);
        List<UserInfo> lnodesOfinstanceusers = object.users;
        if (lnodesOfinstanceusers != null) {
            jsonGenerator.writeFieldName("users");
            jsonGenerator.writeStartArray();
            for (UserInfo element: lnodesOfinstanceusers) {
                if (element != null) {
                    COM_RNC_TEAMUP_DATA_MODEL_USERINFO__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
