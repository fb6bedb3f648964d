/*
 * Wraps a Kotlin one-argument function as a LiveData observer that passes each new value to it.
 * Equality and hash code follow the wrapped function, so two wrappers around the same function are
 * equal. An object equals this one only if it is both an Observer and a FunctionAdapter.
 */
package app.settings.ui;

import androidx.lifecycle.Observer;

public final class FunctionObserver implements Observer, kotlin.jvm.internal.FunctionAdapter {
    public final kotlin.jvm.functions.Function1 function;

    public FunctionObserver(kotlin.jvm.functions.Function1 function) {
        this.function = function;
    }

    @Override
    public final boolean equals(Object other) {
        if ((other instanceof Observer) && (other instanceof kotlin.jvm.internal.FunctionAdapter)) {
            return kotlin.jvm.internal.Intrinsics.areEqual(getFunctionDelegate(), ((kotlin.jvm.internal.FunctionAdapter) other).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final kotlin.Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }
}
