/*
 * Predicate deciding whether an event message applies; ActivityFilter implements it.
 */
package ads;

import messages.EventMessage;

public interface EventFilter {
    boolean matches(EventMessage evt);
}
