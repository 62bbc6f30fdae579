/*
 * Maps each acknowledgement mode to a fixed integer code and back. from() scans values() for the
 * matching code, so from("2") gives CLIENT_ACKNOWLEDGE, and an unknown code throws
 * IllegalArgumentException.
 */
package io.toro.integrate.core.broker;

public enum AcknowledgementMode {
    AUTO_ACKNOWLEDGE(1),
    CLIENT_ACKNOWLEDGE(2),
    DUPS_OK_ACKNOWLEDGE(3),
    SESSION_TRANSACTED(0);

    private final int value;

    AcknowledgementMode(int val) {
        this.value = val;
    }

    /**
     * Text that is not a number fails in Integer.parseInt with NumberFormatException before any
     * lookup happens.
     */
    public static AcknowledgementMode from(String ackMode) {
        return AcknowledgementMode.from(Integer.parseInt(ackMode));
    }

    public static AcknowledgementMode from(int ackMode) {
        for (AcknowledgementMode v : values()) {
            if (v.value == ackMode) {
                return v;
            }
        }

        throw new IllegalArgumentException("Invalid acknowledgement mode: " + ackMode);
    }

    public int asInt() {
        return this.value;
    }
}
