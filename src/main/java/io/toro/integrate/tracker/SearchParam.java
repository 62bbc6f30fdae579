/*
 * Defines the criteria for a paged document search and how they are built, while
 * AutoValue_SearchParam supplies the storage, equality and builder logic. builder() starts with
 * every list empty, page 1 and page size 20, so only query, startDate and endDate stay null unless
 * set. The Pageable methods map onto page and pageSize. from() makes a copy with new paging
 * through toBuilder and build.
 */
package io.toro.integrate.tracker;

import io.toro.common.data.Pageable;

import java.io.Serializable;
import java.time.Month;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.annotation.Nullable;

public abstract class SearchParam implements Serializable, Pageable {

  private static final long serialVersionUID = 6143075801385806439L;

  @Nullable
  public abstract String query();

  public abstract List<String> internalIds();

  public abstract List<String> externalIds();

  public abstract List<String> documentTypeIds();

  public abstract List<String> stateNames();

  public abstract List<String> senderIds();

  public abstract List<String> receiverIds();

  public abstract List<Integer> years();

  public abstract List<Month> months();

  public abstract List<Integer> days();

  public abstract List<String> usernames();

  @Nullable
  public abstract Date startDate();

  @Nullable
  public abstract Date endDate();

  public abstract int page();

  public abstract int pageSize();

  /**
   * These defaults satisfy every required check in autoBuild, so builder().build() succeeds as it
   * stands. It gives page 1 with 20 per page and no filters.
   */
  public static Builder builder() {
    return new AutoValue_SearchParam.Builder()
        .internalIds(Collections.emptyList())
        .externalIds(Collections.emptyList())
        .documentTypeIds(Collections.emptyList())
        .stateNames(Collections.emptyList())
        .senderIds(Collections.emptyList())
        .receiverIds(Collections.emptyList())
        .years(Collections.emptyList())
        .months(Collections.emptyList())
        .days(Collections.emptyList())
        .usernames(Collections.emptyList())
        .page(1)
        .pageSize(20);
  }

  public abstract Builder toBuilder();

  /**
   * Returns page() as it is, with no offset added; the default from builder() is 1.
   */
  @Override
  public int getPageNumber() {
    return page();
  }

  @Override
  public int getPageSize() {
    return this.pageSize();
  }

  /**
   * Copies every filter and replaces only the page and size, leaving this instance unchanged. For
   * example, from(3, 50) on default criteria gives page 3 of 50 with the same empty lists.
   */
  @Override
  public SearchParam from(int page, int size) {
    return this.toBuilder().page(page).pageSize(size).build();
  }

  public abstract static class Builder {

    public abstract Builder query(String val);

    public abstract Builder internalIds(List<String> val);

    /**
     * Each varargs overload wraps its arguments with Arrays.asList, which returns a fixed-size
     * list backed by the array. Calling it with no arguments sets an empty list.
     */
    public Builder internalIds(String... ids) {
      return this.internalIds(Arrays.asList(ids));
    }

    public abstract Builder externalIds(List<String> val);

    public Builder externalIds(String... externalId) {
      return this.externalIds(Arrays.asList(externalId));
    }

    public abstract Builder documentTypeIds(List<String> val);

    public Builder documentTypeIds(String... documentTypeIds) {
      return this.documentTypeIds(Arrays.asList(documentTypeIds));
    }

    public abstract Builder stateNames(List<String> val);

    public Builder stateNames(String... stateNames) {
      return this.stateNames(Arrays.asList(stateNames));
    }

    public abstract Builder senderIds(List<String> val);

    public Builder senderIds(String... senderIds) {
      return this.senderIds(Arrays.asList(senderIds));
    }

    public abstract Builder receiverIds(List<String> val);

    public Builder receiverIds(String... receiverIds) {
      return this.receiverIds(Arrays.asList(receiverIds));
    }

    public abstract Builder years(List<Integer> val);

    public Builder years(Integer... years) {
      return this.years(Arrays.asList(years));
    }

    public abstract Builder months(List<Month> val);

    public Builder months(Month... months) {
      return this.months(Arrays.asList(months));
    }

    public abstract Builder days(List<Integer> val);

    public Builder days(Integer... days) {
      return this.days(Arrays.asList(days));
    }

    public abstract Builder usernames(List<String> val);

    public Builder usernames(String... usernames) {
      return this.usernames(Arrays.asList(usernames));
    }

    public abstract Builder startDate(Date val);

    public abstract Builder endDate(Date val);

    /**
     * Readable before build; the implementation throws IllegalStateException if page was never
     * set.
     */
    public abstract int page();

    public abstract Builder page(int val);

    public abstract Builder pageSize(int val);

    /**
     * Package-private, so build() is the only public way to finish. The implementation checks
     * required properties and constructs the instance.
     */
    abstract SearchParam autoBuild();

    public SearchParam build() {
      return autoBuild();
    }
  }
}
