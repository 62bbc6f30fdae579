/*
 * Handle for a task already scheduled on an executor; calling fire directly always throws, and
 * stop cancels the scheduled future once and then runs the callback.
 */
package io.toro.integrate.endpoint;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

final class DeferredRunnableTrigger<T> implements DeferredTrigger<T> {

   private final ScheduledFuture scheduledFuture;
   private final AtomicBoolean stillRunning;

   DeferredRunnableTrigger(ScheduledFuture scheduledFuture){
      this.scheduledFuture = checkNotNull(scheduledFuture, "null scheduledFuture");
      // The future must not be done yet, so stillRunning always starts as true.
      checkState(!scheduledFuture.isDone(), "scheduledFuture must not be done");
      this.stillRunning = new AtomicBoolean(!scheduledFuture.isDone());
   }

   @Override public T fire(Context context){
      throw new UnsupportedOperationException("This trigger '" + this + "' does not support direct calls " +
            "to 'fire' on context '" + context + "'. The constructor arg 'scheduledFuture' is expected " +
            "to handle this logic");
   }

   @Override public void stop(Runnable callback){
      // compareAndSet makes stop idempotent across threads: only the first caller cancels the
      // future and runs its callback, and later calls return silently.
      if(!stillRunning.compareAndSet(true, false)) return;
      scheduledFuture.cancel(true);
      callback.run();
   }
}
