/*
 * Re-renders a SettingsView with the emitted Settings through updateViews. It uses the presenter's
 * current view, not the constructor's view, and only while that view is available.
 */
package app.presenter;

import app.data.Settings;
import app.usecase2.ViewErrorSubscriber;

public final class ViewUpdateSubscriber<V extends SettingsView> extends ViewErrorSubscriber<Settings> {

    public final UseCasePresenter presenter;

    public ViewUpdateSubscriber(UseCasePresenter presenter, V view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Settings settings) {
        if (presenter.isViewAvailable()) {
            ((SettingsView) presenter.view).updateViews(settings);
        }
    }
}
