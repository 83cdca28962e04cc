package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/**
 * One page of news items, as the inform feeds endpoints return it.
 */
@JsonObject
public class Notis {

    @JsonField(name = "notis")
    public List<NewsInfo> notis;

    public Notis() {
    }
}
