/*
 * Callback that receives one entity and a filter string from Observable.
 */
package app.observable2;

import app.data.Entity;

public interface SingleObserver {
    void onNotify(Entity entity, String filter);
}
