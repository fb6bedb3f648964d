/*
 * Broadcast receiver that reloads the auto-record settings presenter's data on every broadcast it
 * receives. It reads neither the intent's action nor its extras.
 */
package app.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class DataReloadReceiver extends BroadcastReceiver {

    public final AutoRecordSettingsPresenter presenter;

    public DataReloadReceiver(AutoRecordSettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        presenter.loadData();
    }
}
