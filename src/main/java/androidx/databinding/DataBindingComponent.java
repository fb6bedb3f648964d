package androidx.databinding;

/**
 * The component through which bindings reach instance binding adapters (the data-binding build
 * step writes it in an app). The app's layouts use static adapters only, so it declares none.
 */
public interface DataBindingComponent {
}
