/*
 * Builds the failure text for a blocking-thread check, naming the thread reported for the shared
 * ThreadCheckHolder.checks instance; INSTANCE is a reusable zero-arity singleton.
 */
package app.tasks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BlockingThreadMessage extends Lambda implements Function0 {
    public static final BlockingThreadMessage INSTANCE = new BlockingThreadMessage(0);

    public BlockingThreadMessage(int arity) {
        super(arity);
    }

    @Override
    public final String invoke() {
        return "Must be called on a blocking thread, was called on " + ThreadChecks._access$getThreadName(ThreadCheckHolder.checks) + ".";
    }
}
