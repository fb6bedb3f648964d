/*
 * Runs one UI or coroutine action on a single target, chosen by the integer kind given at
 * construction. The target is cast to the type that kind expects, so a mismatched pair throws
 * ClassCastException when run executes. Several branches first check isAdded, so a fragment
 * detached before the runnable runs is left alone.
 */
package app.chart

import android.view.View
import androidx.activity.ComponentActivity
import app.rater.RatePrompts
import app.ui.BottomSheetReadyListener
import app.billing.ReportsBilling
import ee.dalnorix.drararex.presentation.view.BaseListFragment
import ee.dalnorix.drararex.presentation.view.dashboard.MainFragment
import ee.dalnorix.drararex.presentation.view.trips.TripRouteGraphFragment
import ee.dalnorix.drararex.presentation.view.trips.TripRouteTimelineFragment
import ee.dalnorix.drararex.presentation.view.trips.TripsListFragment
import ee.dalnorix.drararex.presentation.view.widgets.SlidingPanel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

class DispatchRunnable(
    val kind: Int,
    val target: Any?
) : Runnable {

    override fun run() {
        when (kind) {

            0 -> {
                val builder = target as MainFragment

                if (builder.isAdded()) {
                    builder.updateFields()
                }
            }
            // Both panel branches make the SlidingPanel visible before showing its handle. The
            // cast fails if the panel is some other kind of view.
            1 -> {
                val options = target as TripPanelLayoutListener
                (options.fragment.dashboardPanel.panel as SlidingPanel)
                    .visibility = View.VISIBLE
                (options.fragment.dashboardPanel.panel as SlidingPanel).showHandle(
                    true, true
                )
            }
            2 -> {
                val resources = target as FuelPanelLayoutListener
                (resources.fragment.mapPanel.panel as SlidingPanel)
                    .visibility = View.VISIBLE
                (resources.fragment.mapPanel.panel as SlidingPanel).showHandle(
                    true, true
                )
            }
            3 -> {
                val r = target as ComponentActivity
                // invalidateMenu makes the activity rebuild its options menu.
                r.invalidateMenu()
            }
            7 -> {
                // The callback is read from the ObjectRef only when run executes, so a lambda
                // stored after this runnable was built is the one invoked. A null element does
                // nothing.
                val target = target as Ref.ObjectRef<*>
                @Suppress("UNCHECKED_CAST")
                val callback = target.element as (() -> Unit)?
                callback?.invoke()
            }
            21 -> {
                val target = target as ReportsBilling
                target.report()
            }
            23 -> {
                val companion = TripRouteGraphFragment.Companion
                val bottomSheetReadyListener: TripRouteGraphFragment = target as TripRouteGraphFragment
                // Kinds 23 and 24 notify the fragment's listener only while the fragment is added
                // and the listener is set.
                if (bottomSheetReadyListener.isAdded()) {
                    val targetbottomSheetReadListener: BottomSheetReadyListener? = bottomSheetReadyListener.bottomSheetReadyListener
                    if (targetbottomSheetReadListener != null) {
                        targetbottomSheetReadListener.bottomSheetReady()
                    }
                }
            }
            24 -> {
                val ensureBottomSheetAdapter = target as TripRouteTimelineFragment
                if (ensureBottomSheetAdapter.isAdded()) {
                    val targetbottomSheet: BottomSheetReadyListener? = ensureBottomSheetAdapter.bottomSheetReadyListener
                    if (targetbottomSheet != null) {
                        targetbottomSheet.bottomSheetReady()
                    }
                }
            }
            25 -> {
                val target = target as TripsListFragment
                // The rate prompt gets its activity only from a fragment that is still added.
                if (target.isAdded()) {
                    RatePrompts.promptRate(target.getActivity())
                }
            }
            26 -> {
                // A null Job is skipped, and cancelling a job that has already finished has no
                // effect.
                val target = target as Job?
                if (target != null) {
                    target.cancel()
                }
            }
            else -> {
                // Any other kind lands here, so target must then be a BaseListFragment.
                val fragment = target as BaseListFragment<*, *>
                fragment.listView.setChoiceMode(0)
            }
        }
    }
}
