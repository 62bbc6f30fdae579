/*
 * Holds one database connection-pool configuration as an immutable value, and provides a builder
 * that assembles it. Callers set properties on the nested Builder, either starting empty or
 * copying an existing Database, and then call autoBuild. autoBuild rejects the build if any of the
 * 23 required properties is unset, and otherwise passes every collected value to the private
 * constructor. The resulting object exposes each property through a getter that Jackson maps to a
 * JSON name. Its equals and hashCode cover all 28 properties, so two configurations match only
 * when every setting matches.
 */
package io.toro.integrate.core.database;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.Nullable;

/**
 * Final so that only this class decides how the values are stored and compared. It is reachable
 * only through the nested Builder, because the constructor is private.
 */
final class AutoValue_Database extends Database {

  /**
   * Each property is stored in a final field that is assigned once in the constructor, so an
   * instance never changes after autoBuild returns.
   */
  private final String name;
  private final boolean enabled;
  private final Database.Status status;
  private final boolean xa;
  private final String driverClassName;
  private final String url;
  @Nullable
  private final String username;
  @Nullable
  private final String password;
  /**
   * The pool-size and ordering properties are boxed Integers rather than ints, so equals and
   * hashCode call methods on them. They are non-null only because autoBuild refuses a build while
   * any of them is unset.
   */
  private final Integer acquireIncrement;
  private final long acquisitionInterval;
  private final long acquisitionTimeout;
  private final boolean allowLocalTransactions;
  private final boolean applyTransactionTimeout;
  private final boolean automaticEnlistingEnabled;
  private final boolean deferConnectionRelease;
  private final boolean enableJdbc4ConnectionTest;
  private final boolean ignoreRecoveryFailures;
  private final Database.IsolationLevel isolationLevel;
  private final long maxIdleTime;
  private final Integer minPoolSize;
  private final Integer maxPoolSize;
  private final Integer preparedStatementCacheSize;
  private final boolean shareTransactionConnections;
  @Nullable
  private final String testQuery;
  private final Integer twoPcOrderingPosition;
  @Nullable
  private final String uniqueName;
  private final boolean useTmJoin;
  @Nullable
  private final String startupError;

  /**
   * Fixes the serialization identifier instead of letting Java derive one from the class shape.
   * Changing this number makes previously serialized instances fail to deserialize.
   */
  private static final long serialVersionUID = 5881155709928605297L;

  /**
   * Copies the arguments into the fields with no checks of its own. Callers must already have
   * rejected null for the required properties, which autoBuild does.
   */
  private AutoValue_Database(
      String name,
      boolean enabled,
      Database.Status status,
      boolean xa,
      String driverClassName,
      String url,
      @Nullable String username,
      @Nullable String password,
      Integer acquireIncrement,
      long acquisitionInterval,
      long acquisitionTimeout,
      boolean allowLocalTransactions,
      boolean applyTransactionTimeout,
      boolean automaticEnlistingEnabled,
      boolean deferConnectionRelease,
      boolean enableJdbc4ConnectionTest,
      boolean ignoreRecoveryFailures,
      Database.IsolationLevel isolationLevel,
      long maxIdleTime,
      Integer minPoolSize,
      Integer maxPoolSize,
      Integer preparedStatementCacheSize,
      boolean shareTransactionConnections,
      @Nullable String testQuery,
      Integer twoPcOrderingPosition,
      @Nullable String uniqueName,
      boolean useTmJoin,
      @Nullable String startupError) {
    this.name = name;
    this.enabled = enabled;
    this.status = status;
    this.xa = xa;
    this.driverClassName = driverClassName;
    this.url = url;
    this.username = username;
    this.password = password;
    this.acquireIncrement = acquireIncrement;
    this.acquisitionInterval = acquisitionInterval;
    this.acquisitionTimeout = acquisitionTimeout;
    this.allowLocalTransactions = allowLocalTransactions;
    this.applyTransactionTimeout = applyTransactionTimeout;
    this.automaticEnlistingEnabled = automaticEnlistingEnabled;
    this.deferConnectionRelease = deferConnectionRelease;
    this.enableJdbc4ConnectionTest = enableJdbc4ConnectionTest;
    this.ignoreRecoveryFailures = ignoreRecoveryFailures;
    this.isolationLevel = isolationLevel;
    this.maxIdleTime = maxIdleTime;
    this.minPoolSize = minPoolSize;
    this.maxPoolSize = maxPoolSize;
    this.preparedStatementCacheSize = preparedStatementCacheSize;
    this.shareTransactionConnections = shareTransactionConnections;
    this.testQuery = testQuery;
    this.twoPcOrderingPosition = twoPcOrderingPosition;
    this.uniqueName = uniqueName;
    this.useTmJoin = useTmJoin;
    this.startupError = startupError;
  }

  @Override
  @JsonProperty("name")
  public String name() {
    return name;
  }

  @Override
  @JsonProperty("enabled")
  public boolean enabled() {
    return enabled;
  }

  @Override
  @JsonProperty("status")
  public Database.Status status() {
    return status;
  }

  @Override
  @JsonProperty("xa")
  public boolean xa() {
    return xa;
  }

  /**
   * The JSON key here is "driverClass" and not the accessor name, so serialized documents and code
   * that reads them must use "driverClass".
   */
  @Override
  @JsonProperty("driverClass")
  public String driverClassName() {
    return driverClassName;
  }

  @Override
  @JsonProperty("url")
  public String url() {
    return url;
  }

  /**
   * The JSON key is "userName" with a capital N, which differs from the accessor spelling. This
   * getter may return null when no user name was set.
   */
  @Override
  @Nullable
  @JsonProperty("userName")
  public String username() {
    return username;
  }

  @Override
  @Nullable
  @JsonProperty("password")
  public String password() {
    return password;
  }

  /**
   * Returns the boxed Integer itself, so callers that unbox it rely on the non-null guarantee that
   * autoBuild enforces.
   */
  @Override
  @JsonProperty("acquireIncrement")
  public Integer acquireIncrement() {
    return acquireIncrement;
  }

  /**
   * The time properties are primitive longs here, while the Builder keeps them as Long so that it
   * can tell an unset value apart from an explicit zero.
   */
  @Override
  @JsonProperty("acquisitionInterval")
  public long acquisitionInterval() {
    return acquisitionInterval;
  }

  @Override
  @JsonProperty("acquisitionTimeout")
  public long acquisitionTimeout() {
    return acquisitionTimeout;
  }

  @Override
  @JsonProperty("allowLocalTransactions")
  public boolean allowLocalTransactions() {
    return allowLocalTransactions;
  }

  @Override
  @JsonProperty("applyTransactionTimeout")
  public boolean applyTransactionTimeout() {
    return applyTransactionTimeout;
  }

  @Override
  @JsonProperty("automaticEnlistingEnabled")
  public boolean automaticEnlistingEnabled() {
    return automaticEnlistingEnabled;
  }

  @Override
  @JsonProperty("deferConnectionRelease")
  public boolean deferConnectionRelease() {
    return deferConnectionRelease;
  }

  @Override
  @JsonProperty("enableJdbc4ConnectionTest")
  public boolean enableJdbc4ConnectionTest() {
    return enableJdbc4ConnectionTest;
  }

  @Override
  @JsonProperty("ignoreRecoveryFailures")
  public boolean ignoreRecoveryFailures() {
    return ignoreRecoveryFailures;
  }

  @Override
  @JsonProperty("isolationLevel")
  public Database.IsolationLevel isolationLevel() {
    return isolationLevel;
  }

  @Override
  @JsonProperty("maxIdleTime")
  public long maxIdleTime() {
    return maxIdleTime;
  }

  @Override
  @JsonProperty("minPoolSize")
  public Integer minPoolSize() {
    return minPoolSize;
  }

  @Override
  @JsonProperty("maxPoolSize")
  public Integer maxPoolSize() {
    return maxPoolSize;
  }

  @Override
  @JsonProperty("preparedStatementCacheSize")
  public Integer preparedStatementCacheSize() {
    return preparedStatementCacheSize;
  }

  @Override
  @JsonProperty("shareTransactionConnections")
  public boolean shareTransactionConnections() {
    return shareTransactionConnections;
  }

  @Override
  @Nullable
  @JsonProperty("testQuery")
  public String testQuery() {
    return testQuery;
  }

  @Override
  @JsonProperty("twoPcOrderingPosition")
  public Integer twoPcOrderingPosition() {
    return twoPcOrderingPosition;
  }

  @Override
  @Nullable
  @JsonProperty("uniqueName")
  public String uniqueName() {
    return uniqueName;
  }

  @Override
  @JsonProperty("useTmJoin")
  public boolean useTmJoin() {
    return useTmJoin;
  }

  @Override
  @Nullable
  @JsonProperty("startupError")
  public String startupError() {
    return startupError;
  }

  /**
   * Lists every property in declaration order as name=value pairs separated by ", ", wrapped in
   * "Database{...}". String concatenation prints a null nullable field as the text "null".
   */
  @Override
  public String toString() {
    return "Database{"
        + "name=" + name + ", "
        + "enabled=" + enabled + ", "
        + "status=" + status + ", "
        + "xa=" + xa + ", "
        + "driverClassName=" + driverClassName + ", "
        + "url=" + url + ", "
        + "username=" + username + ", "
        + "password=" + password + ", "
        + "acquireIncrement=" + acquireIncrement + ", "
        + "acquisitionInterval=" + acquisitionInterval + ", "
        + "acquisitionTimeout=" + acquisitionTimeout + ", "
        + "allowLocalTransactions=" + allowLocalTransactions + ", "
        + "applyTransactionTimeout=" + applyTransactionTimeout + ", "
        + "automaticEnlistingEnabled=" + automaticEnlistingEnabled + ", "
        + "deferConnectionRelease=" + deferConnectionRelease + ", "
        + "enableJdbc4ConnectionTest=" + enableJdbc4ConnectionTest + ", "
        + "ignoreRecoveryFailures=" + ignoreRecoveryFailures + ", "
        + "isolationLevel=" + isolationLevel + ", "
        + "maxIdleTime=" + maxIdleTime + ", "
        + "minPoolSize=" + minPoolSize + ", "
        + "maxPoolSize=" + maxPoolSize + ", "
        + "preparedStatementCacheSize=" + preparedStatementCacheSize + ", "
        + "shareTransactionConnections=" + shareTransactionConnections + ", "
        + "testQuery=" + testQuery + ", "
        + "twoPcOrderingPosition=" + twoPcOrderingPosition + ", "
        + "uniqueName=" + uniqueName + ", "
        + "useTmJoin=" + useTmJoin + ", "
        + "startupError=" + startupError
        + "}";
  }

  /**
   * Accepts any Database implementation, not only this class, and compares the other object
   * through its accessors. This lets a value from this class equal another Database that reports
   * identical properties.
   */
  @Override
  public boolean equals(Object o) {
    // An identity check returns early, so comparing an object with itself skips all 28
    // comparisons.
    if (o == this) {
      return true;
    }
    // A null argument fails instanceof and falls through to return false, so equals(null) never
    // throws.
    if (o instanceof Database) {
      Database that = (Database) o;
      // Primitives are compared with ==. Required references, including the Integer fields, are
      // compared with equals, so two distinct Integer objects holding 1000 still match. The five
      // nullable fields use a null-aware ternary: null equals only null, and otherwise
      // String.equals decides.
      return (this.name.equals(that.name()))
           && (this.enabled == that.enabled())
           && (this.status.equals(that.status()))
           && (this.xa == that.xa())
           && (this.driverClassName.equals(that.driverClassName()))
           && (this.url.equals(that.url()))
           && ((this.username == null) ? (that.username() == null) : this.username.equals(that.username()))
           && ((this.password == null) ? (that.password() == null) : this.password.equals(that.password()))
           && (this.acquireIncrement.equals(that.acquireIncrement()))
           && (this.acquisitionInterval == that.acquisitionInterval())
           && (this.acquisitionTimeout == that.acquisitionTimeout())
           && (this.allowLocalTransactions == that.allowLocalTransactions())
           && (this.applyTransactionTimeout == that.applyTransactionTimeout())
           && (this.automaticEnlistingEnabled == that.automaticEnlistingEnabled())
           && (this.deferConnectionRelease == that.deferConnectionRelease())
           && (this.enableJdbc4ConnectionTest == that.enableJdbc4ConnectionTest())
           && (this.ignoreRecoveryFailures == that.ignoreRecoveryFailures())
           && (this.isolationLevel.equals(that.isolationLevel()))
           && (this.maxIdleTime == that.maxIdleTime())
           && (this.minPoolSize.equals(that.minPoolSize()))
           && (this.maxPoolSize.equals(that.maxPoolSize()))
           && (this.preparedStatementCacheSize.equals(that.preparedStatementCacheSize()))
           && (this.shareTransactionConnections == that.shareTransactionConnections())
           && ((this.testQuery == null) ? (that.testQuery() == null) : this.testQuery.equals(that.testQuery()))
           && (this.twoPcOrderingPosition.equals(that.twoPcOrderingPosition()))
           && ((this.uniqueName == null) ? (that.uniqueName() == null) : this.uniqueName.equals(that.uniqueName()))
           && (this.useTmJoin == that.useTmJoin())
           && ((this.startupError == null) ? (that.startupError() == null) : this.startupError.equals(that.startupError()));
    }
    return false;
  }

  /**
   * Combines all 28 fields in the same order equals compares them, so any two objects that equals
   * treats as equal produce the same hash. Before each field is folded in, the running value is
   * multiplied by 1000003 and the product wraps on int overflow.
   */
  @Override
  public int hashCode() {
    // Starts from 1 and multiplies before the first XOR, so an instance whose first field hashes
    // to 0 still mixes in a nonzero base.
    int h = 1;
    h *= 1000003;
    h ^= this.name.hashCode();
    h *= 1000003;
    // Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode
    // returns.
    h ^= this.enabled ? 1231 : 1237;
    h *= 1000003;
    h ^= this.status.hashCode();
    h *= 1000003;
    h ^= this.xa ? 1231 : 1237;
    h *= 1000003;
    h ^= this.driverClassName.hashCode();
    h *= 1000003;
    h ^= this.url.hashCode();
    h *= 1000003;
    // Each nullable field contributes 0 when it is null, which mirrors the null-equals-null rule
    // in equals.
    h ^= (username == null) ? 0 : this.username.hashCode();
    h *= 1000003;
    h ^= (password == null) ? 0 : this.password.hashCode();
    h *= 1000003;
    h ^= this.acquireIncrement.hashCode();
    h *= 1000003;
    // Folds a long into an int by XOR-ing its high half into its low half, as Long.hashCode does.
    // For example, 4294967296L (1L<<32) shifted right by 32 is 1, XOR with itself gives
    // 4294967297, and the cast to int keeps the low 32 bits, which is 1.
    h ^= (int) ((this.acquisitionInterval >>> 32) ^ this.acquisitionInterval);
    h *= 1000003;
    h ^= (int) ((this.acquisitionTimeout >>> 32) ^ this.acquisitionTimeout);
    h *= 1000003;
    h ^= this.allowLocalTransactions ? 1231 : 1237;
    h *= 1000003;
    h ^= this.applyTransactionTimeout ? 1231 : 1237;
    h *= 1000003;
    h ^= this.automaticEnlistingEnabled ? 1231 : 1237;
    h *= 1000003;
    h ^= this.deferConnectionRelease ? 1231 : 1237;
    h *= 1000003;
    h ^= this.enableJdbc4ConnectionTest ? 1231 : 1237;
    h *= 1000003;
    h ^= this.ignoreRecoveryFailures ? 1231 : 1237;
    h *= 1000003;
    h ^= this.isolationLevel.hashCode();
    h *= 1000003;
    h ^= (int) ((this.maxIdleTime >>> 32) ^ this.maxIdleTime);
    h *= 1000003;
    h ^= this.minPoolSize.hashCode();
    h *= 1000003;
    h ^= this.maxPoolSize.hashCode();
    h *= 1000003;
    h ^= this.preparedStatementCacheSize.hashCode();
    h *= 1000003;
    h ^= this.shareTransactionConnections ? 1231 : 1237;
    h *= 1000003;
    h ^= (testQuery == null) ? 0 : this.testQuery.hashCode();
    h *= 1000003;
    h ^= this.twoPcOrderingPosition.hashCode();
    h *= 1000003;
    h ^= (uniqueName == null) ? 0 : this.uniqueName.hashCode();
    h *= 1000003;
    h ^= this.useTmJoin ? 1231 : 1237;
    h *= 1000003;
    h ^= (startupError == null) ? 0 : this.startupError.hashCode();
    // Returns the accumulated value. Because the multiply-XOR chain runs in a fixed order,
    // swapping two fields' values usually changes the result.
    return h;
  }

  /**
   * Mutable collector for Database values. Setters return the builder so calls can be chained, and
   * they accept any value without validating it. Only autoBuild decides whether the collected
   * state is complete.
   */
  static final class Builder extends Database.Builder {
    /**
     * Every field is a reference type, including Boolean and Long for the primitive properties, so
     * that null can mean "never set". Without the boxing, an unset boolean would silently become
     * false and an unset long 0.
     */
    private String name;
    private Boolean enabled;
    private Database.Status status;
    private Boolean xa;
    private String driverClassName;
    private String url;
    private String username;
    private String password;
    private Integer acquireIncrement;
    private Long acquisitionInterval;
    private Long acquisitionTimeout;
    private Boolean allowLocalTransactions;
    private Boolean applyTransactionTimeout;
    private Boolean automaticEnlistingEnabled;
    private Boolean deferConnectionRelease;
    private Boolean enableJdbc4ConnectionTest;
    private Boolean ignoreRecoveryFailures;
    private Database.IsolationLevel isolationLevel;
    private Long maxIdleTime;
    private Integer minPoolSize;
    private Integer maxPoolSize;
    private Integer preparedStatementCacheSize;
    private Boolean shareTransactionConnections;
    private String testQuery;
    private Integer twoPcOrderingPosition;
    private String uniqueName;
    private Boolean useTmJoin;
    private String startupError;

    /**
     * Starts with every field null, so all 23 required properties must be set before autoBuild
     * succeeds.
     */
    Builder() {
    }

    /**
     * Seeds the builder from an existing Database so that a caller can change a few properties and
     * build a modified copy. The primitive getters autobox, so the copied booleans and longs are
     * non-null, while the nullable properties copy across as null when the source has none.
     */
    Builder(Database source) {
      this.name = source.name();
      this.enabled = source.enabled();
      this.status = source.status();
      this.xa = source.xa();
      this.driverClassName = source.driverClassName();
      this.url = source.url();
      this.username = source.username();
      this.password = source.password();
      this.acquireIncrement = source.acquireIncrement();
      this.acquisitionInterval = source.acquisitionInterval();
      this.acquisitionTimeout = source.acquisitionTimeout();
      this.allowLocalTransactions = source.allowLocalTransactions();
      this.applyTransactionTimeout = source.applyTransactionTimeout();
      this.automaticEnlistingEnabled = source.automaticEnlistingEnabled();
      this.deferConnectionRelease = source.deferConnectionRelease();
      this.enableJdbc4ConnectionTest = source.enableJdbc4ConnectionTest();
      this.ignoreRecoveryFailures = source.ignoreRecoveryFailures();
      this.isolationLevel = source.isolationLevel();
      this.maxIdleTime = source.maxIdleTime();
      this.minPoolSize = source.minPoolSize();
      this.maxPoolSize = source.maxPoolSize();
      this.preparedStatementCacheSize = source.preparedStatementCacheSize();
      this.shareTransactionConnections = source.shareTransactionConnections();
      this.testQuery = source.testQuery();
      this.twoPcOrderingPosition = source.twoPcOrderingPosition();
      this.uniqueName = source.uniqueName();
      this.useTmJoin = source.useTmJoin();
      this.startupError = source.startupError();
    }

    @Override
    public Database.Builder name(String name) {
      this.name = name;
      return this;
    }

    @Override
    public Database.Builder enabled(boolean enabled) {
      // Autoboxes the primitive argument into the Boolean field. After any call to this setter,
      // the property counts as set, even when the value is false.
      this.enabled = enabled;
      return this;
    }

    @Override
    public Database.Builder status(Database.Status status) {
      this.status = status;
      return this;
    }

    @Override
    public Database.Builder xa(boolean xa) {
      this.xa = xa;
      return this;
    }

    @Override
    public Database.Builder driverClassName(String driverClassName) {
      this.driverClassName = driverClassName;
      return this;
    }

    @Override
    public Database.Builder url(String url) {
      this.url = url;
      return this;
    }

    /**
     * Accepts null. Because username is not among the properties autoBuild checks, leaving it
     * unset or clearing it is allowed.
     */
    @Override
    public Database.Builder username(@Nullable String username) {
      this.username = username;
      return this;
    }

    @Override
    public Database.Builder password(@Nullable String password) {
      this.password = password;
      return this;
    }

    /**
     * The Integer argument may be null, and that is not rejected here. A null simply leaves the
     * property counted as missing when autoBuild runs.
     */
    @Override
    public Database.Builder acquireIncrement(Integer acquireIncrement) {
      this.acquireIncrement = acquireIncrement;
      return this;
    }

    @Override
    public Database.Builder acquisitionInterval(long acquisitionInterval) {
      // Autoboxes into Long. An explicit 0 is stored as a non-null Long and passes the required
      // check, unlike a property that was never set.
      this.acquisitionInterval = acquisitionInterval;
      return this;
    }

    @Override
    public Database.Builder acquisitionTimeout(long acquisitionTimeout) {
      this.acquisitionTimeout = acquisitionTimeout;
      return this;
    }

    @Override
    public Database.Builder allowLocalTransactions(boolean allowLocalTransactions) {
      this.allowLocalTransactions = allowLocalTransactions;
      return this;
    }

    @Override
    public Database.Builder applyTransactionTimeout(boolean applyTransactionTimeout) {
      this.applyTransactionTimeout = applyTransactionTimeout;
      return this;
    }

    @Override
    public Database.Builder automaticEnlistingEnabled(boolean automaticEnlistingEnabled) {
      this.automaticEnlistingEnabled = automaticEnlistingEnabled;
      return this;
    }

    @Override
    public Database.Builder deferConnectionRelease(boolean deferConnectionRelease) {
      this.deferConnectionRelease = deferConnectionRelease;
      return this;
    }

    @Override
    public Database.Builder enableJdbc4ConnectionTest(boolean enableJdbc4ConnectionTest) {
      this.enableJdbc4ConnectionTest = enableJdbc4ConnectionTest;
      return this;
    }

    @Override
    public Database.Builder ignoreRecoveryFailures(boolean ignoreRecoveryFailures) {
      this.ignoreRecoveryFailures = ignoreRecoveryFailures;
      return this;
    }

    @Override
    public Database.Builder isolationLevel(Database.IsolationLevel isolationLevel) {
      this.isolationLevel = isolationLevel;
      return this;
    }

    @Override
    public Database.Builder maxIdleTime(long maxIdleTime) {
      this.maxIdleTime = maxIdleTime;
      return this;
    }

    /**
     * Stores the minimum size without comparing it to maxPoolSize. No ordering between the two
     * sizes is checked anywhere in this builder.
     */
    @Override
    public Database.Builder minPoolSize(Integer minPoolSize) {
      this.minPoolSize = minPoolSize;
      return this;
    }

    @Override
    public Database.Builder maxPoolSize(Integer maxPoolSize) {
      this.maxPoolSize = maxPoolSize;
      return this;
    }

    @Override
    public Database.Builder preparedStatementCacheSize(Integer preparedStatementCacheSize) {
      this.preparedStatementCacheSize = preparedStatementCacheSize;
      return this;
    }

    @Override
    public Database.Builder shareTransactionConnections(boolean shareTransactionConnections) {
      this.shareTransactionConnections = shareTransactionConnections;
      return this;
    }

    @Override
    public Database.Builder testQuery(@Nullable String testQuery) {
      this.testQuery = testQuery;
      return this;
    }

    @Override
    public Database.Builder twoPcOrderingPosition(Integer twoPcOrderingPosition) {
      this.twoPcOrderingPosition = twoPcOrderingPosition;
      return this;
    }

    @Override
    public Database.Builder uniqueName(@Nullable String uniqueName) {
      this.uniqueName = uniqueName;
      return this;
    }

    @Override
    public Database.Builder useTmJoin(boolean useTmJoin) {
      this.useTmJoin = useTmJoin;
      return this;
    }

    /**
     * Optional, like username, password, testQuery and uniqueName, so null is allowed and is never
     * reported missing.
     */
    @Override
    public Database.Builder startupError(@Nullable String startupError) {
      this.startupError = startupError;
      return this;
    }

    /**
     * Validates that every required property has been set, then constructs the immutable value. It
     * can be called more than once, and each call reads the builder's current state.
     */
    @Override
    public Database autoBuild() {
      // Accumulates the name of each unset required property, each preceded by a space. For
      // example, if only name and url were never set, missing ends as " name url".
      String missing = "";
      if (this.name == null) {
        missing += " name";
      }
      if (this.enabled == null) {
        missing += " enabled";
      }
      if (this.status == null) {
        missing += " status";
      }
      if (this.xa == null) {
        missing += " xa";
      }
      if (this.driverClassName == null) {
        missing += " driverClassName";
      }
      if (this.url == null) {
        missing += " url";
      }
      if (this.acquireIncrement == null) {
        missing += " acquireIncrement";
      }
      if (this.acquisitionInterval == null) {
        missing += " acquisitionInterval";
      }
      if (this.acquisitionTimeout == null) {
        missing += " acquisitionTimeout";
      }
      if (this.allowLocalTransactions == null) {
        missing += " allowLocalTransactions";
      }
      if (this.applyTransactionTimeout == null) {
        missing += " applyTransactionTimeout";
      }
      if (this.automaticEnlistingEnabled == null) {
        missing += " automaticEnlistingEnabled";
      }
      if (this.deferConnectionRelease == null) {
        missing += " deferConnectionRelease";
      }
      if (this.enableJdbc4ConnectionTest == null) {
        missing += " enableJdbc4ConnectionTest";
      }
      if (this.ignoreRecoveryFailures == null) {
        missing += " ignoreRecoveryFailures";
      }
      if (this.isolationLevel == null) {
        missing += " isolationLevel";
      }
      if (this.maxIdleTime == null) {
        missing += " maxIdleTime";
      }
      if (this.minPoolSize == null) {
        missing += " minPoolSize";
      }
      if (this.maxPoolSize == null) {
        missing += " maxPoolSize";
      }
      if (this.preparedStatementCacheSize == null) {
        missing += " preparedStatementCacheSize";
      }
      if (this.shareTransactionConnections == null) {
        missing += " shareTransactionConnections";
      }
      if (this.twoPcOrderingPosition == null) {
        missing += " twoPcOrderingPosition";
      }
      if (this.useTmJoin == null) {
        missing += " useTmJoin";
      }
      // Throws before construction because the constructor takes primitives, and unboxing a null
      // Boolean or Long there would throw NullPointerException with no message. With the example
      // above, the message reads "Missing required properties: name url".
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Every required field is non-null at this point, so the Boolean and Long values unbox
      // safely, while the nullable fields pass through unchanged.
      return new AutoValue_Database(
          this.name,
          this.enabled,
          this.status,
          this.xa,
          this.driverClassName,
          this.url,
          this.username,
          this.password,
          this.acquireIncrement,
          this.acquisitionInterval,
          this.acquisitionTimeout,
          this.allowLocalTransactions,
          this.applyTransactionTimeout,
          this.automaticEnlistingEnabled,
          this.deferConnectionRelease,
          this.enableJdbc4ConnectionTest,
          this.ignoreRecoveryFailures,
          this.isolationLevel,
          this.maxIdleTime,
          this.minPoolSize,
          this.maxPoolSize,
          this.preparedStatementCacheSize,
          this.shareTransactionConnections,
          this.testQuery,
          this.twoPcOrderingPosition,
          this.uniqueName,
          this.useTmJoin,
          this.startupError);
    }
  }

}
