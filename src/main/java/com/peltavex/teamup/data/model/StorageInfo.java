/*
 * Holds seven storage size counters, each starting at zero and mapped by its LoganSquare mapper
 * under the annotated key.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class StorageInfo {
    @JsonField(name = "usesize")
    public long useSize = 0;
    @JsonField(name = "stashsize")
    public long stashSize = 0;
    @JsonField(name = "trashsize")
    public long trashSize = 0;
    @JsonField(name = "chatsize")
    public long chatSize = 0;
    @JsonField(name = "feedsize")
    public long feedSize = 0;
    @JsonField(name = "imagesize")
    public long imageSize = 0;
    /**
     * This key keeps camel case, unlike the rest.
     */
    @JsonField(name = "videoSize")
    public long videoSize = 0;
}
