/*
 * Wraps a fresh MapContext and stores one Quartz firing's execution context, job data map and job
 * instance under three fixed keys, with typed setters and casting getters. QuartzFirer fills one
 * of these for each firing before handing it to its trigger.
 */
package io.toro.integrate.endpoint;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;

final class QuartzContext extends DelegatingContext
{

  private static final String KEY_JOB_EXEC_CONTEXT = "context";
  private static final String KEY_JOB_DATA_MAP     = "jobDataMap";
  private static final String KEY_JOB              = "job";

  /**
   * Maps each of the three keys to the type its value is stored as, so callers can describe the
   * context's contents without an instance; the factory exposes it as the context type map.
   */
  private static Map<String, Class> TYPE_MAP = ImmutableMap.of(
      KEY_JOB_EXEC_CONTEXT, JobExecutionContext.class,
      KEY_JOB_DATA_MAP,     JobDataMap.class,
      KEY_JOB,              Job.class);

  QuartzContext()
  {
    super(new MapContext());
  }

  static Map<String, Class> getTypeMap()
  {
    return TYPE_MAP;
  }

  void setJobExecutionContext(JobExecutionContext context)
  {
    this.put(KEY_JOB_EXEC_CONTEXT, context);
  }

  JobExecutionContext getJobExecutionContext()
  {
    return (JobExecutionContext) this.get(KEY_JOB_EXEC_CONTEXT);
  }

  void setJobDataMap(JobDataMap jobDataMap)
  {
    this.put(KEY_JOB_DATA_MAP, jobDataMap);
  }

  JobDataMap getJobDataMap()
  {
    return (JobDataMap) this.get(KEY_JOB_DATA_MAP);
  }

  void setJob(Job job)
  {
    this.put(KEY_JOB, job);
  }

  Job getJob()
  {
    return (Job) this.get(KEY_JOB);
  }

}
