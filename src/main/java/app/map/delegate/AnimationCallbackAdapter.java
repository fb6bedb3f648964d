package app.map.delegate;

import ee.dalnorix.drararex.presentation.view.widgets.MapCameraCallback;

/**
 * Used with a MapCameraCallback. zzb reports a cancel and zzc reports a finish.
 */
public final class AnimationCallbackAdapter extends s5.j0_2 {

    public final AnimationCallback callback;

    public AnimationCallbackAdapter(AnimationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void zzb() {
        ((MapCameraCallback) callback).onCancel();
    }

    @Override
    public void zzc() {
        ((MapCameraCallback) callback).onFinish();
    }
}
