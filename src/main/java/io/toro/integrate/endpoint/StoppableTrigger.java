/*
 * Handle whose only job is stopping: fire always throws, and the first stop call runs the stop
 * callback and then the given callback, while later calls do nothing.
 */
package io.toro.integrate.endpoint;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.base.Strings;

import java.util.concurrent.atomic.AtomicBoolean;

public class StoppableTrigger<T> implements DeferredTrigger<T> {

   private final String name;
   private final Runnable stopCallback;
   private final AtomicBoolean stillRunning;

   public StoppableTrigger(String name, Runnable stopCallback) {
      this.name = name;
      this.stopCallback = checkNotNull(stopCallback, "null stop callback");
      this.stillRunning = new AtomicBoolean(true);
   }

   @Override public T fire(Context context){
      throw new UnsupportedOperationException("");
   }

   @Override public void stop(Runnable callback){
      // compareAndSet keeps both callbacks to a single run even when stops happen at the same
      // time.
      if(!stillRunning.compareAndSet(true, false)) return;

      stopCallback.run();
      callback.run();
   }

   @Override public String toString(){
      // A null or empty name falls back to Object's default text.
      return Strings.isNullOrEmpty(name) ? super.toString() : name;
   }
}
