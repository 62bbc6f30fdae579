/*
 * Builds a Quartz trigger that starts now and repeats forever at a fixed interval;
 * QuartzDeferredTrigger schedules the firer with it.
 */
package io.toro.integrate.endpoint;

import java.util.concurrent.TimeUnit;

import org.quartz.Scheduler;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.SimpleTrigger;
import org.quartz.TriggerBuilder;

final class QuartzFixedIntervalTrigger
    extends QuartzDeferredTrigger
{

  private final SimpleTrigger trigger;

  QuartzFixedIntervalTrigger(
      long interval, TimeUnit unit, QuartzFirer firer, Scheduler scheduler)
  {
    super(firer, scheduler);

    // Converts to milliseconds for Quartz, e.g. 5 SECONDS becomes 5000, while the identity keeps
    // the caller's units, as in "every 5 SECONDS".
    long intervalInMillis = TimeUnit.MILLISECONDS.convert(interval, unit);

    this.trigger = TriggerBuilder.newTrigger()
        .withIdentity("[" + firer.getKey() + "] "
            + "every " + interval + " " + unit).startNow()
            .withSchedule(SimpleScheduleBuilder.simpleSchedule()
                .withIntervalInMilliseconds(intervalInMillis).repeatForever())
                  .build();
  }

  @Override
  SimpleTrigger getTrigger()
  {
    return trigger;
  }

}
