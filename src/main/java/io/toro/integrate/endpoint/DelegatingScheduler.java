/*
 * Forwards every Quartz Scheduler call to one wrapped scheduler with the same arguments, returning
 * its result and letting its exceptions pass through unchanged. It keeps no state beyond that
 * scheduler, so whatever isStarted, getJobKeys and the like report is always the delegate's state.
 * Each method calls the delegate directly rather than another method of this class, so a subclass
 * that overrides one overload, such as scheduleJob(JobDetail, Trigger), does not change
 * scheduleJobs or the other overloads; each path to be changed needs its own override.
 */
package io.toro.integrate.endpoint;

import com.google.common.base.Preconditions;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.quartz.Calendar;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobKey;
import org.quartz.ListenerManager;
import org.quartz.Scheduler;
import org.quartz.SchedulerContext;
import org.quartz.SchedulerException;
import org.quartz.SchedulerMetaData;
import org.quartz.Trigger;
import org.quartz.TriggerKey;
import org.quartz.UnableToInterruptJobException;
import org.quartz.impl.matchers.GroupMatcher;
import org.quartz.spi.JobFactory;

/**
 * A {@link Scheduler} that hands each call to the scheduler it is given; subclasses override the
 * calls they change.
 */
class DelegatingScheduler implements Scheduler
{

  /**
   * The only state; set once and never null, so no method checks it.
   */
  private final Scheduler delegate;

  /**
   * Package-private, so only code in this package can create or extend this class.
   */
  DelegatingScheduler(Scheduler delegate)
  {
    // checkNotNull throws NullPointerException with the message "null delegate", so a missing
    // scheduler fails here rather than on the first forwarded call.
    this.delegate = Preconditions.checkNotNull(delegate, "null delegate");
  }

  @Override
  public String getSchedulerName() throws SchedulerException
  {
    return delegate.getSchedulerName();
  }

  @Override
  public String getSchedulerInstanceId() throws SchedulerException
  {
    return delegate.getSchedulerInstanceId();
  }

  @Override
  public SchedulerContext getContext() throws SchedulerException
  {
    return delegate.getContext();
  }

  /**
   * Lifecycle calls change only the delegate; a later isStarted, isInStandbyMode or isShutdown
   * here reports the delegate's state.
   */
  @Override
  public void start() throws SchedulerException
  {
    delegate.start();
  }

  /**
   * arg0 is passed through untouched; Quartz reads it as a delay in seconds before starting.
   */
  @Override
  public void startDelayed(int arg0) throws SchedulerException
  {
    delegate.startDelayed(arg0);
  }

  @Override
  public boolean isStarted() throws SchedulerException
  {
    return delegate.isStarted();
  }

  @Override
  public void standby() throws SchedulerException
  {
    delegate.standby();
  }

  @Override
  public boolean isInStandbyMode() throws SchedulerException
  {
    return delegate.isInStandbyMode();
  }

  @Override
  public void shutdown() throws SchedulerException
  {
    delegate.shutdown();
  }

  /**
   * arg0 is Quartz's wait-for-running-jobs flag, passed through as given.
   */
  @Override
  public void shutdown(boolean arg0) throws SchedulerException
  {
    delegate.shutdown(arg0);
  }

  @Override
  public boolean isShutdown() throws SchedulerException
  {
    return delegate.isShutdown();
  }

  @Override
  public SchedulerMetaData getMetaData() throws SchedulerException
  {
    return delegate.getMetaData();
  }

  @Override
  public List<JobExecutionContext> getCurrentlyExecutingJobs() throws SchedulerException
  {
    return delegate.getCurrentlyExecutingJobs();
  }

  /**
   * The factory goes to the delegate, which uses it for the jobs it runs, including those
   * scheduled through this wrapper.
   */
  @Override
  public void setJobFactory(JobFactory arg0) throws SchedulerException
  {
    delegate.setJobFactory(arg0);
  }

  /**
   * Listeners added through the returned manager attach to the delegate's manager directly, so no
   * override in a subclass sees those registrations.
   */
  @Override
  public ListenerManager getListenerManager() throws SchedulerException
  {
    return delegate.getListenerManager();
  }

  /**
   * The returned Date is whatever the delegate computes as the trigger's first fire time.
   */
  @Override
  public Date scheduleJob(JobDetail arg0, Trigger arg1) throws SchedulerException
  {
    return delegate.scheduleJob(arg0, arg1);
  }

  @Override
  public Date scheduleJob(Trigger arg0) throws SchedulerException
  {
    return delegate.scheduleJob(arg0);
  }

  /**
   * arg1 is the replace flag; it is passed through, so the delegate decides whether jobs and
   * triggers with existing keys are overwritten or cause an exception.
   */
  @Override
  public void scheduleJobs(Map<JobDetail, Set<? extends Trigger>> arg0, boolean arg1) throws SchedulerException
  {
    delegate.scheduleJobs(arg0, arg1);
  }

  @Override
  public void scheduleJob(JobDetail arg0, Set<? extends Trigger> arg1, boolean arg2) throws SchedulerException
  {
    delegate.scheduleJob(arg0, arg1, arg2);
  }

  @Override
  public boolean unscheduleJob(TriggerKey arg0) throws SchedulerException
  {
    return delegate.unscheduleJob(arg0);
  }

  @Override
  public boolean unscheduleJobs(List<TriggerKey> arg0) throws SchedulerException
  {
    return delegate.unscheduleJobs(arg0);
  }

  @Override
  public Date rescheduleJob(TriggerKey arg0, Trigger arg1) throws SchedulerException
  {
    return delegate.rescheduleJob(arg0, arg1);
  }

  /**
   * The two addJob overloads forward separately, so overriding one leaves the other going straight
   * to the delegate.
   */
  @Override
  public void addJob(JobDetail arg0, boolean arg1) throws SchedulerException
  {
    delegate.addJob(arg0, arg1);
  }

  @Override
  public void addJob(JobDetail arg0, boolean arg1, boolean arg2) throws SchedulerException
  {
    delegate.addJob(arg0, arg1, arg2);
  }

  @Override
  public boolean deleteJob(JobKey arg0) throws SchedulerException
  {
    return delegate.deleteJob(arg0);
  }

  @Override
  public boolean deleteJobs(List<JobKey> arg0) throws SchedulerException
  {
    return delegate.deleteJobs(arg0);
  }

  @Override
  public void triggerJob(JobKey arg0) throws SchedulerException
  {
    delegate.triggerJob(arg0);
  }

  @Override
  public void triggerJob(JobKey arg0, JobDataMap arg1) throws SchedulerException
  {
    delegate.triggerJob(arg0, arg1);
  }

  @Override
  public void pauseJob(JobKey arg0) throws SchedulerException
  {
    delegate.pauseJob(arg0);
  }

  /**
   * GroupMatcher arguments are forwarded as given; the delegate does the matching against its own
   * jobs.
   */
  @Override
  public void pauseJobs(GroupMatcher<JobKey> arg0) throws SchedulerException
  {
    delegate.pauseJobs(arg0);
  }

  @Override
  public void pauseTrigger(TriggerKey arg0) throws SchedulerException
  {
    delegate.pauseTrigger(arg0);
  }

  @Override
  public void pauseTriggers(GroupMatcher<TriggerKey> arg0) throws SchedulerException
  {
    delegate.pauseTriggers(arg0);
  }

  @Override
  public void resumeJob(JobKey arg0) throws SchedulerException
  {
    delegate.resumeJob(arg0);
  }

  @Override
  public void resumeJobs(GroupMatcher<JobKey> arg0) throws SchedulerException
  {
    delegate.resumeJobs(arg0);
  }

  @Override
  public void resumeTrigger(TriggerKey arg0) throws SchedulerException
  {
    delegate.resumeTrigger(arg0);
  }

  @Override
  public void resumeTriggers(GroupMatcher<TriggerKey> arg0) throws SchedulerException
  {
    delegate.resumeTriggers(arg0);
  }

  /**
   * pauseAll and resumeAll act on all of the delegate's triggers, including ones scheduled without
   * going through this wrapper.
   */
  @Override
  public void pauseAll() throws SchedulerException
  {
    delegate.pauseAll();
  }

  @Override
  public void resumeAll() throws SchedulerException
  {
    delegate.resumeAll();
  }

  @Override
  public List<String> getJobGroupNames() throws SchedulerException
  {
    return delegate.getJobGroupNames();
  }

  @Override
  public Set<JobKey> getJobKeys(GroupMatcher<JobKey> arg0) throws SchedulerException
  {
    return delegate.getJobKeys(arg0);
  }

  @Override
  public List<? extends Trigger> getTriggersOfJob(JobKey arg0) throws SchedulerException
  {
    return delegate.getTriggersOfJob(arg0);
  }

  @Override
  public List<String> getTriggerGroupNames() throws SchedulerException
  {
    return delegate.getTriggerGroupNames();
  }

  @Override
  public Set<TriggerKey> getTriggerKeys(GroupMatcher<TriggerKey> arg0) throws SchedulerException
  {
    return delegate.getTriggerKeys(arg0);
  }

  @Override
  public Set<String> getPausedTriggerGroups() throws SchedulerException
  {
    return delegate.getPausedTriggerGroups();
  }

  @Override
  public JobDetail getJobDetail(JobKey arg0) throws SchedulerException
  {
    return delegate.getJobDetail(arg0);
  }

  @Override
  public Trigger getTrigger(TriggerKey arg0) throws SchedulerException
  {
    return delegate.getTrigger(arg0);
  }

  @Override
  public Trigger.TriggerState getTriggerState(TriggerKey arg0) throws SchedulerException
  {
    return delegate.getTriggerState(arg0);
  }

  @Override
  public void resetTriggerFromErrorState(TriggerKey arg0) throws SchedulerException
  {
    delegate.resetTriggerFromErrorState(arg0);
  }

  @Override
  public void addCalendar(String arg0, Calendar arg1, boolean arg2, boolean arg3) throws SchedulerException
  {
    delegate.addCalendar(arg0, arg1, arg2, arg3);
  }

  @Override
  public boolean deleteCalendar(String arg0) throws SchedulerException
  {
    return delegate.deleteCalendar(arg0);
  }

  @Override
  public Calendar getCalendar(String arg0) throws SchedulerException
  {
    return delegate.getCalendar(arg0);
  }

  @Override
  public List<String> getCalendarNames() throws SchedulerException
  {
    return delegate.getCalendarNames();
  }

  /**
   * Only UnableToInterruptJobException can be thrown here, as the Scheduler interface declares;
   * the delegate's exception reaches the caller unchanged.
   */
  @Override
  public boolean interrupt(JobKey arg0) throws UnableToInterruptJobException
  {
    return delegate.interrupt(arg0);
  }

  /**
   * This overload takes a fire-instance id rather than a job key; both forms forward unchanged.
   */
  @Override
  public boolean interrupt(String arg0) throws UnableToInterruptJobException
  {
    return delegate.interrupt(arg0);
  }

  @Override
  public boolean checkExists(JobKey arg0) throws SchedulerException
  {
    return delegate.checkExists(arg0);
  }

  @Override
  public boolean checkExists(TriggerKey arg0) throws SchedulerException
  {
    return delegate.checkExists(arg0);
  }

  /**
   * Clears the delegate's jobs, triggers and calendars, not only those scheduled through this
   * wrapper.
   */
  @Override
  public void clear() throws SchedulerException
  {
    delegate.clear();
  }

  /**
   * Wraps the delegate's text in brackets, e.g. a delegate printing "S" gives "Delegating[S]";
   * nested wrappers nest, as "Delegating[Delegating[S]]".
   */
  @Override
  public String toString()
  {
    return "Delegating[" + delegate + "]";
  }

}
