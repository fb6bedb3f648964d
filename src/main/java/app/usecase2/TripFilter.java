/*
 * Extends EntityFilter with a yes-or-no inclusion test for one Entity.
 */
package app.usecase2;

import app.data.Entity;

public interface TripFilter extends EntityFilter {

  boolean includeIn(Entity trip);

}
