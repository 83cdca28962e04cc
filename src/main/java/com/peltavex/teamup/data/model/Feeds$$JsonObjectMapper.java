/*
 * Maps Feeds to and from JSON on a Jackson stream for LoganSquare. parse walks one object key by
 * key and hands each value to parseField, which reads only "feeds", turning each array element
 * into a FeedInfo through the shared FeedInfo mapper. serialize writes the list back under the
 * same key through that mapper.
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

public final class Feeds$$JsonObjectMapper extends JsonMapper<Feeds> {
  /**
   * Looked up once when the class loads and reused for every element read or written.
   */
  public static final JsonMapper<FeedInfo> COM_RNC_TEAMUP_DATA_MODEL_FEEDINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(FeedInfo.class);

  @Override
  public Feeds parse(JsonParser jsonParser) throws IOException {
    Feeds instance = new Feeds();
    // A parser that has read no token yet is moved to the first one, so parse works both on a
    // fresh stream and on one already on the opening brace.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, including JSON null, is skipped whole and yields null rather
    // than an empty Feeds.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // skipChildren passes over the value of any key parseField ignored; after a "feeds" array
      // the parser sits on its closing bracket, where skipChildren does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Feeds instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("feeds".equals(fieldName)) {
      // Only an array fills the list; any other value, JSON null included, sets feeds to
      // null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<FeedInfo> collection2 = new ArrayList<FeedInfo>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          FeedInfo item3;
          item3 = COM_RNC_TEAMUP_DATA_MODEL_FEEDINFO__JSONOBJECTMAPPER.parse(jsonParser);
          collection2.add(item3);
        }
        instance.feeds = collection2;
      } else  {
        instance.feeds = null;
      }
    }
  }

  @Override
  public void serialize(Feeds object, JsonGenerator jsonGenerator, boolean writeStartAndEndObject) throws IOException {
    if (writeStartAndEndObject) {
      jsonGenerator.writeStartObject();
    }
    java.util.List<FeedInfo> lslist = object.feeds;
    // A null list leaves the "feeds" key out entirely rather than writing null.
    if (lslist != null) {
      Iterator<FeedInfo> iterator1 = StringUtils.startArrayField(jsonGenerator, "feeds", lslist);
      while (iterator1.hasNext()) {
        FeedInfo lslistItem = iterator1.next();
        // Null entries are dropped, so [a, null, b] is written as a two-element array.
        if (lslistItem != null) {
          COM_RNC_TEAMUP_DATA_MODEL_FEEDINFO__JSONOBJECTMAPPER.serialize(lslistItem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEndObject) {
      jsonGenerator.writeEndObject();
    }
  }
}
