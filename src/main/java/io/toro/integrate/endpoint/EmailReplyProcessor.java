package io.toro.integrate.endpoint;

/**
 * Allows changing the default behavior for processing how
 * replies from email endpoints are created.
 */
interface EmailReplyProcessor {
    /**
     * The function to apply when a reply to be sent is created for output from a
     * function associated to the email endpoint.
     * @param output from the email trigger
     * @return the resulting string that will be used as the reply
     */
    String apply(Object output);

    /**
     * The function to apply when a reply to be sent is created for an exception
     * that occurs from the trigger.
     * @param exception to transform into a reply
     * @return the resulting string that will be used as the reply
     */
    String apply(Exception exception);
 }
