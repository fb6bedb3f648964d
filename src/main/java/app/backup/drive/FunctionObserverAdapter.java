package app.backup.drive;

import ae.b_2;

import androidx.lifecycle.Observer;

import ne.l_2;

import oe.j_2;
import oe.o_2;

/**
 * FunctionObserverAdapter is an observer
 * that forwards every updated value to a function
 */
public final class FunctionObserverAdapter implements Observer, j_2 {

    public final l_2 function;

    public FunctionObserverAdapter(l_2 function) {
        o_2.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }

    @Override
    public final b_2 getFunctionDelegate() {
        return this.function;
    }

    /**
     * Equality and hash follow the wrapped function. Two adapters around equal functions compare
     * equal and hash alike.
     */
    public final boolean equals(Object obj) {
        if ((obj instanceof Observer) && (obj instanceof j_2)) {
            return o_2.areEqual(getFunctionDelegate(), ((j_2) obj).getFunctionDelegate());
        }
        return false;
    }

    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
