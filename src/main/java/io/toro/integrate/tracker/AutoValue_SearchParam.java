/*
 * Holds one immutable set of document search criteria: an optional free-text query, ten filter
 * lists, optional start and end dates, and a page number and page size. Values enter only through
 * the nested Builder. SearchParam.builder() seeds it with defaults, the setters fill or replace
 * fields, and autoBuild checks the required ones before calling the private constructor. toBuilder
 * copies the current values back into a new Builder, so a changed copy can be made while this
 * instance stays as it is. equals and hashCode cover every field, so two instances with the same
 * criteria are interchangeable, for example as map keys.
 */
package io.toro.integrate.tracker;

import java.time.Month;
import java.util.Date;
import java.util.List;

import javax.annotation.Nullable;

final class AutoValue_SearchParam extends SearchParam {

  private final String query;

  private final List<String> internalIds;

  private final List<String> externalIds;

  private final List<String> documentTypeIds;

  private final List<String> stateNames;

  private final List<String> senderIds;

  private final List<String> receiverIds;

  private final List<Integer> years;

  private final List<Month> months;

  private final List<Integer> days;

  private final List<String> usernames;

  private final Date startDate;

  private final Date endDate;

  private final int page;

  private final int pageSize;

  private static final long serialVersionUID = 6143075801385806439L;

  /**
   * Reached only from Builder.autoBuild, which has already rejected null lists and an unset page
   * or pageSize, so only query, startDate and endDate can be null here. The lists and dates are
   * kept as the references passed in, not copied.
   */
  private AutoValue_SearchParam(
      @Nullable String query,
      List<String> internalIds,
      List<String> externalIds,
      List<String> documentTypeIds,
      List<String> stateNames,
      List<String> senderIds,
      List<String> receiverIds,
      List<Integer> years,
      List<Month> months,
      List<Integer> days,
      List<String> usernames,
      @Nullable Date startDate,
      @Nullable Date endDate,
      int page,
      int pageSize) {
    this.query = query;
    this.internalIds = internalIds;
    this.externalIds = externalIds;
    this.documentTypeIds = documentTypeIds;
    this.stateNames = stateNames;
    this.senderIds = senderIds;
    this.receiverIds = receiverIds;
    this.years = years;
    this.months = months;
    this.days = days;
    this.usernames = usernames;
    this.startDate = startDate;
    this.endDate = endDate;
    this.page = page;
    this.pageSize = pageSize;
  }

  @Nullable
  @Override
  public String query() {
    return query;
  }

  @Override
  public List<String> internalIds() {
    return internalIds;
  }

  @Override
  public List<String> externalIds() {
    return externalIds;
  }

  @Override
  public List<String> documentTypeIds() {
    return documentTypeIds;
  }

  @Override
  public List<String> stateNames() {
    return stateNames;
  }

  @Override
  public List<String> senderIds() {
    return senderIds;
  }

  @Override
  public List<String> receiverIds() {
    return receiverIds;
  }

  @Override
  public List<Integer> years() {
    return years;
  }

  @Override
  public List<Month> months() {
    return months;
  }

  @Override
  public List<Integer> days() {
    return days;
  }

  @Override
  public List<String> usernames() {
    return usernames;
  }

  @Nullable
  @Override
  public Date startDate() {
    return startDate;
  }

  @Nullable
  @Override
  public Date endDate() {
    return endDate;
  }

  @Override
  public int page() {
    return page;
  }

  @Override
  public int pageSize() {
    return pageSize;
  }

  @Override
  public String toString() {
    // Labels the output "SearchParam"; a null query or date prints as "null" through string
    // concatenation.
    return "SearchParam{"
        + "query=" + query + ", "
        + "internalIds=" + internalIds + ", "
        + "externalIds=" + externalIds + ", "
        + "documentTypeIds=" + documentTypeIds + ", "
        + "stateNames=" + stateNames + ", "
        + "senderIds=" + senderIds + ", "
        + "receiverIds=" + receiverIds + ", "
        + "years=" + years + ", "
        + "months=" + months + ", "
        + "days=" + days + ", "
        + "usernames=" + usernames + ", "
        + "startDate=" + startDate + ", "
        + "endDate=" + endDate + ", "
        + "page=" + page + ", "
        + "pageSize=" + pageSize
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any SearchParam and reads the other side through its accessors, so the comparison
    // does not depend on the other object's class. A null argument fails instanceof and falls
    // through to false.
    if (o instanceof SearchParam) {
      SearchParam that = (SearchParam) o;
      // The nullable fields are compared null-safely, and the lists use List.equals, so order
      // counts: years [2020, 2021] and [2021, 2020] are not equal.
      return (this.query == null ? that.query() == null : this.query.equals(that.query()))
          && this.internalIds.equals(that.internalIds())
          && this.externalIds.equals(that.externalIds())
          && this.documentTypeIds.equals(that.documentTypeIds())
          && this.stateNames.equals(that.stateNames())
          && this.senderIds.equals(that.senderIds())
          && this.receiverIds.equals(that.receiverIds())
          && this.years.equals(that.years())
          && this.months.equals(that.months())
          && this.days.equals(that.days())
          && this.usernames.equals(that.usernames())
          && (this.startDate == null ? that.startDate() == null : this.startDate.equals(that.startDate()))
          && (this.endDate == null ? that.endDate() == null : this.endDate.equals(that.endDate()))
          && this.page == that.page()
          && this.pageSize == that.pageSize();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For each field in turn, multiplies by 1000003 and then XORs in that field's hash; a null
    // query or date adds 0. For example, with a null query the first two steps give 1 * 1000003 =
    // 1000003, then 1000003 ^ 0 = 1000003. The int arithmetic wraps on overflow, and the fields
    // must stay in step with equals.
    int h = 1;
    h *= 1000003;
    h ^= (query == null) ? 0 : query.hashCode();
    h *= 1000003;
    h ^= internalIds.hashCode();
    h *= 1000003;
    h ^= externalIds.hashCode();
    h *= 1000003;
    h ^= documentTypeIds.hashCode();
    h *= 1000003;
    h ^= stateNames.hashCode();
    h *= 1000003;
    h ^= senderIds.hashCode();
    h *= 1000003;
    h ^= receiverIds.hashCode();
    h *= 1000003;
    h ^= years.hashCode();
    h *= 1000003;
    h ^= months.hashCode();
    h *= 1000003;
    h ^= days.hashCode();
    h *= 1000003;
    h ^= usernames.hashCode();
    h *= 1000003;
    h ^= (startDate == null) ? 0 : startDate.hashCode();
    h *= 1000003;
    h ^= (endDate == null) ? 0 : endDate.hashCode();
    h *= 1000003;
    // An int page is mixed in as its own value, with no hashCode call.
    h ^= page;
    h *= 1000003;
    h ^= pageSize;
    return h;
  }

  @Override
  public SearchParam.Builder toBuilder() {
    return new Builder(this);
  }

  /**
   * A mutable holder in which every field stays null until it is set, so autoBuild can tell which
   * required values are missing.
   */
  static final class Builder extends SearchParam.Builder {
    private String query;
    private List<String> internalIds;
    private List<String> externalIds;
    private List<String> documentTypeIds;
    private List<String> stateNames;
    private List<String> senderIds;
    private List<String> receiverIds;
    private List<Integer> years;
    private List<Month> months;
    private List<Integer> days;
    private List<String> usernames;
    private Date startDate;
    private Date endDate;
    /**
     * Boxed so that null can mean "not set", which a primitive 0 could not express.
     */
    private Integer page;
    private Integer pageSize;

    /**
     * Leaves every field null; SearchParam.builder() then fills in the list, page and page size
     * defaults.
     */
    Builder() {
    }

    /**
     * Copies each value from source, so every required field is already non-null. The lists and
     * dates are shared with the source rather than duplicated.
     */
    Builder(SearchParam source) {
      this.query = source.query();
      this.internalIds = source.internalIds();
      this.externalIds = source.externalIds();
      this.documentTypeIds = source.documentTypeIds();
      this.stateNames = source.stateNames();
      this.senderIds = source.senderIds();
      this.receiverIds = source.receiverIds();
      this.years = source.years();
      this.months = source.months();
      this.days = source.days();
      this.usernames = source.usernames();
      this.startDate = source.startDate();
      this.endDate = source.endDate();
      this.page = source.page();
      this.pageSize = source.pageSize();
    }

    @Override
    public SearchParam.Builder query(@Nullable String query) {
      this.query = query;
      return this;
    }

    @Override
    public SearchParam.Builder internalIds(List<String> internalIds) {
      // No null check is made here; a null list is accepted now and only rejected by autoBuild.
      this.internalIds = internalIds;
      return this;
    }

    @Override
    public SearchParam.Builder externalIds(List<String> externalIds) {
      this.externalIds = externalIds;
      return this;
    }

    @Override
    public SearchParam.Builder documentTypeIds(List<String> documentTypeIds) {
      this.documentTypeIds = documentTypeIds;
      return this;
    }

    @Override
    public SearchParam.Builder stateNames(List<String> stateNames) {
      this.stateNames = stateNames;
      return this;
    }

    @Override
    public SearchParam.Builder senderIds(List<String> senderIds) {
      this.senderIds = senderIds;
      return this;
    }

    @Override
    public SearchParam.Builder receiverIds(List<String> receiverIds) {
      this.receiverIds = receiverIds;
      return this;
    }

    @Override
    public SearchParam.Builder years(List<Integer> years) {
      this.years = years;
      return this;
    }

    @Override
    public SearchParam.Builder months(List<Month> months) {
      this.months = months;
      return this;
    }

    @Override
    public SearchParam.Builder days(List<Integer> days) {
      this.days = days;
      return this;
    }

    @Override
    public SearchParam.Builder usernames(List<String> usernames) {
      this.usernames = usernames;
      return this;
    }

    @Override
    public SearchParam.Builder startDate(@Nullable Date startDate) {
      this.startDate = startDate;
      return this;
    }

    @Override
    public SearchParam.Builder endDate(@Nullable Date endDate) {
      this.endDate = endDate;
      return this;
    }

    @Override
    public SearchParam.Builder page(int page) {
      this.page = page;
      return this;
    }

    /**
     * Lets callers read the page before build. It throws if page was never set; a builder from
     * SearchParam.builder() starts at page 1, so it does not throw there.
     */
    @Override
    public int page() {
      if (page == null) {
        throw new IllegalStateException("Property \"page\" has not been set");
      }
      return page;
    }

    @Override
    public SearchParam.Builder pageSize(int pageSize) {
      this.pageSize = pageSize;
      return this;
    }

    @Override
    public SearchParam autoBuild() {
      // Gathers the name of every missing required property, so that one exception reports all of
      // them. For example, null usernames and page give "Missing required properties: usernames
      // page". query, startDate and endDate are not checked because they may be null.
      String missing = "";
      if (internalIds == null) {
        missing += " internalIds";
      }
      if (externalIds == null) {
        missing += " externalIds";
      }
      if (documentTypeIds == null) {
        missing += " documentTypeIds";
      }
      if (stateNames == null) {
        missing += " stateNames";
      }
      if (senderIds == null) {
        missing += " senderIds";
      }
      if (receiverIds == null) {
        missing += " receiverIds";
      }
      if (years == null) {
        missing += " years";
      }
      if (months == null) {
        missing += " months";
      }
      if (days == null) {
        missing += " days";
      }
      if (usernames == null) {
        missing += " usernames";
      }
      if (page == null) {
        missing += " page";
      }
      if (pageSize == null) {
        missing += " pageSize";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // page and pageSize are unboxed here; the check above guarantees that neither is null.
      return new AutoValue_SearchParam(
          this.query,
          this.internalIds,
          this.externalIds,
          this.documentTypeIds,
          this.stateNames,
          this.senderIds,
          this.receiverIds,
          this.years,
          this.months,
          this.days,
          this.usernames,
          this.startDate,
          this.endDate,
          this.page,
          this.pageSize);
    }
  }

}
