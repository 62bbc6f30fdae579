/*
 * Adapts J2EE management statistics so each can render its measurement as one human-readable
 * string beside the standard name, unit, description and timestamps. create() picks a wrapper by
 * the statistic's runtime type, and each nested subclass formats its delegate's numbers in
 * getReadableValue(). The remaining accessors forward to the wrapped delegate.
 * ReadableStatisticToStatistic then copies these values into the core broker Statistic.
 */
package io.toro.integrate.broker;

import com.google.common.base.Preconditions;

import javax.management.j2ee.statistics.BoundaryStatistic;
import javax.management.j2ee.statistics.BoundedRangeStatistic;
import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.RangeStatistic;
import javax.management.j2ee.statistics.Statistic;
import javax.management.j2ee.statistics.TimeStatistic;

public abstract class ReadableStatistic<T extends Statistic> implements Statistic {

    protected final T delegate;

    protected ReadableStatistic(T delegate) {
        // Null is rejected with a NullPointerException reading "null delegate". create() relies on
        // this too: a null argument matches no instanceof test, falls through to the anonymous
        // wrapper, and fails here.
        this.delegate = Preconditions.checkNotNull(delegate, "null delegate");
    }

    public static ReadableStatistic create(final Statistic statistic) {
        ReadableStatistic retval;

        // A statistic that is already readable is returned as is instead of being wrapped a second
        // time.
        if (statistic instanceof ReadableStatistic) {
            retval = (ReadableStatistic) statistic;
        } else if (statistic instanceof BoundedRangeStatistic) {
            retval = new ReadableBoundedRangeStatistic(
                    (BoundedRangeStatistic) statistic);
        } else if (statistic instanceof BoundaryStatistic) {
            retval = new ReadableBoundaryStatistic((BoundaryStatistic) statistic);
        } else if (statistic instanceof RangeStatistic) {
            retval = new ReadableRangeStatistic((RangeStatistic) statistic);
        } else if (statistic instanceof CountStatistic) {
            retval = new ReadableCountStatistic((CountStatistic) statistic);
        } else if (statistic instanceof TimeStatistic) {
            retval = new ReadableTimeStatistic((TimeStatistic) statistic);
        } else {
            // Any other Statistic gets an anonymous wrapper whose readable value is the
            // statistic's own toString().
            retval = new ReadableStatistic(statistic) {
                @Override
                public String getReadableValue() {
                    return statistic.toString();
                }
            };
        }

        return retval;
    }

    @Override
    public String getName() {
        return this.delegate.getName();
    }

    @Override
    public String getUnit() {
        return this.delegate.getUnit();
    }

    @Override
    public String getDescription() {
        return this.delegate.getDescription();
    }

    @Override
    public long getStartTime() {
        return this.delegate.getStartTime();
    }

    @Override
    public long getLastSampleTime() {
        return this.delegate.getLastSampleTime();
    }

    public abstract String getReadableValue();

    private static class ReadableBoundaryStatistic extends ReadableStatistic<BoundaryStatistic> {

        private ReadableBoundaryStatistic(BoundaryStatistic delegate) {
            super(delegate);
        }

        @Override
        public String getReadableValue() {
            // trim() drops the trailing space when the unit is empty, e.g. bounds 1 and 10 with
            // unit "" give "1-10".
            return String.format("%d-%d %s", this.delegate.getLowerBound(),
                    this.delegate.getUpperBound(), this.delegate.getUnit())
                    .trim();
        }
    }

    private static class ReadableRangeStatistic extends ReadableStatistic<RangeStatistic> {

        private ReadableRangeStatistic(RangeStatistic delegate) {
            super(delegate);
        }

        @Override
        public String getReadableValue() {
            String valWithUnit = String.format("%d %s", this.delegate.getCurrent(),
                    this.delegate.getUnit()).trim();

            // Example: current 5, unit "MB", low 2, high 9 gives "5 MB (lowest=2, highest=9)".
            return String.format("%s (lowest=%d, highest=%d)", valWithUnit,
                    this.delegate.getLowWaterMark(), this.delegate.getHighWaterMark());
        }
    }

    private static class ReadableBoundedRangeStatistic extends ReadableStatistic<BoundedRangeStatistic> {

        private ReadableBoundedRangeStatistic(BoundedRangeStatistic delegate) {
            super(delegate);
        }

        @Override
        public String getReadableValue() {
            String valWithUnit = String.format("%d %s", this.delegate.getCurrent(),
                    this.delegate.getUnit()).trim();

            // Same as the range format with the bounds appended, e.g. "5 MB (lowest=2, highest=9,
            // lowerLimit=0, upperLimit=100)".
            return String.format("%s (lowest=%d, highest=%d, lowerLimit=%d, upperLimit=%d)",
                    valWithUnit, this.delegate.getLowWaterMark(),
                    this.delegate.getHighWaterMark(), this.delegate.getLowerBound(),
                    this.delegate.getUpperBound());
        }
    }

    private static class ReadableCountStatistic extends ReadableStatistic<CountStatistic> {

        private ReadableCountStatistic(CountStatistic delegate) {
            super(delegate);
        }

        @Override
        public String getReadableValue() {
            // Only the count is shown, and the unit is ignored.
            return (this.delegate.getCount() + "");
        }
    }

    private static class ReadableTimeStatistic extends ReadableStatistic<TimeStatistic> {

        private ReadableTimeStatistic(TimeStatistic delegate) {
            super(delegate);
        }

        @Override
        public String getReadableValue() {
            // This format is not trimmed, so an empty unit leaves a space after each number. For
            // example, total 30, min 5, max 12 and unit "MS" give "30 MS (min=5 MS, max=12 MS)".
            StringBuilder sb = new StringBuilder(32);
            sb.append(this.delegate.getTotalTime()).append(" ").append(
                    this.delegate.getUnit());
            sb.append(" (min=");
            sb.append(this.delegate.getMinTime()).append(" ").append(
                    this.delegate.getUnit());
            sb.append(", max=");
            sb.append(this.delegate.getMaxTime()).append(" ").append(
                    this.delegate.getUnit());
            sb.append(")");

            return sb.toString();
        }
    }
}
