/*
 * Times each fire per thread: preFire starts a stopwatch in a thread-local, either post-fire hook
 * stops it, and elapsed reads it for the current thread.
 */
package io.toro.integrate.endpoint;

import com.google.common.base.Stopwatch;

import io.toro.integrate.core.endpoint.Endpoint;

import java.util.concurrent.TimeUnit;

final class TriggerTimingInterceptor implements TriggerInterceptor {

   /**
    * InheritableThreadLocal lets threads created during a fire see the stopwatch of the thread
    * that created them.
    */
   private static final ThreadLocal<Stopwatch> STOPWATCH = new InheritableThreadLocal<>();

   @Override
   public boolean preFire(Context context, Endpoint endpoint) {
      STOPWATCH.set(Stopwatch.createStarted());
      return true;
   }

   @Override
   public void postFireSuccess(Context context, Endpoint endpoint, Object result) {
      Stopwatch sw = STOPWATCH.get();
      if (sw != null && sw.isRunning()) {
         sw.stop();
      }
   }

   @Override
   public void postFireFailed(Context context, Endpoint endpoint, Throwable throwable) {
      Stopwatch sw = STOPWATCH.get();
      if (sw != null && sw.isRunning()) {
         sw.stop();
      }
   }

   static long elapsed(TimeUnit unit){
      Stopwatch sw = STOPWATCH.get();

      // -1 means no fire has started timing on this thread; if a post hook has not run yet, the
      // time so far is returned instead.
      if(sw == null)
         return -1;

      return sw.elapsed(unit);
   }
}
