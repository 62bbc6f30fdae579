/*
 * Fixes the scheduler's job factory to QuartzJobFactory at construction, so each fired job detail
 * runs as its own job.
 */
package io.toro.integrate.endpoint;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.spi.JobFactory;

final class QuartzScheduler extends DelegatingScheduler
{

  QuartzScheduler(Scheduler sched)
  {
    super(sched);

    try
    {
      super.setJobFactory(new QuartzJobFactory());
    }
    catch (SchedulerException e)
    {
      throw new IllegalStateException("The scheduler '" + this + "' " +
          "threw an exception while trying to replace the JobFactory", e);
    }
  }

  @Override
  public void setJobFactory(JobFactory factory) throws SchedulerException
  {
    // Blocks later replacement; the constructor goes through the superclass method to install its
    // factory.
    throw new UnsupportedOperationException("Set the job factory from " +
        "the constructor instead");
  }

}
