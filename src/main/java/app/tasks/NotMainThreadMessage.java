/*
 * Builds the failure text for a not-main-thread check, naming the thread reported for the shared
 * ThreadCheckHolder.checks instance; INSTANCE is a reusable zero-arity singleton.
 */
package app.tasks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NotMainThreadMessage extends Lambda implements Function0 {
    public static final NotMainThreadMessage INSTANCE = new NotMainThreadMessage(0);

    public NotMainThreadMessage(int arity) {
        super(arity);
    }

    @Override
    public final String invoke() {
        return "Must not be called on a main thread, was called on " + ThreadChecks._access$getThreadName(ThreadCheckHolder.checks) + ".";
    }
}
