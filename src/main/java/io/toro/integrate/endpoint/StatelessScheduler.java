/*
 * Hands triggers a view of the shared scheduler whose start and shutdown calls throw, while every
 * other call is left to DelegatingScheduler.
 */
package io.toro.integrate.endpoint;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;

/**
 * An immutable extension of the {@link DelegatingScheduler}
 * class that actually forbids any state-changing invocations on
 * this instance.
 *
 */
final class StatelessScheduler extends DelegatingScheduler
{

  StatelessScheduler(Scheduler scheduler)
  {
    super(scheduler);
  }

  /**
   * Both start methods throw, so a holder cannot start or restart the shared scheduler.
   */
  @Override
  public void start() throws SchedulerException
  {
    throw new UnsupportedOperationException(
        "This scheduler holds an immutable state");
  }

  @Override
  public void startDelayed(int seconds) throws SchedulerException
  {
    throw new UnsupportedOperationException(
        "This scheduler holds an immutable state");
  }

  /**
   * Both shutdown overloads throw, so shutting down is left to the factory's close, which calls
   * its own wrapper.
   */
  @Override
  public void shutdown() throws SchedulerException
  {
    throw new UnsupportedOperationException(
        "This scheduler holds an immutable state");
  }

  @Override
  public void shutdown(boolean waitForJobsToComplete) throws SchedulerException
  {
    throw new UnsupportedOperationException(
        "This scheduler holds an immutable state");
  }

}
