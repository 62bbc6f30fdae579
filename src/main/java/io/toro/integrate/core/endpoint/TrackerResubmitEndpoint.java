/*
 * Models a tracker-resubmit endpoint whose one extra value, a document state, travels through the
 * generic string properties map. The builder's properties override lifts the documentState key
 * into the typed field, and the properties accessor writes it back with the document type.
 */
package io.toro.integrate.core.endpoint;

import com.google.auto.value.AutoValue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@AutoValue
public abstract class TrackerResubmitEndpoint extends Endpoint {
    private static final String KEY_DOCUMENT_STATE = "documentState";

    public static Builder builder() {
        // These defaults leave documentState unset, and the empty properties map cannot fill it,
        // so under AutoValue rules build fails until a state is given.
        return new AutoValue_TrackerResubmitEndpoint.Builder()
                .type(Type.TRACKER_RESUBMIT)
                .status(Status.UNRECOGNIZED)
                .modifiable(true)
                .enabled(true)
                .properties(Collections.emptyMap())
                .documentType("Tracker Resubmit")
                .track(false);
    }

    public abstract String documentState();

    @Override
    public Map<String, String> properties() {
        // Rebuilt from the fields on every call, so only these two keys come back, whatever map
        // was passed to the builder.
        Map<String, String> props = new HashMap<>();
        props.put("documentType", documentType());
        props.put(KEY_DOCUMENT_STATE, documentState());
        return Collections.unmodifiableMap(props);
    }

    public abstract Builder toBuilder();

    @AutoValue.Builder
    public abstract static class Builder extends Endpoint.Builder<Builder, TrackerResubmitEndpoint> {
        public abstract Builder documentState(String documentState);

        @Override
        public Builder properties(Map<String, String> props) {
            String documentState = props.get(KEY_DOCUMENT_STATE);
            if (documentState != null) {
                documentState(documentState);
            }

            return super.properties(props);
        }
    }
}
