/*
 * Serializable value that carries an optional package-name filter, which may be null; NAME holds
 * the string key "name" for that filter.
 */
package io.toro.integrate.core.ipackage;

import com.google.auto.value.AutoValue;

import java.io.Serializable;

import javax.annotation.Nullable;

@AutoValue
public abstract class PackageSearchParam
    implements Serializable {

  private static final long serialVersionUID = 2176969188954599848L;

  public static final String NAME = "name";

  public abstract @Nullable String name();

  public static PackageSearchParam create( String name ) {
    return new AutoValue_PackageSearchParam( name );
  }

}
