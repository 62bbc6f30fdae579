/*
 * Base for factories that turn each endpoint into a repeating task. The subclass supplies the
 * runnable and the delay, this class schedules the runnable with a fixed delay on an executor
 * wrapped to log errors, and it returns a handle whose stop cancels the schedule. Closing shuts
 * that shared executor down, either gracefully or at once depending on the flag set before close.
 */
package io.toro.integrate.endpoint;

import io.toro.integrate.core.endpoint.Endpoint;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract class DeferredRunnableTriggerFactory<T extends Endpoint, R>
      extends BaseDeferredTriggerFactory<T, R> {

   /**
    * Delays are always requested from subclasses in milliseconds.
    */
   private final static TimeUnit DEFAULT_TIME_UNIT = TimeUnit.MILLISECONDS;

   final Logger logger = LoggerFactory.getLogger(getClass());
   private final ScheduledExecutorService executor;

   private boolean shouldGracefullyClose = false;

   DeferredRunnableTriggerFactory(Class<T> endpointType, ScheduledExecutorService executor){
      super(endpointType);
      // The given executor is wrapped with a handler that logs each exception passed to it at
      // error level.
      this.executor = new ResilientScheduledExecutorService(executor, ex -> logger.error("", ex));
   }

   public void setShouldGracefullyClose(boolean shouldGracefullyClose){
      this.shouldGracefullyClose = shouldGracefullyClose;
   }

   @Override public DeferredTrigger<R> create(T endpoint, Trigger<R> trigger){
      RunnableTrigger runnableTrigger = createRunnableTrigger(endpoint, trigger);
      // scheduleWithFixedDelay would reject a null command anyway; the check reports it as a
      // subclass bug instead.
      if(runnableTrigger == null) throw new AssertionError(
            "Subclass must not return null runnableTrigger");

      long interval = extractDelay(endpoint, DEFAULT_TIME_UNIT);
      // A delay of 0 ms fails here with "got 0" rather than deeper inside the executor.
      if(interval <= 0) throw new IllegalArgumentException("Interval can't be <= 0, got " + interval);
      // runs immediately, then repeats with the extracted delay between runs
      ScheduledFuture<?> future = executor.scheduleWithFixedDelay(runnableTrigger, 0, interval, DEFAULT_TIME_UNIT);

      return new DeferredRunnableTrigger<>(future);
   }

   abstract long extractDelay(T endpoint, TimeUnit timeUnit);

   abstract RunnableTrigger<R> createRunnableTrigger(T endpoint, Trigger<R> trigger);

   /**
    * With graceful close set, the executor stops taking new work and lets queued tasks finish;
    * otherwise queued tasks are dropped and each is logged.
    */
   @Override public void close() throws Exception{
      if(!shouldGracefullyClose){
         List<Runnable> runnables = executor.shutdownNow();
         for(Runnable runnable : runnables){
            logger.info("Trigger '{}' was cancelled because the factory '{}' is shutting down", runnable, this);
         }
      }else{
         executor.shutdown();
      }
   }
}
