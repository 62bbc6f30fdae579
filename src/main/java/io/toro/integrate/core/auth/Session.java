/*
 * Holds an immutable snapshot of one session's id and timing values, plus a nested Statistics
 * record of request and service-invocation counters, and maps both to and from JSON through
 * Jackson. Values are always made through a builder. builder() seeds zero times and an all-zero
 * Statistics, Jackson starts from that same seeded builder via create(), and toBuilder() copies an
 * existing session so it can be changed. Statistics stores durations as millisecond longs and
 * works out averages, unit conversions and per-minute rates from them on each call.
 */
package io.toro.integrate.core.auth;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalUnit;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

/**
 * Jackson applies each JSON property through the matching annotated Builder setter, then calls
 * build().
 */
@JsonDeserialize(builder = Session.Builder.class)
@AutoValue
public abstract class Session {
    /**
     * Seeds every long with 0 and statistics with an all-zero Statistics; id gets no default here.
     */
    public static Builder builder() {
        return new AutoValue_Session.Builder()
            .creationTime(0)
            .lastAccessedTime(0)
            .maxInactiveInterval(0)
            .statistics(Statistics.builder().build());
    }

    /**
     * Session id
     */
    @JsonProperty("id")
    public abstract String id();

    /**
     * Session creation time
     */
    @JsonProperty("creationTime")
    public abstract long creationTime();

    /**
     * Session last accessed time
     */
    @JsonProperty("lastAccessedTime")
    public abstract long lastAccessedTime();

    /**
     * Session max inactive interval
     */
    @JsonProperty("maxInactiveInterval")
    public abstract long maxInactiveInterval();

    public abstract Statistics statistics();

    /**
     * Returns a builder pre-filled with this session's values, which is how an updated session is
     * derived.
     */
    public abstract Builder toBuilder();

    @AutoValue.Builder
    public static abstract class Builder {
        /**
         * Delegating to Session.builder() gives deserialized sessions the same zero defaults as
         * ones built in code, so JSON fields that are absent read as 0.
         */
        @JsonCreator
        static private Builder create() {
            return Session.builder();
        }

        @JsonProperty("id")
        public abstract Builder id(String id);

        @JsonProperty("creationTime")
        public abstract Builder creationTime(long creationTime);

        @JsonProperty("lastAccessedTime")
        public abstract Builder lastAccessedTime(long lastAccessedTime);

        @JsonProperty("maxInactiveInterval")
        public abstract Builder maxInactiveInterval(long maxInactiveInterval);

        public abstract Builder statistics(Statistics statistics);

        public abstract Session build();
    }

    /**
     * Deserialization here names the concrete statistics builder class directly, instead of a
     * creator method that calls builder().
     */
    @AutoValue
    @JsonDeserialize(builder = AutoValue_Session_Statistics.Builder.class)
    public static abstract class Statistics {
        @Nullable
        @JsonProperty("remoteHost")
        public abstract String remoteHost();

        @Nullable
        @JsonProperty("userAgent")
        public abstract String userAgent();

        @Nullable
        @JsonProperty("lastUri")
        public abstract String lastUri();


        /**
         * Start of the measuring window in epoch milliseconds. per() counts elapsed time from here
         * to now, so the default 0 puts the start at the epoch.
         */
        @JsonProperty("timestamp")
        public abstract long timestamp();

        @JsonProperty("totalRequests")
        public abstract long totalRequests();

        @JsonProperty("totalFailedRequests")
        public abstract long totalFailedRequests();


        @JsonProperty("totalRequestTime")
        public abstract long totalRequestTime();


        /**
         * Durations are stored in milliseconds, and TimeUnit.convert truncates, so 1500 ms asked
         * for in SECONDS gives 1.
         */
        public long totalRequestTime(TimeUnit timeUnit) {
            return timeUnit.convert(totalRequestTime(), TimeUnit.MILLISECONDS);
        }

        @JsonProperty("longestRequestTime")
        public abstract long longestRequestTime();

        public long longestRequestTime(TimeUnit timeUnit) {
            return timeUnit.convert(longestRequestTime(), TimeUnit.MILLISECONDS);
        }

        /**
         * Integer division drops the remainder: 1500 ms over 4 requests gives 375. A count of 0 or
         * below returns 0 rather than dividing by zero.
         */
        public long averageRequestTime() {
            long total = totalRequests();

            return (total <= 0) ? 0 : totalRequestTime() / total;
        }

        public long averageRequestTime(TimeUnit timeUnit) {
            return timeUnit.convert(averageRequestTime(), TimeUnit.MILLISECONDS);
        }

        @JsonProperty("totalServiceInvocations")
        public abstract long totalServiceInvocations();

        @JsonProperty("totalFailedServiceInvocations")
        public abstract long totalFailedServiceInvocations();

        @JsonProperty("totalServiceInvocationTime")
        public abstract long totalServiceInvocationTime();

        public long totalServiceInvocationTime(TimeUnit timeUnit) {
            return timeUnit.convert(totalServiceInvocationTime(), TimeUnit.MILLISECONDS);
        }

        @JsonProperty("longestServiceInvocationTime")
        public abstract long longestServiceInvocationTime();

        /**
         * Follows the same rule as averageRequestTime: 0 when there are no invocations, otherwise
         * total ms divided by count with the remainder dropped.
         */
        public long averageServiceInvocationTime() {
            long total = totalServiceInvocations();

            return (total <= 0) ? 0 :
                totalServiceInvocationTime() / total;
        }

        public long averageServiceInvocationTime(TimeUnit timeUnit) {
            return timeUnit.convert(averageServiceInvocationTime(), TimeUnit.MILLISECONDS);
        }

        /**
         * Measures the rate over the whole window from timestamp() to now, so the result drifts
         * between calls even when the counters stay fixed.
         */
        public double requestPerMinute() {
            return per(totalRequests(), ChronoUnit.MINUTES);
        }

        public double serviceInvocationsPerMinute() {
            return per(totalServiceInvocations(), ChronoUnit.MINUTES);
        }

        /**
         * Reads timestamp() as a local date-time in the JVM default zone, takes the Duration from
         * then to now, and divides the item count by that Duration in the given unit. For example,
         * 120 items with a timestamp 30 minutes ago gives 30.0 minutes and a rate of 4.0. With no
         * elapsed time the double division yields Infinity, or NaN when items is also 0.
         */
        private double per(long items, TemporalUnit timeUnit) {
            Date date = new Date(timestamp());

            LocalDateTime startAt = LocalDateTime.ofInstant(date.toInstant(),
                ZoneId.systemDefault());

            Duration duration = Duration.between(startAt, LocalDateTime.now());
            // Elapsed time expressed in the requested unit, as a fraction
            double passedTimeUnit = (double) duration.toMillis() / timeUnit.getDuration().toMillis();

            return (items / passedTimeUnit);
        }

        /**
         * Seeds the timestamp and every counter with 0; remoteHost, userAgent and lastUri are
         * nullable and stay unset.
         */
        static public Builder builder() {
            return new AutoValue_Session_Statistics.Builder()
                .timestamp(0)
                .totalRequests(0)
                .totalFailedRequests(0)
                .totalRequestTime(0)
                .longestRequestTime(0)
                .totalServiceInvocations(0)
                .totalFailedServiceInvocations(0)
                .totalServiceInvocationTime(0)
                .longestServiceInvocationTime(0);
        }

        @AutoValue.Builder
        public static abstract class Builder {
            @JsonProperty("remoteHost")
            public abstract Builder remoteHost(String remoteHost);

            @JsonProperty("userAgent")
            public abstract Builder userAgent(String userAgent);

            @JsonProperty("lastUri")
            public abstract Builder lastUri(String lastUri);


            @JsonProperty("timestamp")
            public abstract Builder timestamp(long timestamp);


            @JsonProperty("totalRequests")
            public abstract Builder totalRequests(long totalRequests);

            @JsonProperty("totalFailedRequests")
            public abstract Builder totalFailedRequests(long totalFailedRequests);


            @JsonProperty("totalRequestTime")
            public abstract Builder totalRequestTime(long totalRequestTime);


            @JsonProperty("longestRequestTime")
            public abstract Builder longestRequestTime(long longestRequestTime);


            @JsonProperty("totalServiceInvocations")
            public abstract Builder totalServiceInvocations(long totalServiceInvocations);

            @JsonProperty("totalFailedServiceInvocations")
            public abstract Builder totalFailedServiceInvocations(long totalFailedServiceInvocations);

            @JsonProperty("totalServiceInvocationTime")
            public abstract Builder totalServiceInvocationTime(long totalServiceInvocationTime);

            @JsonProperty("longestServiceInvocationTime")
            public abstract Builder longestServiceInvocationTime(long longestServiceInvocationTime);

            public abstract Statistics build();
        }
    }
}
