package io.toro.integrate.endpoint;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.TriggerKey;

/**
 * Base for triggers whose work is done by the Quartz job, not by fire; subclasses only supply the
 * Quartz trigger.
 */
abstract class QuartzDeferredTrigger implements DeferredTrigger<Void>
{

  @VisibleForTesting final Scheduler  scheduler;

  private final QuartzFirer actualJob;

  QuartzDeferredTrigger(QuartzFirer firer, Scheduler scheduler)
  {
    this.actualJob =
        Preconditions.checkNotNull(firer, "null firer");
    this.scheduler =
        Preconditions.checkNotNull(scheduler, "null scheduler");
  }

  /**
   * Always throws: firing goes through the scheduler, which runs the QuartzFirer.
   */
  @Override
  public final Void fire(Context context)
  {
    // The actual logic happens in
    // QuartzDeferredTrigger.this.actualJob when it's fired by the
    // scheduler.

    throw new UnsupportedOperationException("Actual fire logic should " +
        "be provided in the '" + actualJob + "'");
  }

  void start()
  {
    final org.quartz.Trigger trigger = getTrigger();

    try
    {
      // Registers the firer as both job detail and job; the scheduler must use QuartzJobFactory to
      // run it.
      scheduler.scheduleJob(actualJob, trigger);
    }
    catch (SchedulerException e)
    {
      throw new RuntimeException("The Quartz scheduler '" + scheduler + "' " +
          "threw an exception while trying to schedule trigger '" + trigger + "'", e);
    }

  }

  /**
   * The derived classes are responsible for first creating the
   * Quartz {@code Trigger} and then providing it to us.
   */
  abstract org.quartz.Trigger getTrigger();

  /**
   * Stopping an unscheduled or already removed trigger is a no-op and the callback is not run.
   */
  public final void stop(Runnable callback)
  {
    final TriggerKey key = getTrigger().getKey();

    try
    {
      final org.quartz.Trigger trigger = scheduler.getTrigger(key);

      if(trigger == null)
      {
        // no such trigger in the scheduler, which means it was already removed or
        // it was not scheduled in the first place
        return;
      }

      scheduler.unscheduleJob(key);

      // The callback runs only after a successful unschedule.
      callback.run();
    }
    catch (SchedulerException e)
    {
      throw new RuntimeException("The Quartz scheduler '" + scheduler + "' " +
          "threw an exception while trying to unschedule trigger '" + key + "'", e);
    }

  }

}
