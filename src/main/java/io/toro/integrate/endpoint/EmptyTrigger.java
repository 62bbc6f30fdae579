/*
 * Singleton trigger that does nothing and always returns null.
 */
package io.toro.integrate.endpoint;

enum EmptyTrigger implements Trigger<Object> {
   INSTANCE;

   @Override
   public Void fire(Context context){
      return null;
   }

}
