/*
 * Describes a JMS_LISTENER endpoint as an immutable AutoValue object whose settings round-trip
 * through Endpoint's string property map. The destination can be given whole, as a qualified name,
 * or as a separate name and type held in plain builder fields. build() combines that name and type
 * into a Destination only when both are present. properties() flattens the destination, flags,
 * acknowledgement mode and selector into keys that Builder.properties(map) parses back. build()
 * also forces SESSION_TRANSACTED acknowledgement for transacted listeners and checks the type and
 * destination.
 */
package io.toro.integrate.core.endpoint;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;

import io.toro.integrate.core.broker.AcknowledgementMode;
import io.toro.integrate.core.broker.Destination;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

@AutoValue
public abstract class JmsListenerEndpoint extends Endpoint {

  private static final String KEY_DESTINATION_NAME = "destinationName";
  private static final String KEY_DESTINATION_TYPE = "destinationType";
  private static final String KEY_TRANSACTED = "transacted";
  private static final String KEY_DURABLE = "durable";
  private static final String KEY_ACKNOWLEDGEMENT_MODE = "acknowledgement";
  private static final String KEY_MESSAGE_SELECTOR = "messageSelector";

  /**
   * Defaults to non-transacted, non-durable and auto-acknowledging. No destination is set here, so
   * one must be supplied before build().
   */
  public static Builder builder() {
    return new AutoValue_JmsListenerEndpoint.Builder().type(Endpoint.Type.JMS_LISTENER)
        .status(Endpoint.Status.UNRECOGNIZED)
        .modifiable(true)
        .enabled(true)
        .transacted(false)
        .durable(false)
        .acknowledgementMode(AcknowledgementMode.AUTO_ACKNOWLEDGE)
        .properties(Collections.<String, String>emptyMap())
        .documentType("JMS")
        .track(false);
  }

  public abstract Builder toBuilder();

  public abstract Destination destination();

  /**
   * Both accessors read through destination(), which build() checks is non-null.
   */
  public String destinationName() {
    return destination().name();
  }

  public Destination.Type destinationType() {
    return destination().type();
  }

  public abstract boolean transacted();

  public abstract boolean durable();

  public abstract AcknowledgementMode acknowledgementMode();

  @Nullable
  public abstract String messageSelector();

  /**
   * Acknowledgement mode is written as its int value and destination type as its key. The selector
   * key is left out when null, unlike the other entries.
   */
  @Override
  public Map<String, String> properties() {
    Map<String, String> props = new HashMap<>(super.properties());
    props.put(KEY_DESTINATION_NAME, destination().name());
    props.put(KEY_DESTINATION_TYPE, destination().type().getKey());
    props.put(KEY_TRANSACTED, transacted() + "");
    props.put(KEY_DURABLE, durable() + "");
    props.put(KEY_ACKNOWLEDGEMENT_MODE, acknowledgementMode().asInt() + "");
    if (messageSelector() != null)
      props.put(KEY_MESSAGE_SELECTOR, messageSelector());
    return Collections.unmodifiableMap(props);
  }

  @AutoValue.Builder
  public abstract static class Builder extends Endpoint.Builder<Builder, JmsListenerEndpoint> {

    /**
     * Kept outside AutoValue's properties because a Destination needs both parts; each waits in
     * the builder until build() combines them.
     */
    private String destinationName;
    private Destination.Type destinationType;

    public Builder destinationName(String destinationName) {
      this.destinationName = destinationName;
      return this;
    }

    public Builder destinationType(Destination.Type destinationType) {
      this.destinationType = destinationType;
      return this;
    }

    public abstract Builder destination(Destination destination);

    public Builder destination(String qualifiedDestinationName) {
      destination(Destination.create(qualifiedDestinationName));
      return this;
    }

    public abstract Builder durable(boolean durable);

    public abstract Builder transacted(boolean transacted);

    /**
     * Getter that AutoValue implements, letting build() read the transacted flag before the
     * endpoint exists.
     */
    abstract boolean transacted();

    public abstract Builder acknowledgementMode(AcknowledgementMode acknowledgementMode);

    public abstract Builder messageSelector(String messageSelector);

    /**
     * Present keys overwrite builder state and absent ones leave it alone. Destination name and
     * type go into the plain fields, so this call alone never changes the destination itself.
     */
    @Override
    public Builder properties(Map<String, String> props) {
      final String destinationName = props.get(KEY_DESTINATION_NAME);
      final String transacted = props.get(KEY_TRANSACTED);
      final String durable = props.get(KEY_DURABLE);
      final String messageSelector = props.get(KEY_MESSAGE_SELECTOR);
      final String acknowledgement = props.get(KEY_ACKNOWLEDGEMENT_MODE);
      final String destinationType = props.get(KEY_DESTINATION_TYPE);
      if (destinationName != null)
        destinationName(destinationName);
      if (destinationType != null)
        destinationType(Destination.Type.fromKey(destinationType));
      if (transacted != null)
        transacted(Boolean.parseBoolean(transacted));
      if (durable != null)
        durable(Boolean.parseBoolean(durable));
      if (acknowledgement != null)
        acknowledgementMode(AcknowledgementMode.from(acknowledgement));
      if (messageSelector != null)
        messageSelector(messageSelector);
      return super.properties(props);
    }

    @Override
    abstract JmsListenerEndpoint autoBuild();

    @Override
    public JmsListenerEndpoint build() {
      // If either part is missing, any destination set earlier through destination(...) is kept
      // instead.
      if (destinationType != null && destinationName != null) {
        destination(Destination.create(destinationType, destinationName));
      }
      // a transacted session overrides any other acknowledgement mode
      if (transacted()) {
        acknowledgementMode(AcknowledgementMode.SESSION_TRANSACTED);
      }
      // The checks run on the built endpoint, and each throws IllegalArgumentException on failure.
      JmsListenerEndpoint endpoint = super.build();
      Preconditions.checkArgument(endpoint.type() == Endpoint.Type.JMS_LISTENER, "expecting type jms-listener");
      Preconditions.checkArgument(endpoint.destination() != null, "null destination");
      return endpoint;
    }
  }

}
