package io.toro.integrate.endpoint;

import org.quartz.Job;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.spi.JobFactory;
import org.quartz.spi.TriggerFiredBundle;

/**
 * A {@link JobFactory} implementation that constructs new jobs based on
 * those provided by the {@link JobDetail} argument during the job execution.
 * It ideally should be used with a {@link QuartzFirer}, as these instances
 * implement the {@link Job} interface and relay the actual execution of this
 * job to Integrate's {@link DeferredTriggerFactory} mechanism.
 *
 */
class QuartzJobFactory implements JobFactory
{

  @Override
  public Job newJob(TriggerFiredBundle bundle, Scheduler scheduler)
      throws SchedulerException
  {
    // Works only if every scheduled detail is itself a Job, as QuartzFirer is; the detail object
    // itself is returned as the job, so each firing reuses the same instance.
    final JobDetail jobDetail = bundle.getJobDetail();

    // we expect job details to be instances of the job interface
    // when the scheduler uses this job factory
    if(!(jobDetail instanceof Job))
    {
      throw new SchedulerException("Expecting job detail of type '"
          + Job.class + "', but got '" + jobDetail + "'");
    }

    return Job.class.cast(jobDetail);
  }

}
