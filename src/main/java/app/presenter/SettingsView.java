package app.presenter;

import app.data.Settings;
import app.ui.ViewHost;

/**
 * Interface for views that display application settings.
 * <p>
 * The {@link #updateViews(Settings)} method renders the provided
 * {@link Settings} object into the view.
 */
public interface SettingsView extends ViewHost {

    /**
     * Updates the view to reflect the given {@link Settings} model.
     *
     * @param settings the model containing all application settings
     */
    void updateViews(Settings settings);
}
