/*
 * Keeps ordered sets of single-entity and multi-item observers plus one soft-referenced observer,
 * and dispatches entities to them. Adding an observer first removes it, so re-adding moves it to
 * the end of its LinkedHashSet. The "active" notify methods reach only that last-added observer,
 * while notifyObservers reaches every single-entity observer in insertion order. The
 * soft-referenced observer is reached only through notifyActiveObserver, and only when the entity
 * is non-null.
 */
package app.observable2;

import app.data.Entity;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class Observable {
    public SoftReference softObserver;
    public final LinkedHashSet observers=new LinkedHashSet();
    public final LinkedHashSet multiItemObservers=new LinkedHashSet();

    public Observable addObserver(SingleObserver singleObserver) {
        // Removing before adding moves an existing observer to the end, which makes it the active
        // one; a plain add would leave it in its old position.
        this.observers.remove(singleObserver);
        this.observers.add(singleObserver);
        return this;
    }

    public void addWeakObserver(SingleObserver singleObserver) {
        // Replaces any earlier soft observer; once the garbage collector clears the reference,
        // notifications skip it.
        this.softObserver=new SoftReference(singleObserver);
    }

    // Only the most recently added multi-item observer is notified.
    public void notifyActiveMultiItemObserver(final List<Entity> entities, final boolean flushCache) {
        LinkedHashSet linkedHashSet=this.multiItemObservers;
        int size=linkedHashSet.size();
        if (size>0) {
            // The set is copied into a list only to index its last element, so each call costs a
            // copy of the whole set.
            MultiItemObserver lastObserver=(MultiItemObserver) new ArrayList(linkedHashSet).get(size-1);
            lastObserver.onNotify(entities, flushCache);
        }
    }

    public void notifyActiveObserver(final Entity arg) {
        notifyActiveObserver(arg, "");
    }

    public void notifyObservers(final Entity arg) {
        notifyObservers(arg, "");
    }

    public Observable removeObserver(SingleObserver singleObserver) {
        this.observers.remove(singleObserver);
        return this;
    }

    public void removeWeakObserver() {
        SoftReference softReference=this.softObserver;
        if ((softReference!=null) &&(softReference.get()!=null)) {
            this.softObserver.clear();
        }
    }

    // Notifies the most recently added observer and, for a non-null entity, the soft-referenced one.
    public void notifyActiveObserver(Entity obj, String str) {
        LinkedHashSet linkedHashSet=this.observers;
        int size=linkedHashSet.size();
        if (size>0) {
            SingleObserver lastObserver=(SingleObserver) new ArrayList(linkedHashSet).get(size-1);
            lastObserver.onNotify(obj, str==null?"":str);
        }
        SoftReference softReference=this.softObserver;
        if (softReference!=null) {
            SingleObserver singleObserver=(SingleObserver) softReference.get();
            if (singleObserver!=null &&obj!=null) {
                singleObserver.onNotify(obj, str==null?"":str);
            }
        }
    }

    /**
     * Unlike notifyActiveObserver, this passes the filter through unchanged and does not map null
     * to an empty string.
     */
    public void notifyObservers(final Entity arg, final String filter) {
        Iterator<SingleObserver> it=this.observers.iterator();
        while (it.hasNext()) {
            it.next().onNotify(arg, filter);
        }
    }

    public Observable removeObserver(MultiItemObserver multiItemObserver) {
        this.multiItemObservers.remove(multiItemObserver);
        return this;
    }

    public Observable addObserver(MultiItemObserver multiItemObserver) {
        this.multiItemObservers.remove(multiItemObserver);
        this.multiItemObservers.add(multiItemObserver);
        return this;
    }
}
