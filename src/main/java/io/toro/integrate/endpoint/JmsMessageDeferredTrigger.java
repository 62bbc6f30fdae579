/*
 * Adapts a Trigger into a JMS MessageListener that wraps each incoming message in a
 * JmsMessageContext and fires the delegate with it. An AtomicBoolean gates firing, and the first
 * stop call clears it and runs its callback.
 */
package io.toro.integrate.endpoint;

import com.google.common.base.Preconditions;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.jms.Message;
import javax.jms.MessageListener;

class JmsMessageDeferredTrigger<T> implements DeferredTrigger<T>, MessageListener {

  private final Trigger<T> trigger;
  private final AtomicBoolean stillRunning;

  JmsMessageDeferredTrigger(Trigger<T> trigger) {
    this.trigger = Preconditions.checkNotNull(trigger, "null delegate");
    this.stillRunning = new AtomicBoolean(true);
  }

  @Override
  public void onMessage(Message message) {
    fire(new JmsMessageContext(message));
  }

  @Override
  public T fire(Context context) {
    // compareAndSet(true, true) only reads the flag; after stop, fire returns null without calling
    // the delegate.
    if (stillRunning.compareAndSet(true, true)) {
      return trigger.fire(context);
    } else {
      return null;
    }
  }

  @Override
  public void stop(Runnable callback) {
    if (stillRunning.compareAndSet(true, false)) {
      callback.run();

    }
  }
}
