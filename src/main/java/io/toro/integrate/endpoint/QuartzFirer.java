/*
 * Serves as both the Quartz job detail and the job itself: the scheduler's QuartzJobFactory
 * returns the registered detail as the job to run, and execute fills a new QuartzContext and fires
 * the wrapped trigger with it. Concurrency and data persistence come from per-instance flags
 * rather than annotations on the job class. Instances are made only through Builder, whose build
 * lets JobBuilder fill in the detail and then copies it here.
 */
package io.toro.integrate.endpoint;

import com.google.common.base.Preconditions;

import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobKey;
import org.quartz.impl.JobDetailImpl;

final class QuartzFirer extends JobDetailImpl implements Job
{

  private final boolean allowConcurrentExecution;
  private final boolean persistAfterExecution;
  private final Trigger trigger;

  /**
   * Copies every detail field from the JobDetail that JobBuilder built, so this object alone can
   * be registered with the scheduler.
   */
  private QuartzFirer(JobDetail jd, Trigger trigger,
      boolean allowConcurrentExecution, boolean persistAfterExecution)
  {
    this.trigger = Preconditions.checkNotNull(trigger, "null trigger");

    this.allowConcurrentExecution = allowConcurrentExecution;
    this.persistAfterExecution = persistAfterExecution;

    final JobKey key = jd.getKey();

    super.setKey(key);
    super.setName(key.getName());
    super.setGroup(key.getGroup());

    // Always QuartzFirer, since Builder fixes the job class in its constructor and blocks ofType.
    super.setJobClass(jd.getJobClass());
    super.setJobDataMap(jd.getJobDataMap());

    super.setDescription(jd.getDescription());
    super.setDurability(jd.isDurable());

    super.setRequestsRecovery(jd.requestsRecovery());
  }

  /**
   * Quartz asks the detail for these flags; answering from fields lets two firers of the same
   * class behave differently.
   */
  @Override
  public final boolean isConcurrentExectionDisallowed()
  {
    return !allowConcurrentExecution;
  }

  @Override
  public final boolean isPersistJobDataAfterExecution()
  {
    return persistAfterExecution;
  }

  /**
   * A new context is made on every firing, so nothing set by one run carries into the next except
   * through the job data map.
   */
  @Override
  public void execute(JobExecutionContext context) throws JobExecutionException
  {
    QuartzContext qc = new QuartzContext();

    qc.setJobExecutionContext(context);
    qc.setJobDataMap(context.getJobDetail().getJobDataMap());
    qc.setJob(context.getJobInstance());


    trigger.fire(qc);
  }

  /**
   * Returns a Builder carrying the same trigger and flags, so a detail rebuilt from it is again a
   * QuartzFirer rather than a plain JobDetail that would lose the trigger.
   */
  @Override
  public JobBuilder getJobBuilder()
  {
    return new Builder(trigger)
        .withIdentity(getKey())
        .usingJobData(getJobDataMap())
        .withDescription(getDescription())
        .storeDurably(isDurable())
        .requestRecovery(requestsRecovery())
        .allowConcurrentExecution(allowConcurrentExecution)
        .persistAfterExecution(persistAfterExecution);
  }

  /**
   * Overrides each chaining method only to return Builder, so a chain can reach the flag setters
   * and a build that returns QuartzFirer.
   */
  static class Builder extends JobBuilder
  {

    private boolean persistAfterExecution;
    /**
     * Both flags default to false, giving a firer that disallows concurrent runs and does not
     * persist job data unless set.
     */
    private boolean allowConcurrentExecution;

    private final Trigger trigger;

    Builder(Trigger trigger)
    {
      this.trigger = Preconditions.checkNotNull(trigger, "null trigger");
      // Calls the superclass method because this class's ofType always throws; this is the only
      // place the job class is set.
      super.ofType(QuartzFirer.class);
    }

    public Builder allowConcurrentExecution(boolean allowConcurrentExecution)
    {
      this.allowConcurrentExecution = allowConcurrentExecution;
      return this;
    }

    public Builder persistAfterExecution(boolean persistAfterExecution)
    {
      this.persistAfterExecution = persistAfterExecution;
      return this;
    }

    /**
     * Blocks every class, QuartzFirer included, so the type set in the constructor cannot change.
     */
    @Override
    public Builder ofType(Class<? extends Job> jobClazz)
    {
      // always fails
      throw new UnsupportedOperationException("Can't replace " +
          "job class from '" + QuartzFirer.class + "' to '" +
          jobClazz + "'");
    }

    @Override
    public QuartzFirer build()
    {
      // The superclass assembles key, data map, description, durability and recovery, which the
      // private constructor then copies.
      JobDetail originalJd = super.build();

      return new QuartzFirer(originalJd, trigger,
          allowConcurrentExecution, persistAfterExecution);
    }

    // narrowing from inheritance

    Builder self()
    {
      return this;
    }

    // narrowing from here on

    @Override
    public Builder withIdentity(String name)
    {
      super.withIdentity(name);
      return self();
    }

    @Override
    public Builder withIdentity(String name, String group)
    {
      super.withIdentity(name, group);
      return self();
    }

    @Override
    public Builder withIdentity(JobKey jobKey)
    {
      super.withIdentity(jobKey);
      return self();
    }

    @Override
    public Builder withDescription(String jobDescription)
    {
      super.withDescription(jobDescription);
      return self();
    }

    @Override
    public Builder requestRecovery()
    {
      super.requestRecovery();
      return self();
    }

    @Override
    public Builder requestRecovery(boolean jobShouldRecover)
    {
      super.requestRecovery(jobShouldRecover);
      return self();
    }

    @Override
    public Builder storeDurably()
    {
      super.storeDurably();
      return self();
    }

    @Override
    public Builder storeDurably(boolean jobDurability)
    {
      super.storeDurably(jobDurability);
      return self();
    }

    @Override
    public Builder usingJobData(String dataKey, String value)
    {
      super.usingJobData(dataKey, value);
      return self();
    }

    @Override
    public Builder usingJobData(String dataKey, Integer value)
    {
      super.usingJobData(dataKey, value);
      return self();
    }

    @Override
    public Builder usingJobData(String dataKey, Long value)
    {
      super.usingJobData(dataKey, value);
      return self();
    }

    @Override
    public Builder usingJobData(String dataKey, Float value)
    {
      super.usingJobData(dataKey, value);
      return self();
    }

    @Override
    public Builder usingJobData(String dataKey, Double value)
    {
      super.usingJobData(dataKey, value);
      return self();
    }

    @Override
    public Builder usingJobData(String dataKey, Boolean value)
    {
      super.usingJobData(dataKey, value);
      return self();
    }

    @Override
    public Builder usingJobData(JobDataMap newJobDataMap)
    {
      super.usingJobData(newJobDataMap);
      return self();
    }

    @Override
    public Builder setJobData(JobDataMap newJobDataMap)
    {
      super.setJobData(newJobDataMap);
      return self();
    }

  }
}
