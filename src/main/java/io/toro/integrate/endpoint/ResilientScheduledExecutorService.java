/*
 * Wraps each Runnable passed to execute or a schedule method so that any Throwable it throws goes
 * to the failure consumer and the run ends normally. Because a repeating task whose run throws is
 * not run again, this keeps fixed-rate and fixed-delay tasks on schedule after a failure.
 * Callables and the methods inherited from the forwarding base reach the delegate unwrapped.
 */
package io.toro.integrate.endpoint;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.util.concurrent.ForwardingExecutorService;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * A scheduled executor over the one it is given, whose scheduled and executed tasks hand their
 * failures to the consumer instead of throwing them, so a repeating task keeps its schedule after a
 * failed run.
 */
final class ResilientScheduledExecutorService extends ForwardingExecutorService
      implements ScheduledExecutorService {

   private final ScheduledExecutorService delegate;
   private final Consumer<Throwable> onFailure;

   ResilientScheduledExecutorService(ScheduledExecutorService delegate, Consumer<Throwable> onFailure){
      this.delegate = checkNotNull(delegate, "null delegate");
      this.onFailure = checkNotNull(onFailure, "null failure consumer");
   }

   /**
    * Returning the scheduled executor here makes the inherited submit, shutdown and invoke methods
    * forward to the same executor.
    */
   @Override protected ScheduledExecutorService delegate(){
      return delegate;
   }

   @Override public void execute(Runnable command){
      delegate.execute(resilient(command));
   }

   @Override public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit){
      return delegate.schedule(resilient(command), delay, unit);
   }

   /**
    * Not wrapped: an exception from the callable is delivered through the returned future's get,
    * and onFailure does not see it.
    */
   @Override public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit){
      return delegate.schedule(callable, delay, unit);
   }

   @Override public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit){
      return delegate.scheduleAtFixedRate(resilient(command), initialDelay, period, unit);
   }

   @Override public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit){
      return delegate.scheduleWithFixedDelay(resilient(command), initialDelay, delay, unit);
   }

   private Runnable resilient(Runnable command){
      checkNotNull(command, "null command");
      // If onFailure itself throws, that exception escapes the run, and a repeating task then
      // stops.
      return () -> {
         try{
            command.run();
         }catch(Throwable ex){
            onFailure.accept(ex);
         }
      };
   }
}
