/*
 * Tests how JSR-77 statistics become readable values. The first test passes a mocked
 * CountStatistic through ReadableStatistic.create and then ReadableStatisticToStatistic. It
 * expects the descriptive fields copied unchanged and the count turned into the string "42". The
 * second test checks the value string for a BoundedRangeStatistic, which combines the current
 * value, unit, watermarks and bounds.
 */
package io.toro.integrate.broker;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import io.toro.integrate.core.broker.Statistic;

import javax.management.j2ee.statistics.BoundedRangeStatistic;
import javax.management.j2ee.statistics.CountStatistic;

import org.junit.jupiter.api.Test;

class ReadableStatisticTest {

    @Test
    void jsr77StatisticIsReadAsCoreStatistic() {
        CountStatistic count = mock(CountStatistic.class);
        when(count.getName()).thenReturn("MessagesReceived");
        when(count.getUnit()).thenReturn("COUNT");
        when(count.getDescription()).thenReturn("messages received");
        when(count.getStartTime()).thenReturn(1000L);
        when(count.getLastSampleTime()).thenReturn(2000L);
        when(count.getCount()).thenReturn(42L);

        // Two-step path under test: create wraps the JSR-77 object, then the function turns the
        // wrapper into a core Statistic, which is compared with the built value as a whole.
        Statistic statistic = new ReadableStatisticToStatistic().apply(ReadableStatistic.create(count));

        assertThat(statistic).isEqualTo(Statistic.builder().name("MessagesReceived").unit("COUNT")
                .description("messages received").startTime(1000).lastSampleTime(2000).readableValue("42").build());
    }

    @Test
    void boundedRangeStatisticReadsWithItsLimits() {
        // A bounded range is also a boundary and a range statistic; it must get its own format.
        BoundedRangeStatistic range = mock(BoundedRangeStatistic.class);
        // getName and the other descriptive getters are not stubbed, so the mock returns null for
        // them; only the value string is checked here.
        when(range.getUnit()).thenReturn("ms");
        when(range.getCurrent()).thenReturn(5L);
        when(range.getLowWaterMark()).thenReturn(1L);
        when(range.getHighWaterMark()).thenReturn(9L);
        when(range.getLowerBound()).thenReturn(0L);
        when(range.getUpperBound()).thenReturn(10L);

        // Expected layout: the current value and unit, then the low and high watermarks and the
        // lower and upper bounds in parentheses; here 5 ms with 1, 9, 0 and 10.
        assertThat(ReadableStatistic.create(range).getReadableValue())
                .isEqualTo("5 ms (lowest=1, highest=9, lowerLimit=0, upperLimit=10)");
    }
}
