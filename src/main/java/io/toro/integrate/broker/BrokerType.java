/*
 * Classifies a broker, as returned by BrokerConfig.getBrokerType().
 */
package io.toro.integrate.broker;

public enum BrokerType {
    EMBEDDED, EXTERNAL, UNKNOWN
}
