/*
 * A trigger that can also be scheduled as a plain Runnable, as DeferredRunnableTriggerFactory
 * does.
 */
package io.toro.integrate.endpoint;

interface RunnableTrigger<T> extends Runnable, Trigger<T> {

   @Override
   void run();
}
