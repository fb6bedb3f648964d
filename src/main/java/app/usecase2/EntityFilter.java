package app.usecase2;

import app.data.Entity;

/**
 * Decides whether an entity is included in a list or a grouping. {@link TripFilter} is the same
 * contract under the name its older callers use.
 */
public interface EntityFilter {

  boolean includeIn(Entity entity);

}
