package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.peltavex.teamup.data.model.extra.department.DepartmentCompanyExtras;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.a10;
import unnamed.c10;
import unnamed.i10;
import unnamed.y00;

/**
 * Mapper for DepartmentInfo. Child departments use a mapper for the same class, so nested levels
 * parse recursively. teamIndex and note have no JSON key.
 */
public final class DepartmentInfo$$JsonObjectMapper extends JsonMapper<DepartmentInfo> {
    public static final JsonMapper<DepartmentInfo> COM_RNC_TEAMUP_DATA_MODEL_DEPARTMENTINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(DepartmentInfo.class);
    public static final JsonMapper<UserInfo> COM_RNC_TEAMUP_DATA_MODEL_USERINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(UserInfo.class);
    public static final JsonMapper<DepartmentCompanyExtras> COM_RNC_TEAMUP_DATA_MODEL_EXTRA_DEPARTMENT_DEPARTMENTCOMPANYEXTRAS__JSONOBJECTMAPPER = LoganSquare.mapperFor(DepartmentCompanyExtras.class);

    @Override
    public DepartmentInfo parse(a10 jsonParser) throws IOException {
        DepartmentInfo instance = new DepartmentInfo();
        if (((i10)jsonParser).e == null) {
            jsonParser.X();
        }
        if (((i10)jsonParser).e != c10.START_OBJECT) {
            jsonParser.Y();
            return null;
        }
        while (jsonParser.X() != c10.END_OBJECT) {
            String fieldName = jsonParser.o();
            jsonParser.X();
            parseField(instance, fieldName, jsonParser);
            jsonParser.Y();
        }
        return instance;
    }

    @Override
    public void parseField(DepartmentInfo instance, String fieldName, a10 jsonParser) throws IOException {
        if ("department".equals(fieldName)) {
            // A non-array value, including JSON null, replaces the default empty list with null.
            if (((i10)jsonParser).e == c10.START_ARRAY) {
                ArrayList<DepartmentInfo> collection1 = new ArrayList<DepartmentInfo>();
                while (jsonParser.X() != c10.END_ARRAY) {
                    // Each element is parsed as a full DepartmentInfo. A null result is still
                    // added as an entry.
                    DepartmentInfo collection1_1 = COM_RNC_TEAMUP_DATA_MODEL_DEPARTMENTINFO__JSONOBJECTMAPPER.parse(jsonParser);
                    collection1.add(collection1_1);
                }
                instance.departments = collection1;
            } else {
                instance.departments = null;
            }
        } else if ("extra".equals(fieldName)) {
            DepartmentCompanyExtras value = COM_RNC_TEAMUP_DATA_MODEL_EXTRA_DEPARTMENT_DEPARTMENTCOMPANYEXTRAS__JSONOBJECTMAPPER.parse(jsonParser);
            // A null result keeps the existing value, so JSON never sets extra to null.
            if (value == null) {
                value = instance.extra;
            }
            instance.extra = value;
        } else if ("index".equals(fieldName)) {
            instance.index = jsonParser.S();
        } else if ("is_delete".equals(fieldName)) {
            instance.isDelete = jsonParser.H();
        } else if ("name".equals(fieldName)) {
            instance.name = jsonParser.V(null);
        } else if ("parent".equals(fieldName)) {
            instance.parent = jsonParser.S();
        } else if ("users".equals(fieldName)) {
            // Same rule as departments: a non-array value gives null.
            if (((i10)jsonParser).e == c10.START_ARRAY) {
                ArrayList<UserInfo> collection1 = new ArrayList<UserInfo>();
                while (jsonParser.X() != c10.END_ARRAY) {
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
    public void serialize(DepartmentInfo object, y00 jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.V();
        }
        List<DepartmentInfo> lnodesOfinstancedepartments = object.departments;
        if (lnodesOfinstancedepartments != null) {
            jsonGenerator.u("department");
            jsonGenerator.U();
            for (DepartmentInfo element: lnodesOfinstancedepartments) {
                if (element != null) {
                    // Children are written recursively with the same mapper.
                    COM_RNC_TEAMUP_DATA_MODEL_DEPARTMENTINFO__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
                }
            }
            jsonGenerator.o();
        }
        if (object.extra != null) {
            jsonGenerator.u("extra");
            COM_RNC_TEAMUP_DATA_MODEL_EXTRA_DEPARTMENT_DEPARTMENTCOMPANYEXTRAS__JSONOBJECTMAPPER.serialize(object.extra, jsonGenerator, true);
        }
        jsonGenerator.u("index");
        jsonGenerator.P(object.index);
        jsonGenerator.u("is_delete");
        jsonGenerator.m(object.isDelete);
        if (object.name != null) {
            jsonGenerator.u("name");
            jsonGenerator.W(object.name);
        }
        jsonGenerator.u("parent");
        jsonGenerator.P(object.parent);
        List<UserInfo> lnodesOfinstanceusers = object.users;
        if (lnodesOfinstanceusers != null) {
            jsonGenerator.u("users");
            jsonGenerator.U();
            for (UserInfo element: lnodesOfinstanceusers) {
                if (element != null) {
                    COM_RNC_TEAMUP_DATA_MODEL_USERINFO__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
                }
            }
            jsonGenerator.o();
        }
        if (writeStartAndEnd) {
            jsonGenerator.s();
        }
    }
}
