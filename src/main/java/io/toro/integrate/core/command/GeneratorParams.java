/*
 * Base for generator parameters, carrying the package name and target directory that every
 * generation request sends.
 */
package io.toro.integrate.core.command;

public abstract class GeneratorParams {

  public abstract String packageName();

  public abstract String targetDirectory();
}
