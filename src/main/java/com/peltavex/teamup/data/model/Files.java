/*
 * Same fields as FileList, but files starts as an empty ArrayList and count as 0, so a parse
 * without "files" still gives a usable list.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.List;

@JsonObject
public class Files {
    @JsonField(name = "files")
    public List<FileInfo> files = new ArrayList<>();

    @JsonField(name = "cnt")
    public int count = 0;

    /**
     * On an empty list get(0) throws IndexOutOfBoundsException, and a null list throws
     * NullPointerException.
     */
    public FileInfo first() {
        return files.get(0);
    }
}
