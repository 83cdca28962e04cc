package com.peltavex.teamup.data.model;

/**
 * A feed group as a bookmark folder lists it: the group, its team, its name and how many feeds
 * are new. FeedGroupInfo(FeedGroupBookmarkContent, ThumbnailInfo) turns it into a feed group.
 */
public class FeedGroupBookmarkContent {
    public long feedGroupId;
    public long teamId;
    public String groupName = "";
    public int newFeedCount;
}
