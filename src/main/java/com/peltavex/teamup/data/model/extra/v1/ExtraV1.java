/*
 * Holds a type, a version that defaults to 1, and two button lists, plus helpers that prune a
 * given list in place.
 */
package com.peltavex.teamup.data.model.extra.v1;

import android.text.TextUtils;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.Iterator;
import java.util.List;

@JsonObject
public class ExtraV1 {

  @JsonField(name = "type")
  public String type;

  @JsonField(name = "version")
  public int version = 1;

  @JsonField(name = "msg_buttons")
  public List<BotButtonV1> msgButtons;

  @JsonField(name = "input_buttons")
  public List<BotButtonV1> inputButtons;

  public void trimButtons(final List<BotButtonV1> buttons) {
    if (buttons == null) {
      return;
    }
    final int buttonsLimit = 30;
    if (buttons.size() > buttonsLimit) {
      // Deletes positions 30 onward from the given list itself, so 45 buttons become the first 30;
      // the list must support removal.
      buttons.subList(buttonsLimit, buttons.size()).clear();
    }
  }

  public void removeInvalidButtons(final List<BotButtonV1> buttons) {
    if (buttons == null) {
      return;
    }

    final Iterator<BotButtonV1> it = buttons.iterator();

    while (it.hasNext()) {
      boolean valid;
      final BotButtonV1 value = it.next();

      // Keeps a button only if it is non-null, its type is exactly text or url, and its text is
      // non-empty; url is not checked. Removing through the iterator avoids a
      // ConcurrentModificationException.
      valid =
          (value != null)
              && (value.type != null)
              && (value.type.equals("text") || value.type.equals("url"))
              && (!TextUtils.isEmpty(value.text));

      if (!valid) {
        it.remove();
      }
    }
  }
}
