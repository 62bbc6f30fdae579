/*
 * Turns each scheduler endpoint into a started Quartz trigger. The firer's job key comes from the
 * endpoint's name and package, and its concurrency and persistence flags from whether the endpoint
 * is stateful. A fixed-interval or cron trigger is built around the firer, and create schedules it
 * at once. Triggers get a StatelessScheduler view of the shared scheduler, so only close can shut
 * it down.
 */
package io.toro.integrate.endpoint;

import io.toro.integrate.core.endpoint.Endpoint;
import io.toro.integrate.core.endpoint.ScheduleType;
import io.toro.integrate.core.endpoint.SchedulerEndpoint;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.impl.StdSchedulerFactory;

final class QuartzDeferredTriggerFactory extends
    BaseDeferredTriggerFactory<SchedulerEndpoint, Void>
{

  private final QuartzScheduler scheduler;
  /**
   * Wraps the constructor argument rather than this.scheduler, and is the only scheduler handed to
   * triggers.
   */
  private final StatelessScheduler statelessScheduler;
  /**
   * Defaults to true, so close waits for running jobs to finish unless told otherwise.
   */
  private       boolean           shouldCloseGracefully;

  QuartzDeferredTriggerFactory()
  {
    // The default scheduler is already started, so triggers from create begin firing without
    // further calls.
    this(defaultScheduler());
  }

  QuartzDeferredTriggerFactory(Scheduler scheduler)
  {
    super(SchedulerEndpoint.class);

    this.scheduler =
       (scheduler instanceof QuartzScheduler) ?
       (QuartzScheduler) scheduler :
       new QuartzScheduler(scheduler);

    this.statelessScheduler = new StatelessScheduler(scheduler);
    this.shouldCloseGracefully = true;
  }

  private static Scheduler defaultScheduler()
  {
    try
    {
      Scheduler scheduler = new StdSchedulerFactory().getScheduler();

      scheduler.start();

      return scheduler;
    }
    catch (SchedulerException ex)
    {
      throw new AssertionError("Unable to construct default Quartz scheduler", ex);
    }
  }

  public void setShouldCloseGracefully(boolean shouldCloseGracefully)
  {
    this.shouldCloseGracefully = shouldCloseGracefully;
  }

  @Override
  public QuartzDeferredTrigger create(SchedulerEndpoint ep, Trigger<Void> trigger)
  {
    // Two endpoints with the same name and package get the same job key, so Quartz rejects the
    // second scheduling and start throws.
    JobKey jobKey = new JobKey(ep.name(), ep.packageName());

    // Stateful endpoints keep job data between runs and never run concurrently; stateless ones do
    // the reverse.
    boolean persistAfterExecution = (ep.stateful())  ? true : false;
    boolean allowConcurrentExecution = (ep.stateful()) ? false : true;

    QuartzFirer firer = new QuartzFirer.Builder(trigger)
        .withIdentity(jobKey)
        .persistAfterExecution(persistAfterExecution)
        .allowConcurrentExecution(allowConcurrentExecution)
        .build();

    QuartzDeferredTrigger deferredTrigger;

    // Fixed intervals are always requested in milliseconds; any schedule type other than these two
    // throws before a firer is scheduled.
    if(ep.scheduleType() == ScheduleType.SIMPLE_REPEATING)
    {
      TimeUnit unit = TimeUnit.MILLISECONDS;
      deferredTrigger = new QuartzFixedIntervalTrigger(
          ep.simpleRepeating(unit), unit, firer, this.statelessScheduler);
    }
    else if (ep.scheduleType() == ScheduleType.CRON)
    {
      deferredTrigger = new QuartzCronTrigger(
          ep.cron(), firer, this.statelessScheduler);
    }
    else
    {
      throw new UnsupportedOperationException(
          "schedule type: " + ep.scheduleType());
    }

    // Scheduled before returning, so the caller receives a live trigger and must call stop to
    // remove it.
    deferredTrigger.start();

    return deferredTrigger;
  }

  public Map<String, Class> getContextTypeMap()
  {
    return QuartzContext.getTypeMap();
  }

  public Endpoint.Type getTriggerType()
  {
    return Endpoint.Type.SCHEDULER;
  }

  public void close() throws Exception
  {
    scheduler.shutdown(shouldCloseGracefully);
  }

}
