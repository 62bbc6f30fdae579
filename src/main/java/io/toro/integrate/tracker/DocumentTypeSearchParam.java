/*
 * Holds an optional name filter for document-type searches. empty() gives a null name, and create
 * wraps whatever name is given.
 */
package io.toro.integrate.tracker;

import java.io.Serializable;

import javax.annotation.Nullable;

public abstract class DocumentTypeSearchParam implements Serializable {

  public static final String NAME = "name";

  @Nullable
  public abstract String name();

  public static DocumentTypeSearchParam empty() {
    return DocumentTypeSearchParam.create(null);
  }

  public static DocumentTypeSearchParam create(String name) {
    return new AutoValue_DocumentTypeSearchParam(name);
  }
}
