/*
 * Maps a ReadableStatistic onto the core Statistic builder, copying its name, description, unit,
 * start and last-sample times and formatted value string. It works wherever a Function is
 * expected, such as a stream map.
 */
package io.toro.integrate.broker;

import io.toro.integrate.core.broker.Statistic;

import java.util.function.Function;

public final class ReadableStatisticToStatistic implements

        Function<ReadableStatistic, Statistic> {

    @Override
    public Statistic apply(ReadableStatistic statistic) {
        return Statistic
                .builder()
                .name(statistic.getName())
                .description(statistic.getDescription())
                .unit(statistic.getUnit())
                .startTime(statistic.getStartTime())
                .lastSampleTime(statistic.getLastSampleTime())
                .readableValue(statistic.getReadableValue())
                .build();
    }
}
