package unnamed;

import android.os.Bundle;

import com.peltavex.teamup.ui.schedule.calendar.ScheduleMainActivity;

/** Activity base that injects {@link ScheduleMainActivity} through its generated component. */
public abstract class ScheduleActivityBase extends BaseActivity
    implements wh4<Object> {

  public volatile nh4 componentManager;
  public final Object componentLock = new Object();

  @Override
  public bl.b W3() {
    bl.b defaultFactory = ak3.q(this);
    return defaultFactory != null ? defaultFactory : super.W3();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate so injected members are already set during the base
    // class's onCreate.
    inject();
    super.onCreate(savedInstanceState);
  }

  private void inject() {
    ((ScheduleMainActivityInjector) y()).injectScheduleMainActivity((ScheduleMainActivity) this);
  }

  @Override
  public final Object y() {
    // Double-checked with a volatile field, so one nh4 is created per activity even under
    // concurrent calls.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new nh4(this);
        }
      }
    }
    return componentManager.y();
  }
}
