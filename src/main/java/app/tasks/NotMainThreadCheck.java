/*
 * Wraps ThreadChecks' not-main-thread test as a Kotlin Function0 bound to a receiver; invoke casts
 * that receiver to ThreadChecks and boxes the boolean result.
 */
package app.tasks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class NotMainThreadCheck extends FunctionReferenceImpl implements Function0 {
    public NotMainThreadCheck(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Boolean invoke() {
        return Boolean.valueOf(ThreadChecks._access$isNotMainThread((ThreadChecks) this.receiver));
    }
}
