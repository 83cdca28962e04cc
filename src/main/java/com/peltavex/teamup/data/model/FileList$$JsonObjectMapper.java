/*
 * Reads and writes FileList as JSON: an object with an int "cnt" and a "files" array whose
 * elements each go through the shared FileInfo mapper. parse walks the object's fields and skips
 * unknown ones, and parseField builds a fresh list for each array it sees. serialize always writes
 * "cnt" but writes "files" only when the list is non-null.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;
import unnamed.StringUtils;

/**
 * JsonObjectMapper for {@link FileList}
 */
public final class FileList$$JsonObjectMapper extends JsonMapper<FileList> {
  /**
   * Looked up once and used for every array element, in both directions.
   */
  public static final JsonMapper<FileInfo> COM_RNC_TEAMUP_DATA_MODEL_FILEINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(FileInfo.class);

  @Override
  public FileList parse(JsonParser jsonParser) throws IOException {
    FileList instance = new FileList();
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
  public void parseField(FileList instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("cnt".equals(fieldName)) {
      instance.count = jsonParser.getIntValue();
    } else if ("files".equals(fieldName)) {
      // Anything but an array, including JSON null, sets files to null rather than keeping the old
      // value.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<FileInfo> collection1 = new ArrayList<FileInfo>();
        // Each element is parsed from its own token. A JSON null element makes the FileInfo mapper
        // return null, which is kept as an entry, so [null, {}] yields two entries.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection1.add(COM_RNC_TEAMUP_DATA_MODEL_FILEINFO__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.files = collection1;
      } else {
        instance.files = null;
      }
    }
  }

  @Override
  public void serialize(FileList object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeFieldName("cnt");
    jsonGenerator.writeNumber(object.count);
    java.util.List<FileInfo> lelist = object.files;
    if (lelist != null) {
      Iterator<FileInfo> it1 = StringUtils.startArrayField(jsonGenerator, "files", lelist);
      while (it1.hasNext()) {
        FileInfo _item = it1.next();
        // Null entries are skipped, so a list parsed from [null, {}] is written back as one
        // element. cnt is written as stored and not recomputed from the list.
        if (_item != null) {
          COM_RNC_TEAMUP_DATA_MODEL_FILEINFO__JSONOBJECTMAPPER.serialize(_item, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
