/*
 * Converts Events, a wrapper around a list of EventInfo, to and from a JSON object holding an
 * events array. parseField reads each array element through the EventInfo mapper. serialize gets
 * an iterator from StringUtils.startArrayField and writes each non-null element as a nested
 * object.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import unnamed.StringUtils;

public final class Events$$JsonObjectMapper extends JsonMapper<Events> {
  public static final JsonMapper<EventInfo> COM_RNC_TEAMUP_DATA_MODEL_EVENTINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(EventInfo.class);

  @Override
  public Events parse(JsonParser jp) throws IOException {
    Events instance = new Events();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Events instance, String fieldName, JsonParser jp) throws IOException {
    if ("events".equals(fieldName)) {
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<EventInfo> collection1 = new ArrayList<EventInfo>();
        while (jp.nextToken() != JsonToken.END_ARRAY)  {
          EventInfo item1;
          
          // Each element is parsed as an object. A null or non-object element adds a null entry,
          // which keeps the list the same length as the array.
          item1 = (EventInfo) COM_RNC_TEAMUP_DATA_MODEL_EVENTINFO__JSONOBJECTMAPPER.parse(jp);
          collection1.add(item1);
        }
        instance.events = collection1;
      } else {
        // A non-array value, such as JSON null, sets events to null rather than to an empty list.
        instance.events = null;
      }
    }
  }

  @Override
  public void serialize(Events object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    java.util.List<EventInfo> lmevents = object.events;
    if (lmevents != null) {
      Iterator<EventInfo> iterator1 = StringUtils.startArrayField(jgen, "events", lmevents);

      while (iterator1.hasNext()) {
        EventInfo item1 = iterator1.next();

        if (item1 != null) {
          COM_RNC_TEAMUP_DATA_MODEL_EVENTINFO__JSONOBJECTMAPPER.serialize(item1, jgen, true);
        }
      }

      // Closes the events array. Null elements were skipped, so the written array can be shorter
      // than the list.
      jgen.writeEndArray();
    }

    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
