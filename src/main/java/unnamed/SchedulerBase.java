/*
 * Base for raw Observables that keeps the Scheduler given to its constructor for subclasses to
 * use.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

public abstract class SchedulerBase extends Observable {
   public final Scheduler scheduler;

   public SchedulerBase(Scheduler scheduler) {
      this.scheduler = scheduler;
   }
}
