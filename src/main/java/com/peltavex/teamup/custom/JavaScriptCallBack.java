/*
 * Empty callback interface with no methods, used only as a marker type.
 */
package com.peltavex.teamup.custom;

public interface JavaScriptCallBack
{
}
