/*
 * Takes tasks from its own TaskQueue and passes each one to the handler, waiting up to a second
 * whenever the queue is empty. When a poll still finds nothing, it clears running and leaves the
 * loop. An interrupt during the wait also ends the run.
 */
package unnamed;

public final class QueueDrainer implements Runnable {
   public final TaskHandler handler;
   public final TaskQueue queue;
   public volatile boolean running;
   public QueueDrainer(TaskHandler handler) {
      this.handler = handler;
      queue = new TaskQueue();
   }
   @Override
   public void run() {
      try {
         webtaskloop:
         for (;;) {
            Task task;
            synchronized (queue) {
               // Wait up to a second for new work before polling.
               if (queue.head == null) queue.wait(1000);
               task = queue.poll();
            }
            // The queue is polled again while this object's monitor is held, and running is
            // cleared only if that poll is also empty.
            while (task == null) {
               synchronized (this) {
                  if ((task = queue.poll()) == null) {
                     running = false;
                     break webtaskloop;
                  }
               }
            }
            handler.handle(task);
         }
      } catch (final InterruptedException ignored) {
         Thread.currentThread().getName();
      } finally {
         // Clears running however the loop ends, including when the handler throws.
         running = false;
      }
   }
}
