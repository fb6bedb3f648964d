/*
 * Adapts a Kotlin one-argument function to the lifecycle Observer interface. Each value given to
 * onChanged is handed to the function, and its return value is discarded. Equality and hashing
 * follow the wrapped function, so two adapters around the same function compare as the same
 * observer.
 */
package app.backup.drive;

import kotlin.Function;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * FunctionObserverAdapter is an observer
 * that forwards every updated value to a function
 */
public final class FunctionObserverAdapter implements Observer, FunctionAdapter {

    public final Function1 function;

    public FunctionObserverAdapter(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    public final boolean equals(Object obj) {
        // Any object that is both an Observer and a FunctionAdapter can be equal. The delegates
        // are compared with Intrinsics.areEqual, a null-safe equals.
        if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
    }

    public final int hashCode() {
        // Hashing the delegate keeps this consistent with equals, so equal adapters share a hash
        // code.
        return getFunctionDelegate().hashCode();
    }
}
