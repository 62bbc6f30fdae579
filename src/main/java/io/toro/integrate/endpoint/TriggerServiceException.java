/*
 * Unchecked exception for trigger service failures, with or without a cause.
 */
package io.toro.integrate.endpoint;

class TriggerServiceException extends RuntimeException {

   TriggerServiceException(String message){
      super(message);
   }

   TriggerServiceException(String message, Throwable cause){
      super(message, cause);
   }
}
