package com.peltavex.teamup.data.model.extra.v2;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

/**
 * Extra of the second format (version 2): type "bot" for a bot's message, "user" for a user's
 * answer to it. Its keys are those ExtraForParsing reads: message_buttons, scroll_buttons, bottom.
 */
public class ExtraV2 {

  public int version = 2;

  public String type;

  public List<BotButtonV2> messageButtons;

  public List<BotButtonV2> scrollButtons;

  public BottomV2 bottom;

  public ExtraV2() {
  }

  public ExtraV2(String type, List<BotButtonV2> messageButtons, List<BotButtonV2> scrollButtons,
      BottomV2 bottom) {
    this.type = type;
    this.messageButtons = messageButtons;
    this.scrollButtons = scrollButtons;
    this.bottom = bottom;
  }

  /**
   * A user's answer to the bot's bottom (a calendar or text input) with the given id.
   */
  public static ExtraV2 of(String bottomId) {
    BottomV2 bottom = new BottomV2();
    bottom.id = bottomId;
    return new ExtraV2("user", null, null, bottom);
  }

  public void trimButtons(final List<BotButtonV2> buttons) {
    if (buttons == null) {
      return;
    }
    final int buttonsLimit = 30;
    if (buttons.size() > buttonsLimit) {
      buttons.subList(buttonsLimit, buttons.size()).clear();
    }
  }

  public void removeInvalidButtons(final List<BotButtonV2> buttons) {
    if (buttons == null) {
      return;
    }

    final Iterator<BotButtonV2> it = buttons.iterator();

    while (it.hasNext()) {
      final BotButtonV2 value = it.next();

      boolean valid =
          (value != null)
              && (value.type != null)
              && (value.type.equals("text") || value.type.equals("url"))
              && (!TextUtils.isEmpty(value.buttonText));

      if (!valid) {
        it.remove();
      }
    }
  }
}
