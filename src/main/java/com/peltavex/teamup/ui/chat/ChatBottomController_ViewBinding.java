/*
 * Binds ChatBottomController's views from a source view, attaches the emoticon button's click
 * handler and reads the minimum keyboard height. The emoticon button switches between emoticons
 * and typing. While emoticon input is active, it focuses the edit field and brings up the
 * keyboard. Otherwise it sets the input state and then the panel state to EMOTICON.
 */
package com.peltavex.teamup.ui.chat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.ptrstovka.calendarview2.CalendarView2;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.widget.BackListenableEditText;

import unnamed.KeyboardUtils;

public class ChatBottomController_ViewBinding implements Unbinder {

   /**
    * Every lookup here is required, so binding throws if any of these ids is missing from source.
    */
   public ChatBottomController_ViewBinding(final ChatBottomController target, View source) {
      target.bottomLayout = Utils.findRequiredView(source, R.id.chat_main_bottom_layout, "field 'bottomLayout'");
      target.sendBtn = Utils.findRequiredView(source, R.id.chat_main_bottom_send_button, "field 'sendBtn'");
      target.sendEdit = Utils.findRequiredViewAsType(source, R.id.chat_main_bottom_insert_edittext, "field 'sendEdit'", BackListenableEditText.class);
      target.buttonContainer = Utils.findRequiredView(source, R.id.bottom_button_parent_layout, "field 'buttonContainer'");
      target.insertLayout = Utils.findRequiredView(source, R.id.chat_main_bottom_insert_layout, "field 'insertLayout'");
      // The emoticon button is fetched once as a View so the same instance is both cast into the
      // field and given the click listener.
      View emoticonButtonView = Utils.findRequiredView(source, R.id.chat_emoticon_button, "field 'emoticonButton' and method 'toggleEmoticonContainer'");
      target.emoticonButton = Utils.castView(emoticonButtonView, R.id.chat_emoticon_button, "field 'emoticonButton'", ImageButton.class);
      emoticonButtonView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            ChatBottomController controller = target;
            // The keyboard branch leaves both recorded states unchanged and only moves focus and
            // shows the keyboard.
            if (controller.inputState == ChatBottomController.InputMode.EMOTICON) {
               controller.sendEdit.requestFocus();
               KeyboardUtils.showKeyboard(controller.activity, controller.sendEdit);
            } else {
               // The input state is applied before the panel state, so the emoticon icon turns on
               // before applyPanelState hides the keyboard and opens the panel.
               controller.applyInputState(ChatBottomController.InputMode.EMOTICON);
               controller.applyPanelState(ChatBottomController.InputMode.EMOTICON);
            }
         }
      });
      target.emoticonContainer = Utils.findRequiredView(source, R.id.chat_emoticon_container, "field 'emoticonContainer'");
      Utils.findRequiredView(source, R.id.chatBar, "field 'chatBar'");
      target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView2.class);
      target.calendarContainer = Utils.findRequiredViewAsType(source, R.id.calendarContainer, "field 'calendarContainer'", FrameLayout.class);
      ConstraintLayout constraint = Utils.findRequiredViewAsType(source, R.id.chatBar_constraintLayout, "field 'constraint'", ConstraintLayout.class);
      Context context = source.getContext();
      Resources resources = context.getResources();
      AnimationUtils.loadAnimation(context, R.anim.rotate_clockwise_45);
      AnimationUtils.loadAnimation(context, R.anim.rotate_counter_clockwise_45);
      // This is the same dimension that ChatBottomController declares through @BindDimen, read
      // here as whole pixels.
      target.minimumHeightPx = resources.getDimensionPixelSize(R.dimen.min_keyboard_height);
   }

    @Override
    public void unbind() {
    }
}
