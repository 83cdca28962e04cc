/*
 * Converts EventConfig to and from a JSON object with the keys lp_idle_time, lp_wait_timeout and
 * version. parse steps over the object's keys and passes each value to parseField. serialize
 * always writes both ints and writes version only when it is non-null.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class EventConfig$$JsonObjectMapper extends JsonMapper<EventConfig> {

  @Override
  public EventConfig parse(JsonParser jp) throws IOException {
    EventConfig instance = new EventConfig();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // A non-object value, such as JSON null, is skipped and parse returns null.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // Skips the nested content of an ignored key's value so the loop stays aligned on keys.
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(EventConfig instance, String fieldName, JsonParser jp) throws IOException {
    if ("lp_idle_time".equals(fieldName)) {
      instance.lpIdleTime = jp.getIntValue();
    } else if ("lp_wait_timeout".equals(fieldName)) {
      instance.lpWaitTimeout = jp.getIntValue();
    } else if ("version".equals(fieldName)) {
      instance.version = jp.getValueAsString(null);
    }
  }

  @Override
  public void serialize(EventConfig object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    int lmlpIdleTime = object.lpIdleTime;
    jgen.writeFieldName("lp_idle_time");
    jgen.writeNumber(lmlpIdleTime);
    int lmlpWaitTimeout = object.lpWaitTimeout;
    jgen.writeFieldName("lp_wait_timeout");
    jgen.writeNumber(lmlpWaitTimeout);
    // A null version is left out entirely rather than written as JSON null.
    if (object.version != null) {
    jgen.writeFieldName("version");
    jgen.writeString(object.version);
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
