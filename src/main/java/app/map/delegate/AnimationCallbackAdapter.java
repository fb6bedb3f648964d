package app.map.delegate;

import com.google.android.gms.maps.GoogleMap;

import ee.dalnorix.drararex.presentation.view.widgets.MapCameraCallback;

/**
 * Used with a MapCameraCallback. onCancel reports a cancel and onFinish reports a finish.
 */
public final class AnimationCallbackAdapter implements GoogleMap.CancelableCallback {

    public final Object callback;

    public AnimationCallbackAdapter(Object callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        ((MapCameraCallback) callback).onCancel();
    }

    @Override
    public void onFinish() {
        ((MapCameraCallback) callback).onFinish();
    }
}
