/*
 * Reads and writes Chats as JSON with LoganSquare's streaming Jackson API. Only the "msgs" array
 * is handled, and each element is passed to ChatInfo's mapper. parse walks the object's fields,
 * hands each one to parseField, and skips any value parseField did not consume, so unknown keys
 * are ignored.
 */
package com.peltavex.teamup.ui.chat;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.peltavex.teamup.data.model.ChatInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.StringUtils;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;

public final class Chats$$JsonObjectMapper extends JsonMapper<Chats> {
   /**
    * Shared ChatInfo mapper, looked up once when this class is loaded.
    */
   public static final JsonMapper<ChatInfo> COM_RNC_TEAMUP_DATA_MODEL_CHATINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(ChatInfo.class);

   @Override
   public Chats parse(JsonParser parser) throws IOException {
      Chats chats;
      chats = new Chats();
      // A fresh parser has no current token yet, so one is read first; a parser already positioned
      // on the object is used as it is.
      if (parser.getCurrentToken() == null) {
         parser.nextToken();
      }

      // Any non-object value, such as an array or a JSON null, is skipped and yields null rather
      // than an empty Chats.
      if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
         parser.skipChildren();
         return null;
      } else {
         while(parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName;
            fieldName = parser.getCurrentName();
            parser.nextToken();
            this.parseField(chats, fieldName, parser);
            // For a nested value parseField ignored, the whole subtree is skipped. After a
            // consumed array the parser sits on END_ARRAY, where skipping does nothing.
            parser.skipChildren();
         }

         return chats;
      }
   }


   @Override
   public void parseField(Chats chats, String fieldName, JsonParser parser) throws IOException {
      if ("msgs".equals(fieldName)) {
         // A "msgs" value that is not an array, for example null, sets messages to null.
         if (parser.getCurrentToken() == JsonToken.START_ARRAY) {
            ArrayList<ChatInfo> list = new ArrayList<>();

            while(parser.nextToken() != JsonToken.END_ARRAY) {
               ChatInfo info = COM_RNC_TEAMUP_DATA_MODEL_CHATINFO__JSONOBJECTMAPPER.parse(parser);
               list.add(info);
            }

            chats.messages = list;
         } else {
            chats.messages = null;
         }
      }

   }

   @Override
   public void serialize(Chats chats, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
      if (writeStartAndEnd) {
         generator.writeStartObject();
      }

      List<ChatInfo> messages;
      // A null list writes no "msgs" key at all, and null entries are left out of the written
      // array.
      if ((messages = chats.messages) != null) {
         Iterator iterator = StringUtils.startArrayField(generator, "msgs", messages);
         while (iterator.hasNext()) {
            ChatInfo info = (ChatInfo) iterator.next();
            if (info != null) {
               // Each element is written as a complete object with its own braces.
               COM_RNC_TEAMUP_DATA_MODEL_CHATINFO__JSONOBJECTMAPPER.serialize(info, generator, true);
            }
         }

         generator.writeEndArray();
      }

      if (writeStartAndEnd) {
         generator.writeEndObject();
      }

   }


}
