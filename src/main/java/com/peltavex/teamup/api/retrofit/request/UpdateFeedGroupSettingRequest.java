/*
 * Moshi writes this plain holder through its public fields, each mapped by @Json to a server key.
 * The constructor only copies its fifteen arguments into the fields of the same names.
 */
package com.peltavex.teamup.api.retrofit.request;

import com.squareup.moshi.Json;

/**
 * Body of a feed group settings change, keyed like the group's own fields. A null field is left
 * out and keeps its value; callers fill only the settings they change.
 */
public class UpdateFeedGroupSettingRequest {
    /**
     * The Java name groupName goes out under the key groupname, not name.
     */
    @Json(name = "groupname")
    public String groupName;
    @Json(name = "description")
    public String description;
    @Json(name = "watchfeed")
    public Integer watchFeed;
    @Json(name = "alerttype")
    public Integer alertType;
    @Json(name = "alertfeed")
    public Integer alertFeed;
    @Json(name = "alertreply")
    public Integer alertReply;
    @Json(name = "write")
    public Integer canWrite;
    @Json(name = "remove")
    public Integer canRemove;
    @Json(name = "invite")
    public Integer canInvite;
    @Json(name = "replywrite")
    public Integer canReplyWrite;
    @Json(name = "replyremove")
    public Integer canReplyRemove;
    /**
     * isWritable is sent as writable, a key apart from canWrite's write, so the two are separate
     * settings in the body.
     */
    @Json(name = "writable")
    public Integer isWritable;
    @Json(name = "freeze")
    public Integer isFrozen;
    /**
     * starred uses the key star, the same key SetFeedGroupRequest uses for the group's star.
     */
    @Json(name = "star")
    public Integer starred;
    @Json(name = "ispublic")
    public Integer isPublic;

    /**
     * Most of the parameters are Integer in long runs, so the compiler cannot catch two swapped
     * arguments. Callers must keep this exact order, for example canWrite seventh and canRemove
     * eighth.
     */
    public UpdateFeedGroupSettingRequest(String groupName, String description, Integer watchFeed,
            Integer alertType, Integer alertFeed, Integer alertReply, Integer canWrite,
            Integer canRemove, Integer canInvite, Integer canReplyWrite, Integer canReplyRemove,
            Integer isWritable, Integer isFrozen, Integer starred, Integer isPublic) {
        this.groupName = groupName;
        this.description = description;
        this.watchFeed = watchFeed;
        this.alertType = alertType;
        this.alertFeed = alertFeed;
        this.alertReply = alertReply;
        this.canWrite = canWrite;
        this.canRemove = canRemove;
        this.canInvite = canInvite;
        this.canReplyWrite = canReplyWrite;
        this.canReplyRemove = canReplyRemove;
        this.isWritable = isWritable;
        this.isFrozen = isFrozen;
        this.starred = starred;
        this.isPublic = isPublic;
    }
}
