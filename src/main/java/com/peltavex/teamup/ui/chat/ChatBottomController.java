/*
 * Drives the chat screen's bottom area through two separate states. The input state decides what
 * the input row shows: the text field, the send button, the emoticon icon and the calendar mode.
 * The panel state decides which panel below the row is open (buttons, calendar, emoticons or
 * none), with KEYBOARD meaning the panel is collapsed to make room for the soft keyboard.
 * applyInputState and applyPanelState first change the views and record the new state last, so the
 * comparisons inside them still see the previous value. init binds the views from the activity and
 * must run before any other method; hidePanel closes an open panel and also serves as the edit
 * field's back-key handler.
 */
package com.peltavex.teamup.ui.chat;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ptrstovka.calendarview2.CalendarView2;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.widget.BackListenableEditText;

import unnamed.BuildConfig;
import unnamed.KeyboardUtils;

public class ChatBottomController {
    /**
     * One enum serves both states. In applyInputState, NONE only turns the emoticon icon off,
     * while in applyPanelState it collapses the whole bottom layout.
     */
    public enum InputMode
    {
        KEYBOARD,
        BUTTON,
        CALENDAR,
        EMOTICON,
        NONE
    }

    public ChatActivity activity;

    @BindDimen(R.dimen.min_keyboard_height)
    public int minimumHeightPx;
    @BindView(R.id.chat_main_bottom_layout)
    public View bottomLayout;
    @BindView(R.id.chat_main_bottom_send_button)
    public View sendBtn;
    @BindView(R.id.chat_main_bottom_insert_edittext)
    public BackListenableEditText sendEdit;
    @BindView(R.id.bottom_button_parent_layout)
    public View buttonContainer;
    @BindView(R.id.chat_main_bottom_insert_layout)
    public View insertLayout;
    @BindView(R.id.chat_emoticon_button)
    public ImageButton emoticonButton;
    @BindView(R.id.chat_emoticon_container)
    public View emoticonContainer;
    @BindView(R.id.calendarContainer)
    public FrameLayout calendarContainer;
    @BindView(R.id.calendarView)
    public CalendarView2 calendarView;

    /**
     * The screen starts with text input active and no panel open.
     */
    public InputMode inputState = InputMode.KEYBOARD;
    public InputMode panelState = InputMode.NONE;
    /**
     * Chooses which of the two mode values is passed to the calendar view when input switches to
     * CALENDAR.
     */
    public boolean calendarWeekMode = true;

    public ChatBottomController(ChatActivity activity)
    {
        init(activity);
    }
    
    public void init(ChatActivity activity)
    {
        this.activity = activity;
        ButterKnife.bind(this, this.activity);
        // Pressing back in the edit field runs hidePanel, which returns true only when a panel was
        // open and has now been closed.
        this.sendEdit.backListener = this::hidePanel;
        int orientation = this.activity.getResources().getConfiguration().orientation;
        // When the emoticonEnabled build flag is off, the emoticon button is hidden entirely.
        this.emoticonButton.setVisibility(BuildConfig.emoticonEnabled ? View.VISIBLE : View.GONE);
    }

    public void applyPanelState(InputMode state)
    {
        switch (state)
        {
            case KEYBOARD:
                // KEYBOARD only collapses the bottom layout. It does not change any container's
                // visibility and does not hide the keyboard.
                hideBottomLayout();
                break;
            case BUTTON:
                // The opening panels set the layout height to minimumHeightPx and make the layout
                // visible before showing their own container.
                KeyboardUtils.hideKeyboard(activity, sendEdit);
                ViewGroup.LayoutParams buttonParams = bottomLayout.getLayoutParams();
                buttonParams.height = minimumHeightPx;
                bottomLayout.setLayoutParams(buttonParams);
                bottomLayout.setVisibility(View.VISIBLE);
                buttonContainer.setVisibility(View.VISIBLE);
                calendarContainer.setVisibility(View.GONE);
                activity.clearEmoticonPreview();
                break;
            case CALENDAR:
                ViewGroup.LayoutParams calendar = bottomLayout.getLayoutParams();
                calendar.height = minimumHeightPx;
                bottomLayout.setLayoutParams(calendar);
                bottomLayout.setVisibility(View.VISIBLE);
                calendarContainer.setVisibility(View.VISIBLE);
                // Opening the calendar also hides the emoticon container, so only the calendar
                // shows in the shared bottom layout.
                emoticonContainer.setVisibility(View.GONE);
                buttonContainer.setVisibility(View.GONE);
                KeyboardUtils.hideKeyboard(activity, sendEdit);
                activity.clearEmoticonPreview();
                break;
            case EMOTICON:
                // Unlike the other panels, the emoticon panel does not clear the emoticon preview,
                // so a previewed emoticon stays visible while the user browses.
                buttonContainer.setVisibility(View.GONE);
                KeyboardUtils.hideKeyboard(activity, sendEdit);
                ViewGroup.LayoutParams emoticonParams = bottomLayout.getLayoutParams();
                emoticonParams.height = minimumHeightPx;
                bottomLayout.setLayoutParams(emoticonParams);
                bottomLayout.setVisibility(View.VISIBLE);
                emoticonContainer.setVisibility(View.VISIBLE);
                calendarContainer.setVisibility(View.GONE);
                break;
            case NONE:
                final ViewGroup.LayoutParams layoutParams = this.bottomLayout.getLayoutParams();
                // Height zero and GONE together fully remove the layout's space.
                layoutParams.height = 0;
                this.bottomLayout.setLayoutParams(layoutParams);
                this.bottomLayout.setVisibility(View.GONE);
                this.buttonContainer.setVisibility(View.GONE);
                this.calendarContainer.setVisibility(View.GONE);
                KeyboardUtils.hideKeyboard(this.activity, this.sendEdit);
                this.activity.clearEmoticonPreview();
                break;
        }

        // Auto scroll, while enabled, moves to the newest message when a panel opens from the
        // closed state or when KEYBOARD is chosen. Because && binds tighter than ||, BUTTON to
        // EMOTICON does not scroll, NONE to CALENDAR does, and any change to KEYBOARD does.
        if (panelState == InputMode.NONE && state != InputMode.NONE || state == InputMode.KEYBOARD)
            if (activity.autoScrollEnabled)
                activity.scrollToBottom();


        // The state is recorded only after the comparison above, which needs the old value.
        panelState = state;
    }

    public void applyInputState(InputMode state)
    {
        switch (state)
        {
            case KEYBOARD:
                insertLayout.setVisibility(View.VISIBLE);
                sendBtn.setVisibility(View.VISIBLE);
                sendEdit.setEnabled(true);
                sendEdit.setGravity(Gravity.CENTER_VERTICAL);
                emoticonButton.setImageResource(R.drawable.ic_btn_emoticon_off);
                break;
            case BUTTON:
                insertLayout.setVisibility(View.GONE);
                sendBtn.setVisibility(View.GONE);
                emoticonButton.setImageResource(R.drawable.ic_btn_emoticon_off);
                break;
            case CALENDAR: {
                // The value passed to the calendar view depends only on calendarWeekMode.
                if (calendarWeekMode) {
                    calendarView.o(0b011);
                }
                else {
                    calendarView.o(0b001);
                }
                insertLayout.setVisibility(View.VISIBLE);
                sendBtn.setVisibility(View.VISIBLE);
                // In calendar mode the edit field stays visible but is disabled and its text is
                // centred.
                sendEdit.setEnabled(false);
                sendEdit.setGravity(Gravity.CENTER);
                emoticonButton.setImageResource(R.drawable.ic_btn_emoticon_off);
            }
            break;
            case EMOTICON:
                // EMOTICON is the only input state that shows the "on" emoticon icon.
                emoticonButton.setImageResource(R.drawable.ic_btn_emoticon_on);
                break;
            case NONE:
                emoticonButton.setImageResource(R.drawable.ic_btn_emoticon_off);
                break;
        }

        inputState = state;
    }

    /**
     * Collapses the layout without touching panelState, so the controller still records the panel
     * that was open before.
     */
    public void hideBottomLayout() {
        ViewGroup.LayoutParams layoutParams = bottomLayout.getLayoutParams();
        layoutParams.height = 0;
        bottomLayout.setLayoutParams(layoutParams);
        bottomLayout.setVisibility(View.GONE);
    }

    public boolean hidePanel()
    {
        // A recorded panel other than NONE, including KEYBOARD, is closed. If emoticon input is
        // active it is reset first so the icon turns off. When panelState is already NONE, nothing
        // changes and the method returns false.
        if( panelState != InputMode.NONE ) {
            if (inputState == InputMode.EMOTICON) {
                applyInputState(InputMode.NONE);
            }
            applyPanelState(InputMode.NONE);
            return true;
        }

        return false;
    }
}
