package com.peltavex.teamup.data.model;

import unnamed.NoteType;
import unnamed.OrganizationElement;

/**
 * The row above a department's members that leads back up to its parent. index -1 is the row
 * that leads back to the team list; type tells what kind of node it leads to.
 */
public class ParentInfo implements OrganizationElement {
    public long id;
    public long index;
    public long teamIndex;
    public String name = "";
    /** The parent index of the department the row leads to; 0 when not known. */
    public long parent;
    public NoteType type = NoteType.NORMAL;

    public ParentInfo() {
    }
}
