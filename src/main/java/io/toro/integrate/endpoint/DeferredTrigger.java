package io.toro.integrate.endpoint;

/**
 * Is essentially an idempotent handle for a trigger that was fired on (or about to fire due to a delay).
 *
 * @param <T> the type of the trigger's result
 */
public interface DeferredTrigger<T> extends Trigger<T> {

   @Override
   T fire(Context context);

   /**
    * Callback for stop() when the caller needs no notice.
    */
   Runnable NO_OP = () -> {
   };

   default void stop(){
      stop(NO_OP);
   }

   void stop(Runnable callback);
}
