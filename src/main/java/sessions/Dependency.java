/*
 * Pairs a required coroutine Mutex with an optional Subscriber. The mutex is fixed, but
 * setSubscriber can replace the subscriber later. Equality and hash cover both fields, so changing
 * the subscriber changes the hash of an object already held in a hashed collection.
 */
package sessions;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.sync.Mutex;

public final class Dependency {
    public final Mutex mutex;
    public Subscriber subscriber;

    public Dependency(Mutex mutex, Subscriber subscriber) {
        // A null mutex fails at construction through Intrinsics.checkNotNullParameter, so hashCode
        // can call mutex.hashCode without a check.
        Intrinsics.checkNotNullParameter(mutex, "mutex");
        this.mutex = mutex;
        this.subscriber = subscriber;
    }

    public final Mutex getMutex() {
        return this.mutex;
    }

    public final Subscriber getSubscriber() {
        return this.subscriber;
    }

    public final void setSubscriber(Subscriber object) {
        this.subscriber = object;
    }

    public int hashCode() {
        // Example: the hash is 31 times the mutex hash plus the subscriber hash, or plus 0 when
        // there is no subscriber.
        int result = this.mutex.hashCode() * 31;
        Subscriber subscriber  = this.subscriber;
        return result + (subscriber == null ? 0 : subscriber.hashCode());
    }

    public String toString() {
        return "Dependency(mutex=" + this.mutex + ", subscriber=" + this.subscriber + ")";
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Dependency)) {
            return false;
        }
        object = (Dependency)object;
        // Intrinsics.areEqual treats two nulls as equal, so two instances with the same mutex and
        // no subscriber are equal.
        if (!Intrinsics.areEqual(this.mutex, ((Dependency)object).mutex)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subscriber, ((Dependency)object).subscriber)) {
            return false;
        }
        return true;
    }

    // Default-argument constructor: bit 2 of the mask leaves the subscriber unset.
    public Dependency(Mutex mutex, Subscriber subscriber, int mask, DefaultConstructorMarker marker) {
        this(mutex, (mask & 2) != 0 ? null : subscriber);
    }
}
