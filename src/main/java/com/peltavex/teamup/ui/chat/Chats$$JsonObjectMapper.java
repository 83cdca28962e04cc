package com.peltavex.teamup.ui.chat;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.peltavex.teamup.data.model.ChatInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.JsonWriteHelper;
import unnamed.a10;
import unnamed.c10;
import unnamed.i10;
import unnamed.y00;

public final class Chats$$JsonObjectMapper extends JsonMapper<Chats> {
   public static final JsonMapper<ChatInfo> COM_RNC_TEAMUP_DATA_MODEL_CHATINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(ChatInfo.class);

   @Override
   public Chats parse(a10 parser) throws IOException {
      Chats chats;
      chats = new Chats();
      if (((i10) parser).e == null) {
         parser.X();
      }

      // A top-level value that is not an object yields null, not an empty Chats.
      if (((i10) parser).e != c10.START_OBJECT) {
         parser.Y();
         return null;
      } else {
         // parseField acts only on "msgs"; any other field name leaves chats unchanged.
         while(parser.X() != c10.END_OBJECT) {
            String fieldName;
            fieldName = parser.o();
            parser.X();
            this.parseField(chats, fieldName, parser);
            parser.Y();
         }

         return chats;
      }
   }


   @Override
   public void parseField(Chats chats, String fieldName, a10 parser) throws IOException {
      if ("msgs".equals(fieldName)) {
         if (((i10) parser).e == c10.START_ARRAY) {
            ArrayList<ChatInfo> list = new ArrayList<>();

            while(parser.X() != c10.END_ARRAY) {
               ChatInfo info = COM_RNC_TEAMUP_DATA_MODEL_CHATINFO__JSONOBJECTMAPPER.parse(parser);
               list.add(info);
            }

            chats.messages = list;
         } else {
            // Any non-array value for "msgs", including JSON null, sets messages to null.
            chats.messages = null;
         }
      }

   }

   @Override
   public void serialize(Chats chats, y00 generator, boolean writeStartAndEnd) throws IOException {
      if (writeStartAndEnd) {
         generator.V();
      }

      List<ChatInfo> messages;
      // A null list writes no "msgs" key at all. Null elements are left out of the array, so a
      // round trip can shorten the list.
      if ((messages = chats.messages) != null) {
         Iterator iterator = JsonWriteHelper.startArrayField(generator, "msgs", messages);
         while (iterator.hasNext()) {
            ChatInfo info = (ChatInfo) iterator.next();
            if (info != null) {
               COM_RNC_TEAMUP_DATA_MODEL_CHATINFO__JSONOBJECTMAPPER.serialize(info, generator, true);
            }
         }

         generator.o();
      }

      if (writeStartAndEnd) {
         generator.s();
      }

   }


}
