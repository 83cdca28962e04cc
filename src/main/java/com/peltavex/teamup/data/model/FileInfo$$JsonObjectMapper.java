/*
 * Reads and writes FileInfo as JSON with the streaming Jackson parser and generator. parse checks
 * for an opening object, then walks its fields and hands each key and value to parseField, which
 * stores the value on the instance. serialize writes the same keys back out. Nested "folder" and
 * "thumbnail" objects go through the two shared mappers declared at the top. rootId, sizeLabel,
 * mediaKey, localId and original have no JSON key, so they are neither read nor written here and
 * stay at their defaults after a parse.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;

/**
 * JsonObjectMapper for {@link FileInfo}
 */
public final class FileInfo$$JsonObjectMapper extends JsonMapper<FileInfo> {
  /**
   * Looked up once when the class loads and reused for every nested "thumbnail" object, both when
   * parsing and when serializing.
   */
  public static final JsonMapper<ThumbnailInfo> COM_RNC_TEAMUP_DATA_MODEL_THUMBNAILINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(ThumbnailInfo.class);
  /**
   * Shared the same way for every nested "folder" object.
   */
  public static final JsonMapper<Folder> COM_RNC_TEAMUP_DATA_MODEL_FOLDER__JSONOBJECTMAPPER = LoganSquare.mapperFor(Folder.class);

  @Override
  public FileInfo parse(JsonParser jsonParser) throws IOException {
    // Created before the token check, but dropped and replaced by a null result when the input is
    // not an object.
    FileInfo instance = new FileInfo();
    // A parser fresh from the factory has no current token yet, so it is advanced once. A parser
    // already placed on a value is left where it is, as when this mapper is called for a nested
    // object.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value other than an object, such as JSON null or an array, gives null. skipChildren
    // moves past an array or object so the caller's parser ends on its closing token.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on one FIELD_NAME token. The loop stops on the object's END_OBJECT and
    // leaves the parser there for the caller.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves onto the value, so parseField sees the value token and not the name.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If parseField does not know a key whose value is an object or array, this skips to the
      // matching end so the next nextToken lands on the following field name. After a scalar, or
      // after a nested mapper that already consumed its object, it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(FileInfo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("chatcount".equals(fieldName)) {
      instance.chatCount = jsonParser.getIntValue();
    } else if ("created".equals(fieldName)) {
      instance.createdTime = jsonParser.getLongValue();
    } else if ("feed".equals(fieldName)) {
      instance.feedId = jsonParser.getLongValue();
    } else if ("feedcount".equals(fieldName)) {
      instance.feedCount = jsonParser.getIntValue();
    } else if ("folder".equals(fieldName)) {
      instance.folder = COM_RNC_TEAMUP_DATA_MODEL_FOLDER__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("id".equals(fieldName)) {
      // getValueAsString(null) gives null for a JSON null rather than the text "null".
      instance.fileId = jsonParser.getValueAsString(null);
    } else if ("isDrm".equals(fieldName)) {
      // Only isDrm keeps null apart from false, because drm is a Boolean. null later reads as
      // DrmState.NOT_CHECKED, true as APPLIED and false as NOT_APPLIED.
      instance.drm = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getBooleanValue()) : null;
    } else if ("location".equals(fieldName)) {
      instance.location = jsonParser.getValueAsString(null);
    } else if ("modified".equals(fieldName)) {
      instance.modifiedTime = jsonParser.getLongValue();
    } else if ("msg".equals(fieldName)) {
      instance.msgId = jsonParser.getLongValue();
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("notecount".equals(fieldName)) {
      instance.noteCount = jsonParser.getIntValue();
    } else if ("owner".equals(fieldName)) {
      instance.ownerId = jsonParser.getLongValue();
    } else if ("parent".equals(fieldName)) {
      instance.parentId = jsonParser.getLongValue();
    } else if ("reply".equals(fieldName)) {
      instance.replyId = jsonParser.getLongValue();
    } else if ("room".equals(fieldName)) {
      instance.room = jsonParser.getLongValue();
    } else if ("size".equals(fieldName)) {
      instance.size = jsonParser.getLongValue();
    } else if ("thumbnail".equals(fieldName)) {
      instance.thumbnail = COM_RNC_TEAMUP_DATA_MODEL_THUMBNAILINFO__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString(null);
    } else if ("uploadFileMimeType".equals(fieldName)) {
      instance.uploadFileMimeType = jsonParser.getValueAsString(null);
    } else if ("uploadFileName".equals(fieldName)) {
      instance.uploadFileName = jsonParser.getValueAsString(null);
    } else if ("uploadFilePath".equals(fieldName)) {
      instance.uploadFilePath = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(FileInfo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Primitive fields are always written, even when 0, while object and string fields are written
    // only when non-null.
    jsonGenerator.writeFieldName("chatcount");
    jsonGenerator.writeNumber(object.chatCount);
    jsonGenerator.writeFieldName("created");
    jsonGenerator.writeNumber(object.createdTime);
    jsonGenerator.writeFieldName("feed");
    jsonGenerator.writeNumber(object.feedId);
    jsonGenerator.writeFieldName("feedcount");
    jsonGenerator.writeNumber(object.feedCount);
    if (object.folder != null) {
      jsonGenerator.writeFieldName("folder");
      COM_RNC_TEAMUP_DATA_MODEL_FOLDER__JSONOBJECTMAPPER.serialize(object.folder, jsonGenerator, true);
    }
    if (object.fileId != null) {
      jsonGenerator.writeFieldName("id");
      jsonGenerator.writeString(object.fileId);
    }
    if (object.drm != null) {
      jsonGenerator.writeFieldName("isDrm");
      jsonGenerator.writeBoolean(object.drm);
    }
    // A null location is left out, and parsing that output then gives the field's default "normal"
    // instead of null.
    if (object.location != null) {
      jsonGenerator.writeFieldName("location");
      jsonGenerator.writeString(object.location);
    }
    jsonGenerator.writeFieldName("modified");
    jsonGenerator.writeNumber(object.modifiedTime);
    jsonGenerator.writeFieldName("msg");
    jsonGenerator.writeNumber(object.msgId);
    // A null name is left out and parses back as the field's default "", not null.
    if (object.name != null) {
      jsonGenerator.writeFieldName("name");
      jsonGenerator.writeString(object.name);
    }
    jsonGenerator.writeFieldName("notecount");
    jsonGenerator.writeNumber(object.noteCount);
    jsonGenerator.writeFieldName("owner");
    jsonGenerator.writeNumber(object.ownerId);
    jsonGenerator.writeFieldName("parent");
    jsonGenerator.writeNumber(object.parentId);
    jsonGenerator.writeFieldName("reply");
    jsonGenerator.writeNumber(object.replyId);
    jsonGenerator.writeFieldName("room");
    jsonGenerator.writeNumber(object.room);
    jsonGenerator.writeFieldName("size");
    jsonGenerator.writeNumber(object.size);
    if (object.thumbnail != null) {
      jsonGenerator.writeFieldName("thumbnail");
      COM_RNC_TEAMUP_DATA_MODEL_THUMBNAILINFO__JSONOBJECTMAPPER.serialize(object.thumbnail, jsonGenerator, true);
    }
    if (object.type != null) {
      jsonGenerator.writeFieldName("type");
      jsonGenerator.writeString(object.type);
    }
    if (object.uploadFileMimeType != null) {
      jsonGenerator.writeFieldName("uploadFileMimeType");
      jsonGenerator.writeString(object.uploadFileMimeType);
    }
    if (object.uploadFileName != null) {
      jsonGenerator.writeFieldName("uploadFileName");
      jsonGenerator.writeString(object.uploadFileName);
    }
    if (object.uploadFilePath != null) {
      jsonGenerator.writeFieldName("uploadFilePath");
      jsonGenerator.writeString(object.uploadFilePath);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
