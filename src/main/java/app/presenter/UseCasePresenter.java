/*
 * Abstract base for settings screens whose view implements SettingsView. loadData reads settings
 * with loadUseCase and gives them to a ViewUpdateSubscriber. saveSettings writes through
 * saveUseCase with a subscriber the caller supplies. onDestroy disposes both use cases.
 */
package app.presenter;

import app.data.Settings;
import app.settings.LoadSettingsUseCase;
import app.settings.LoadUseCase;

public abstract class UseCasePresenter extends BaseViewPresenter {

    public final LoadSettingsUseCase loadUseCase;
    public final LoadUseCase saveUseCase;

    public UseCasePresenter(LoadSettingsUseCase load, LoadUseCase save) {
        loadUseCase = load;
        saveUseCase = save;
    }

    /**
     * Each call starts a new load, and the result is delivered to a fresh ViewUpdateSubscriber
     * bound to the current view.
     */
    public void loadData() {
        loadUseCase.executeAsync(
                ((SettingsView) this.view).getContext(),
                new ViewUpdateSubscriber(this, (SettingsView) view)
        );
    }

    @Override
    public void onDestroy() {
        // Disposing both use cases ends any pending load or save when the screen is destroyed.
        loadUseCase.dispose();
        saveUseCase.dispose();
    }

    public final void saveSettings(Settings settings, ViewUpdateSubscriber viewUpdateSubscriber) {
        // The caller supplies the subscriber, so subclasses decide how the saved result reaches
        // the view.
        saveUseCase.executeAsync(((SettingsView) this.view).getContext(), settings, viewUpdateSubscriber);
    }
}
