/*
 * Holds references to the views of a calendar screen, among them a toolbar, calendar, list,
 * buttons and texts, and hands back the root layout as the screen's view.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.kizitonwose.calendarview.CalendarView;

public final class CalendarFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final CalendarView calendarView;
    public final FloatingActionButton floatingActionButton;
    public final RecyclerView recyclerView;
    public final TextView titleText;
    public final MaterialButton todayButton;
    public final Toolbar toolbar;
    public final LinearLayout daysOfWeekContainer;
    public final TextView selectedDateText;

    /**
     * Arguments are stored by position, not by name: action_fab becomes floatingActionButton,
     * glideStyle recyclerView, pinyin_root titleText, vip_renewal todayButton, tool_title toolbar,
     * floatting_menu daysOfWeekContainer and seal_layout selectedDateText; guideline and
     * appbar_barrier are not stored.
     */
    public CalendarFragmentBinding(ConstraintLayout rootLayout, Guideline guideline, CalendarView calendarView, FloatingActionButton action_fab, IncludedLayoutBinding appbar_barrier, RecyclerView glideStyle, TextView pinyin_root, MaterialButton vip_renewal, Toolbar tool_title, LinearLayout floatting_menu, TextView seal_layout) {
        this.rootLayout = rootLayout;
        this.calendarView = calendarView;
        this.floatingActionButton = action_fab;
        this.recyclerView = glideStyle;
        this.titleText = pinyin_root;
        this.todayButton = vip_renewal;
        this.toolbar = tool_title;
        this.daysOfWeekContainer = floatting_menu;
        this.selectedDateText = seal_layout;
    }

    @Override
    public View getRoot() {
        // The root layout is the view a host attaches to show this screen.
        return this.rootLayout;
    }

}
