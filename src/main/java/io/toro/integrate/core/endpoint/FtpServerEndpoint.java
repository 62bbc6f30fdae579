/*
 * Holds the settings of an FTP server endpoint as an immutable value whose user and group lists
 * and port are written into the string property map and read back from it. Lists are stored as
 * comma-joined strings. build() sets service to an empty string before building and then checks
 * the port.
 */
package io.toro.integrate.core.endpoint;

import com.google.auto.value.AutoValue;

import io.toro.integrate.core.util.Preconditions2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

@AutoValue
public abstract class FtpServerEndpoint extends Endpoint {

  private static final String KEY_PORT = "port";

  private static final String KEY_USERS = "users";

  private static final String KEY_GROUPS = "groups";

  public static Builder builder() {
    // Users and groups default to empty lists. Port has no default, so it must come from port() or
    // from the "port" property.
    return new AutoValue_FtpServerEndpoint.Builder()
        .type(Type.FTP_SERVER)
        .status(Status.UNRECOGNIZED)
        .modifiable(true)
        .enabled(true)
        .users(Collections.emptyList())
        .groups(Collections.emptyList())
        .properties(Collections.emptyMap())
        .documentType("FTP Server")
        .track(false);
  }

  public abstract FtpServerEndpoint.Builder toBuilder();

  @Override
  @Nullable
  public abstract String service();

  public abstract int port();

  public abstract List<String> users();

  public abstract List<String> groups();

  @Override
  public Map<String, String> properties() {
    Map<String, String> props = new HashMap<>(super.properties());
    // ["ops","dev"] is written as "ops,dev", and an empty list as "".
    props.put(KEY_USERS, users().stream().collect(Collectors.joining(",")));
    props.put(KEY_GROUPS, groups().stream().collect(Collectors.joining(",")));
    props.put(KEY_PORT, String.valueOf(port()));
    return Collections.unmodifiableMap(props);
  }

  @AutoValue.Builder
  public abstract static class Builder extends Endpoint.Builder<Builder, FtpServerEndpoint> {

    public abstract FtpServerEndpoint.Builder port(int port);

    public abstract FtpServerEndpoint.Builder users(List<String> users);

    public abstract FtpServerEndpoint.Builder groups(List<String> groups);

    @Override
    public FtpServerEndpoint.Builder properties(Map<String, String> props) {
      String users = props.get(KEY_USERS);
      String groups = props.get(KEY_GROUPS);
      String port = props.get(KEY_PORT);
      // Blank or missing text leaves the current list. This matches how an empty list is written
      // as "". Parts are not trimmed, so "ops, dev" yields " dev".
      if (users != null && !users.trim().isEmpty()) {
        users(Arrays.stream(users.split(",")).collect(Collectors.toList()));
      }
      if (groups != null && !groups.trim().isEmpty()) {
        groups(Arrays.stream(groups.split(",")).collect(Collectors.toList()));
      }
      if (port != null) {
        // A non-numeric port throws NumberFormatException. Range is checked only in build().
        port(Integer.parseInt(port));
      }
      return super.properties(props);
    }

    @Override
    abstract FtpServerEndpoint autoBuild();

    @Override
    public FtpServerEndpoint build() {
      // Any service value set earlier is replaced with an empty string before building.
      service("");
      final FtpServerEndpoint ep = super.build();
      Preconditions2.checkPort(ep.port());
      return ep;
    }
  }
}
