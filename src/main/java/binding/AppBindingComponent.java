package binding;

import androidx.databinding.DataBindingComponent;

/**
 * The app's default data-binding component, set before its binding layouts are inflated.
 */
public final class AppBindingComponent implements DataBindingComponent {
}
