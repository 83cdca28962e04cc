/*
 * Holds a list of files with the server's "cnt" count; files stays null when the key is absent.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class FileList {
    @JsonField(name = "files")
    public List<FileInfo> files;

    @JsonField(name = "cnt")
    public int count;
}
