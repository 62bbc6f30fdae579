/*
 * Optional filters for searching notifications by name, viewed state, organization and
 * application. They are built through a chained builder whose implementation is the
 * AutoValue_NotificationSearchParam builder. Any filter may be left null, and empty() builds one
 * with all four null.
 */
package io.toro.marketplace;

import java.io.Serializable;

import javax.annotation.Nullable;

public abstract class NotificationSearchParam implements Serializable {

  private static final long serialVersionUID = 3253495729248560089L;

  /**
   * Key strings that match the four property names, for code that addresses the filters by name.
   */
  public static final String NAME = "name";
  public static final String VIEWED = "viewed";
  public static final String ORG_NAME = "organizationName";
  public static final String APP_NAME = "applicationName";

  @Nullable
  public abstract String name();

  /**
   * Boxed so that null can mean no viewed filter, separate from true or false.
   */
  @Nullable
  public abstract Boolean viewed();

  @Nullable
  public abstract String organizationName();

  @Nullable
  public abstract String applicationName();

  public static NotificationSearchParam empty() {
    return builder().build();
  }

  public static Builder builder() {
    return new AutoValue_NotificationSearchParam.Builder();
  }

  public abstract static class Builder {

    public abstract Builder name(String name);

    public abstract Builder viewed(Boolean viewed);

    public abstract Builder organizationName(String organizationName);

    public abstract Builder applicationName(String applicationName);

    public abstract NotificationSearchParam build();
  }
}
