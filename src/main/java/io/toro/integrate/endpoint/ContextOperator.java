/*
 * A context transformation that also declares the context keys and value types it supplies.
 */
package io.toro.integrate.endpoint;

import java.util.Map;
import java.util.function.UnaryOperator;

interface ContextOperator extends UnaryOperator<Context> {
   Map<String, Class> getContextTypeMap();
}
