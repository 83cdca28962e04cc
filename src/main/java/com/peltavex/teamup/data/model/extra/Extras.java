/*
 * Holds at most one v1 and one v2 extra block and cleans them in sanitize. sanitize first drops a
 * block whose type is not allowed for its version. It then runs removeInvalidButtons and
 * trimButtons on the button lists of the blocks that remain, and finally keeps the v2 bottom only
 * when its type matches its contents. The constructors set one block or neither.
 */
package com.peltavex.teamup.data.model.extra;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.peltavex.teamup.data.model.extra.v1.ExtraV1;
import com.peltavex.teamup.data.model.extra.v2.ExtraV2;

@JsonObject
public class Extras {
    // Newer extra format has "bot" and "user" tag
    public ExtraV1 extraV1;
    public ExtraV2 extraV2;

    public void sanitize() {
        // Type should be either answer, bot or user

        if (this.extraV1 != null) { // v1 only allow 'answer'
            // A null type counts as empty text and so drops extraV1; the match is case-sensitive,
            // so "Answer" is dropped as well.
            String type = this.extraV1.type != null ? this.extraV1.type : "";
            if (!type.equals("answer")) {
                this.extraV1 = null;
            }
        }

        if (this.extraV2 != null) { // v2 only allow 'bot' and 'user'
            String type = this.extraV2.type != null ? this.extraV2.type : "";
            // Example: type "bot" or "user" keeps extraV2, while "admin" or null drops it.
            if (!(type.equals("bot") || type.equals("user"))) {
                this.extraV2 = null;
            }
        }

        // Runs after the type filter, so only blocks that passed it are touched; each list has
        // removeInvalidButtons called before trimButtons.
        if (this.extraV1 != null) {
            //noinspection ConstantConditions
            extraV1.removeInvalidButtons(this.extraV1.msgButtons);
            //noinspection ConstantConditions
            extraV1.removeInvalidButtons(this.extraV1.inputButtons);
            //noinspection ConstantConditions
            extraV1.trimButtons(this.extraV1.msgButtons);
            //noinspection ConstantConditions
            extraV1.trimButtons(this.extraV1.inputButtons);
        }

        // messageButtons, scrollButtons and the bottom's buttons each get removeInvalidButtons,
        // then trimButtons.
        if (this.extraV2 != null) {
            //noinspection ConstantConditions
            this.extraV2.removeInvalidButtons(this.extraV2.messageButtons);
            //noinspection ConstantConditions
            this.extraV2.trimButtons(this.extraV2.messageButtons);

            //noinspection ConstantConditions
            this.extraV2.removeInvalidButtons(this.extraV2.scrollButtons);
            //noinspection ConstantConditions
            this.extraV2.trimButtons(this.extraV2.scrollButtons);

            //noinspection ConstantConditions
            if (this.extraV2.bottom != null) {
                //noinspection ConstantConditions
                this.extraV2.removeInvalidButtons(this.extraV2.bottom.buttons);
                //noinspection ConstantConditions
                this.extraV2.trimButtons(this.extraV2.bottom.buttons);

                // Bottom has type and can have type 'button', 'calendar', 'text'. Validate them.
                boolean validType = false;
                // The checks below see the buttons list as those two calls left it. Examples:
                // "calendar" with a range keeps the bottom and clears buttons; "button" needs a
                // non-null, non-empty list and clears range and id; "text" clears buttons and
                // range. A "calendar" without a range, a "button" with a null or empty list, any
                // other type and a null type all drop the bottom.
                if (this.extraV2.bottom.type != null) {
                    if (this.extraV2.bottom.type.equals("calendar") && this.extraV2.bottom.range != null) {
                        validType = true;
                        this.extraV2.bottom.buttons = null;
                    } else if (this.extraV2.bottom.type.equals("button") && this.extraV2.bottom.buttons != null && !this.extraV2.bottom.buttons.isEmpty()) {
                        validType = true;
                        this.extraV2.bottom.range = null;
                        this.extraV2.bottom.id = null;
                    } else if (this.extraV2.bottom.type.equals("text")) {
                        validType = true;
                        this.extraV2.bottom.buttons = null;
                        this.extraV2.bottom.range = null;
                    }
                }
                if (!validType) {
                    //noinspection ConstantConditions
                    this.extraV2.bottom = null;
                }
            }
        }
    }

    /**
     * Leaves both blocks null.
     */
    public Extras() {
    }

    /**
     * Sets only the v1 block; extraV2 stays null.
     */
    public Extras(ExtraV1 extra) {
        extraV1 = extra;
    }

    /**
     * Sets only the v2 block; extraV1 stays null.
     */
    public Extras(ExtraV2 extra) {
        extraV2 = extra;
    }
}
