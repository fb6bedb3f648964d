/*
 * Receives each loaded Settings value and passes it directly to the presenter's
 * notifyStateChanged. The presenter then decides what the view shows, and the fragment is used
 * only for the superclass constructor.
 */
package app.presenter;

import ee.dalnorix.drararex.presentation.view.settings.AutoRecordSettingsFragment;

import app.data.Settings;
import app.usecase2.ViewErrorSubscriber;

public final class AutoRecordSettingsSubscriber extends ViewErrorSubscriber<Settings> {

    public final AutoRecordSettingsPresenter presenter;

    public AutoRecordSettingsSubscriber(AutoRecordSettingsPresenter presenter, AutoRecordSettingsFragment view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Settings settings) {
       presenter.notifyStateChanged(settings);
    }
}
