/*
 * Builds the Quartz cron trigger for an endpoint's cron schedule; QuartzDeferredTrigger schedules
 * the firer with it.
 */
package io.toro.integrate.endpoint;

import io.toro.integrate.core.endpoint.Cron;

import org.quartz.CronScheduleBuilder;
import org.quartz.CronTrigger;
import org.quartz.Scheduler;
import org.quartz.TriggerBuilder;

final class QuartzCronTrigger extends QuartzDeferredTrigger
{

  private final CronTrigger trigger;

  QuartzCronTrigger(Cron cron, QuartzFirer firer, Scheduler scheduler)
  {
    super(firer, scheduler);

    final String expr = cron.toExpression();

    // The identity is the firer's key in brackets followed by the expression, and an unparseable
    // expression makes cronSchedule throw, so construction fails before anything is scheduled.
    this.trigger = TriggerBuilder.newTrigger()
        .withIdentity("[" + firer.getKey() + "] "
            + expr).startNow().withSchedule(CronScheduleBuilder.cronSchedule(expr)).build();
  }

  @Override
  CronTrigger getTrigger()
  {
    return trigger;
  }

}
