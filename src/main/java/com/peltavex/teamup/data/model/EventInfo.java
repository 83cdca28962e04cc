/*
 * Represents one pushed event parsed from JSON, where the type string picks which payload field is
 * meaningful. isOtherUser decides from the type whether the event came from someone other than the
 * given user; for some types it also checks the payload's user or room. equals compares against
 * this class and several other event classes by the ids that identify each kind. flagged has no
 * @JsonField, so the mapper never reads or writes it.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.peltavex.teamup.data.model.schedule.ScheduleBaseEvent;
import com.peltavex.teamup.data.model.todo.TodoBaseEvent;
import com.peltavex.teamup.ui.chat.ChatActivity;

import unnamed.ChatPresenter;
import unnamed.NotePushEvent;
import unnamed.ChatRoomEvent;
import unnamed.FeedEvent;
import unnamed.PushEvent;
import unnamed.VoteEvent;

@JsonObject
public class EventInfo implements PushEvent {

    @JsonField(name = "type")
    public String type;

    @JsonField(name = "inform")
    public NewsInfo news;

    @JsonField(name = "chat")
    public RoomInfo chat;

    @JsonField(name = "feed")
    public FeedInfo feed;

    @JsonField(name = "feedgroup")
    public FeedGroupInfo feedGroup;

    @JsonField(name = "todo")
    public TodoBaseEvent todo;

    @JsonField(name = "schedule")
    public ScheduleBaseEvent schedule;

    @JsonField(name = "note")
    public NoteEvent note;

    @JsonField(name = "vote")
    public VoteBaseEvent vote;

    @JsonField(name = "user")
    public EventInfoUser user;

    public boolean flagged = false;

    /**
     * Builds an event of type feedgroup.detach that carries only the team and feed-group ids, with
     * no user or other payload.
     */
    public static EventInfo createFeedGroupDetach(long teamId, long feedGroupId) {
        EventInfo eventInfo = new EventInfo();
        eventInfo.type = "feedgroup.detach";

        FeedGroupInfo feedGroupInfo = new FeedGroupInfo();
        feedGroupInfo.teamId = teamId;
        feedGroupInfo.feedGroupId = feedGroupId;

        eventInfo.feedGroup = feedGroupInfo;
        return eventInfo;
    }

    @Override
    public boolean isOtherUser(long userId) {
        // Switching on a null type throws NullPointerException, so type must be set before this is
        // called.
        switch (type) {
            case "feed.feed":
            case "feed.tagfeed":
                // A feed event counts as from another user when the feed payload is missing or its
                // userId differs.
                return feed == null || feed.userId != userId;
            case "chat.message":
                // A chat message counts only when the chat screen is not resumed or is showing a
                // different room, and the sender differs. For example, a message to room 5 returns
                // false when ChatActivity.resumed is true and ChatPresenter.currentRoomId is 5.
                return chat != null && (!ChatActivity.resumed ||
                        ChatPresenter.currentRoomId != chat.roomId) &&
                        chat.userId != userId;
            case "note.note":
                return note != null && note.userId != userId;
            case "feed.reply":
            case "feed.tagreply":
            case "feed.likereply":
            case "vote.end":
            case "vote.remind":

                        //ScheduleBaseEvent
            case "schedule.schedule":
            case "schedule.remove":
            case "schedule.edit":
            case "schedule.remind":

                                    //TodoBaseEvent
            case "todo.todo":
            case "todo.remove":
            case "todo.edit":
            case "todo.remind":
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof EventInfo) {
            EventInfo eventInfo = (EventInfo)obj;
            boolean result = false;
            // Two EventInfo objects match only when both are chat.message with the same roomId and
            // msgId; all other pairs of types compare unequal. eventInfo.type must be non-null
            // here.
            if(eventInfo.type.equals("chat.message")&&eventInfo.type.equals(type) &&
                    eventInfo.chat!=null && chat!=null &&
                    eventInfo.chat.roomId==chat.roomId && eventInfo.chat.msgId==chat.msgId) {
                result = true;
            }
            return result;
        } else if(obj instanceof ChatRoomEvent) {
            ChatRoomEvent chatRoomEvent = (ChatRoomEvent)obj;
            boolean result = false;
            // Matching against a ChatRoomEvent uses a case-insensitive type check plus roomId and
            // msgId.
            if(type.equalsIgnoreCase("chat.message") && chat!=null &&
                    chatRoomEvent.roomId==chat.roomId &&
                    chatRoomEvent.msgId==chat.msgId) {
                result = true;
            }
            return result;
        }else if(obj instanceof FeedEvent){
            FeedEvent feedEvent = (FeedEvent)obj;
            boolean result = false;
            // A feed match needs the same type ignoring case, a type without reply in it, and an
            // equal feedId, so feed.reply never matches.
            if(type.equalsIgnoreCase(feedEvent.type) &&
                    !type.contains("reply") && feed!=null &&
                    feed.feedId==feedEvent.feedId) {
                result = true;
            }
            return result;
        }else if(obj instanceof NotePushEvent) {
            NotePushEvent chatEvent2 = (NotePushEvent)obj;
            boolean result = false;
            if(type.equalsIgnoreCase("note.note")
                    && note!=null && note.noteId==chatEvent2.noteId) {
                result = true;
            }
            return result;

        } else if(obj instanceof VoteEvent){
            VoteEvent voteEvent = (VoteEvent)obj;
            boolean result = false;
            // A vote match compares the type ignoring case and the voteId; a null vote payload
            // never matches.
            if(type.equalsIgnoreCase(voteEvent.type)
                    && vote!=null && vote.voteId==voteEvent.voteId) {
                result = true;
            }
            return result;
        }else {
            // Any other object falls back to Object's identity comparison.
            return super.equals(obj);
        }
    }

    @Override
    public String type() {
        return type;
    }

    @Override
    public EventInfo asEventInfo() {
        return this;
    }
}
