/*
 * LoganSquare JSON body holding message ids, string ids and per-feed groups of ids. Fields
 * annotated without a name use the Java field name as their JSON key.
 */
package com.peltavex.teamup.api.retrofit.request;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@Deprecated
@JsonObject
public class CopyCloudFileRequest {
    @JsonField
    public List<Long> msgs;

    @JsonField
    public List<String> ids;

    /**
     * Groups string ids under one feed and reply pair.
     */
    @JsonObject
    public static class FeedFile {
        @JsonField(name = "feed")
        public long feed;

        @JsonField(name = "reply")
        public long reply;

        @JsonField(name = "ids")
        public List<String> ids;
    }

    @JsonField
    public List<FeedFile> feeds;
}
