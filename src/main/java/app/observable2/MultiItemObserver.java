/*
 * Callback that receives a list of entities and a flushCache flag from Observable.
 */
package app.observable2;

import app.data.Entity;
import java.util.List;

public interface MultiItemObserver {
    void onNotify(List<Entity> entities, boolean flushCache);
}
