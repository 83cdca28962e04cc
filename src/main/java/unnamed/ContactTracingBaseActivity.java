package unnamed;

import android.os.Bundle;

import com.peltavex.teamup.contacttracing.ContactTracingActivity;

public abstract class ContactTracingBaseActivity extends BaseActivity implements wh4<Object> {
  /**
   * volatile lets other threads see a fully built instance once the unlocked check passes.
   */
  public volatile nh4 componentManager;

  public final Object componentLock = new Object();

  // Lazily creates the component manager once, using double-checked locking.
  @Override
  public final Object y() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new nh4(this);
        }
      }
    }
    return componentManager.y();
  }

  @Override
  public bl.b W3() {
    // Falls back to the base class only when ak3.q returns null.
    bl.b provider = ak3.q(this);
    if (provider != null) {
      return provider;
    }
    return super.W3();
  }

  @Override
  public void onCreate(Bundle savedInstance) {
    ((ContactTracingActivityInjector) y()).injectContactTracingActivity((ContactTracingActivity) this);
    // Injection runs before super.onCreate, so fields are already set when the base class's
    // onCreate runs.
    super.onCreate(savedInstance);
  }
}
