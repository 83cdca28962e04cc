package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.peltavex.teamup.data.model.schedule.ScheduleBaseEvent;
import com.peltavex.teamup.data.model.todo.TodoBaseEvent;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public final class EventInfo$$JsonObjectMapper extends JsonMapper<EventInfo> {
  /**
   * Each mapper is resolved through LoganSquare.mapperFor when this class is initialised, then
   * shared by every parse and serialize call.
   */
  public static final JsonMapper<EventInfoUser> COM_RNC_TEAMUP_DATA_MODEL_EVENTINFOUSER__JSONOBJECTMAPPER = LoganSquare.mapperFor(EventInfoUser.class);
  public static final JsonMapper<FeedGroupInfo> COM_RNC_TEAMUP_DATA_MODEL_FEEDGROUPINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(FeedGroupInfo.class);
  public static final JsonMapper<FeedInfo> COM_RNC_TEAMUP_DATA_MODEL_FEEDINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(FeedInfo.class);
  public static final JsonMapper<NewsInfo> COM_RNC_TEAMUP_DATA_MODEL_NEWSINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(NewsInfo.class);
  public static final JsonMapper<NoteEvent> COM_RNC_TEAMUP_DATA_MODEL_NOTEEVENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(NoteEvent.class);
  public static final JsonMapper<RoomInfo> COM_RNC_TEAMUP_DATA_MODEL_ROOMINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(RoomInfo.class);
  public static final JsonMapper<ScheduleBaseEvent> COM_RNC_TEAMUP_DATA_MODEL_SCHEDULE_SCHEDULEBASEEVENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(ScheduleBaseEvent.class);
  public static final JsonMapper<TodoBaseEvent> COM_RNC_TEAMUP_DATA_MODEL_TODO_TODOBASEEVENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(TodoBaseEvent.class);
  public static final JsonMapper<VoteBaseEvent> COM_RNC_TEAMUP_DATA_MODEL_VOTEBASEEVENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(VoteBaseEvent.class);

  @Override
  public EventInfo parse(JsonParser jp) throws IOException {
    EventInfo instance = new EventInfo();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // Non-object input, including JSON null for the whole event, yields null.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // A nested mapper leaves the parser on its own END_OBJECT, so this call does nothing after
      // it. It only matters for unknown keys whose values are objects or arrays, which it skips.
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(EventInfo instance, String fieldName, JsonParser jp) throws IOException {
    // Each payload key delegates to its mapper with the parser on the value's first token. A JSON
    // null or other non-object value leaves that field null, because the nested parse returns
    // null. Unknown keys are ignored.
    if ("chat".equals(fieldName)) {
      instance.chat = COM_RNC_TEAMUP_DATA_MODEL_ROOMINFO__JSONOBJECTMAPPER.parse(jp);
    } else if ("feed".equals(fieldName)) {
      instance.feed = COM_RNC_TEAMUP_DATA_MODEL_FEEDINFO__JSONOBJECTMAPPER.parse(jp);
    } else if ("feedgroup".equals(fieldName)) {
      instance.feedGroup = COM_RNC_TEAMUP_DATA_MODEL_FEEDGROUPINFO__JSONOBJECTMAPPER.parse(jp);
    } else if ("inform".equals(fieldName)) {
      // The wire key is inform, while the field it fills is news.
      instance.news = COM_RNC_TEAMUP_DATA_MODEL_NEWSINFO__JSONOBJECTMAPPER.parse(jp);
    } else if ("note".equals(fieldName)) {
      instance.note = COM_RNC_TEAMUP_DATA_MODEL_NOTEEVENT__JSONOBJECTMAPPER.parse(jp);
    } else if ("schedule".equals(fieldName)) {
      instance.schedule = COM_RNC_TEAMUP_DATA_MODEL_SCHEDULE_SCHEDULEBASEEVENT__JSONOBJECTMAPPER.parse(jp);
    } else if ("todo".equals(fieldName)) {
      instance.todo = COM_RNC_TEAMUP_DATA_MODEL_TODO_TODOBASEEVENT__JSONOBJECTMAPPER.parse(jp);
    } else if ("type".equals(fieldName)) {
      instance.type = jp.getValueAsString(null);
    } else if ("user".equals(fieldName)) {
      instance.user = COM_RNC_TEAMUP_DATA_MODEL_EVENTINFOUSER__JSONOBJECTMAPPER.parse(jp);
    } else if ("vote".equals(fieldName)) {
      instance.vote = COM_RNC_TEAMUP_DATA_MODEL_VOTEBASEEVENT__JSONOBJECTMAPPER.parse(jp);
    }
  }

  @Override
  public void serialize(EventInfo object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    // Payloads are written with writeStartAndEnd true, so each one appears as its own nested
    // object under its key.
    if (object.chat != null) {
      jgen.writeFieldName("chat");
      COM_RNC_TEAMUP_DATA_MODEL_ROOMINFO__JSONOBJECTMAPPER.serialize(object.chat, jgen, true);
    }
    if (object.feed != null) {
      jgen.writeFieldName("feed");
      COM_RNC_TEAMUP_DATA_MODEL_FEEDINFO__JSONOBJECTMAPPER.serialize(object.feed, jgen, true);
    }
    if (object.feedGroup != null) {
      jgen.writeFieldName("feedgroup");
      COM_RNC_TEAMUP_DATA_MODEL_FEEDGROUPINFO__JSONOBJECTMAPPER.serialize(object.feedGroup, jgen, true);
    }
    if (object.news != null) {
      jgen.writeFieldName("inform");
      COM_RNC_TEAMUP_DATA_MODEL_NEWSINFO__JSONOBJECTMAPPER.serialize(object.news, jgen, true);
    }
    if (object.note != null) {
      jgen.writeFieldName("note");
      COM_RNC_TEAMUP_DATA_MODEL_NOTEEVENT__JSONOBJECTMAPPER.serialize(object.note, jgen, true);
    }
    if (object.schedule != null) {
      jgen.writeFieldName("schedule");
      COM_RNC_TEAMUP_DATA_MODEL_SCHEDULE_SCHEDULEBASEEVENT__JSONOBJECTMAPPER.serialize(object.schedule, jgen, true);
    }
    if (object.todo != null) {
      jgen.writeFieldName("todo");
      COM_RNC_TEAMUP_DATA_MODEL_TODO_TODOBASEEVENT__JSONOBJECTMAPPER.serialize(object.todo, jgen, true);
    }
    // A null type is omitted, so a re-parsed copy also has a null type.
    if (object.type != null) {
    jgen.writeFieldName("type");
    jgen.writeString(object.type);
    }
    if (object.user != null) {
      jgen.writeFieldName("user");
      COM_RNC_TEAMUP_DATA_MODEL_EVENTINFOUSER__JSONOBJECTMAPPER.serialize(object.user, jgen, true);
    }
    if (object.vote != null) {
      jgen.writeFieldName("vote");
      COM_RNC_TEAMUP_DATA_MODEL_VOTEBASEEVENT__JSONOBJECTMAPPER.serialize(object.vote, jgen, true);
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
