package app.settings.ui;

import androidx.lifecycle.Observer;

/**
 * Adapts a function to a LiveData Observer. Equality and hash follow the wrapped function only, so
 * two wrappers of the same function count as the same observer.
 */
public final class FunctionObserver implements Observer, oe.j_2 {
    public final be.a_2 function;

    public FunctionObserver(be.a_2 function) {
        this.function = function;
    }

    @Override
    public final boolean equals(Object other) {
        if ((other instanceof Observer) && (other instanceof oe.j_2)) {
            return oe.o_2.areEqual(getFunctionDelegate(), ((oe.j_2) other).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final ae.b_2 getFunctionDelegate() {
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
