/*
 * Serves both as an activity-result callback and as an Action. Any activity result refreshes the
 * vitals menu icons through the controller, without reading the result. execute calls
 * controller.requestBackgroundLocation with the fragment, whatever value kind holds.
 */
package app.chart;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;

import ee.dalnorix.drararex.presentation.view.dashboard.MainFragment;

import app.mapping.Action;
import kotlin.jvm.internal.Intrinsics;

public final class VitalsResultCallback implements ActivityResultCallback, Action {

    public final int kind;
    public final VitalsMenuController controller;
    public final MainFragment fragment;

    public VitalsResultCallback(VitalsMenuController controller, MainFragment fragment, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        // requireActivity throws IllegalStateException if the fragment is detached when the result
        // arrives.
        FragmentActivity activity = fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        controller.toggleVitalsMenuIcons(activity, true);
    }

    @Override
    public void execute() {
        // Each case, including default, makes the same call, so kind does not change the outcome.
        switch (kind) {
            case 1:
                controller.requestBackgroundLocation(fragment);
                break;
            case 2:
                controller.requestBackgroundLocation(fragment);
                break;
            default:
                controller.requestBackgroundLocation(fragment);
                break;
        }
    }
}
