package app.chart

import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.b2_2
import androidx.lifecycle.ProcessLifecycleOwner
import app.common.Errors
import app.rater.RatePrompts
import app.ui.BottomSheetReadyListener
import app.billing.ReportsBilling
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.internal.l1_2
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import ee.dalnorix.drararex.presentation.view.BaseListFragment
import ee.dalnorix.drararex.presentation.view.dashboard.MainFragment
import ee.dalnorix.drararex.presentation.view.trips.TripRouteGraphFragment
import ee.dalnorix.drararex.presentation.view.trips.TripRouteTimelineFragment
import ee.dalnorix.drararex.presentation.view.trips.TripsListFragment
import ee.dalnorix.drararex.presentation.view.widgets.SlidingPanel
import java.nio.ByteBuffer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

/**
 * One Runnable serves many actions: kind picks the branch, and target must have the type that
 * branch casts to or the cast throws ClassCastException.
 */
class DispatchRunnable(
    val kind: Int,
    val target: Any?
) : Runnable {

    override fun run() {
        when (kind) {

            0 -> {
                val builder = target as MainFragment

                // This runs only while the fragment is attached.
                if (builder.isAdded()) {
                    builder.updateFields()
                }
            }
            1 -> {
                val options = target as TripPanelLayoutListener
                (options.fragment.slidingPanelViews.panel as SlidingPanel)
                    .visibility = View.VISIBLE
                (options.fragment.slidingPanelViews.panel as SlidingPanel).showHandle(
                    true, true
                )
            }
            2 -> {
                val resources = target as FuelPanelLayoutListener
                (resources.fragment.mapPanelViews.panel as SlidingPanel)
                    .visibility = View.VISIBLE
                (resources.fragment.mapPanelViews.panel as SlidingPanel).showHandle(
                    true, true
                )
            }
            3 -> {
                val r = target as ComponentActivity
                r.invalidateMenu()
            }
            4 -> {
                val n = target as androidx.activity.o_2
                val runnable = n.m
                if (runnable != null) {
                    runnable.run()
                    // It is cleared after running, so it runs once per assignment.
                    n.m = null
                }
            }
            5 -> {
                val target = target as androidx.activity.q_2
                androidx.activity.q_2.a(target)
            }
            6 -> {
                val target = target as androidx.emoji2.text.b0_2
                var shouldAbort = false
                // If no callback is registered there is no one to notify, so the font fetch is
                // skipped.
                synchronized(target.d) {
                    if (target.h == null) {
                        shouldAbort = true
                    }
                }
                if (shouldAbort) {
                    return
                }
                try {
                    val fontFamilyResult =
                        target.c()
                    val resultCode: Int = fontFamilyResult.getResultCode()
                    if (resultCode == 2) {
                        synchronized(target.d) {
                        }
                    }
                    // Any non-zero result code fails. The throw goes to the catch below, which
                    // reports it through onFailed.
                    if (resultCode != 0) {
                        throw RuntimeException(
                            "fetchFonts result is not OK. (" + resultCode + ")"
                        )
                    }
                    val metadataRepoLoader = try {
                        q0.m_2.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typeface: Typeface? = target.c.buildTypeface(
                            target.a, fontFamilyResult
                        )
                        val buffer: ByteBuffer? = k0.p_2.mmap(
                            target.a, null, fontFamilyResult.getUri()
                        )
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        androidx.emoji2.text.f0_2.create(typeface, buffer)
                    } finally {
                        q0.m_2.endSection()
                    }
                    // The callback is read again under the lock because it may have become null
                    // since the first check.
                    synchronized(target.d) {
                        val initCallback = target.h
                        initCallback?.onLoaded(metadataRepoLoader)
                    }
                    // This runs on success and on failure alike.
                    target.a()
                } catch (t: Throwable) {
                    synchronized(target.d) {
                        val initCallback = target.h
                        initCallback?.onFailed(t)
                    }
                    target.a()
                }
            }
            7 -> {
                val target = target as Ref.ObjectRef<*>
                @Suppress("UNCHECKED_CAST")
                val callback = target.element as (() -> Unit)?
                callback?.invoke()
            }
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val views = target as ArrayList<View>
                b2_2.setViewVisibility(
                    views,
                    View.INVISIBLE
                )
            }
            9 -> {
                val target = target as androidx.fragment.app.p_2
                if (FragmentManager.isLoggingEnabled(
                        Log.VERBOSE
                    )
                ) {
                    Log.v(
                        "FragmentManager",
                        "Transition for all operations has completed"
                    )
                }
                val operations: Iterable<androidx.fragment.app.q_2> =
                    target.getTransitionInfos()
                var index: Iterator<androidx.fragment.app.q_2> = operations.iterator()
                while (index.hasNext()) {
                    val op = index.next()
                    op.getOperation().completeEffect(target)
                }
            }
            10 -> {
                val target = target as Fragment
                target.W.k.performRestore(target.j)
                // The saved state is cleared once restored, so it is applied only once.
                target.j = null
            }
            11 -> {
                val target = target as FragmentManager
                val iterator = target.o.iterator()
                // An empty o makes this a no-op. Any element at all makes it throw.
                if (iterator.hasNext()) {
                    throw Errors.fromIterator(iterator)
                }
            }
            12 -> {
                val activityCreatedCallback = target as ProcessLifecycleOwner
                // Pause is dispatched before stop.
                activityCreatedCallback.dispatchPauseIfNeeded()
                activityCreatedCallback.dispatchStopIfNeeded()
            }
            13 -> {
                val stateTracker = target as c7.h_2
                stateTracker.c = false
                val sideSheetBehavior = stateTracker.e as SideSheetBehavior
                if (sideSheetBehavior.o != null && sideSheetBehavior.o!!.continueSettling(true)
                ) {
                    stateTracker.a(stateTracker.b)
                } else if (sideSheetBehavior.n == 2) {
                    sideSheetBehavior.a(stateTracker.b)
                }
            }
            14 -> {
                flushKeyData()
            }
            15 -> {
                val target = target as EditText
                l1_2.requestFocusAndShowKeyboard(target, false)
            }
            16 -> {
                val target = target as v6.f_2
                target.startListeningForBackCallbacksWithPriorityOverlay()
            }
            17 -> {
                val dropDownToggler = target as com.google.android.material.textfield.d_2
                dropDownToggler.o(true)
            }
            18 -> {
                val menuAdapter = target as com.google.android.material.textfield.k_2
                var target = menuAdapter.h
                val isDropDownPopupActive: Boolean = target.isPopupShowing()
                menuAdapter.o(isDropDownPopupActive)
                // m keeps the popup state that was just passed to o.
                menuAdapter.m = isDropDownPopupActive
            }
            19 -> {
                val target = target as TextInputLayout
                target.j.requestLayout()
            }
            20 -> {
                stopTriggerAndClose()
            }
            21 -> {
                val target = target as ReportsBilling
                target.report()
            }
            22 -> {
                val target = target as CarouselLayoutManager
                target.D()
            }
            23 -> {
                val companion = TripRouteGraphFragment.Companion
                val bottomSheetReadyListener: TripRouteGraphFragment = target as TripRouteGraphFragment
                if (bottomSheetReadyListener.isAdded()) {
                    val targetbottomSheetReadListener: BottomSheetReadyListener? = bottomSheetReadyListener.bottomSheetListener
                    if (targetbottomSheetReadListener != null) {
                        targetbottomSheetReadListener.bottomSheetReady()
                    }
                }
            }
            24 -> {
                val ensureBottomSheetAdapter = target as TripRouteTimelineFragment
                if (ensureBottomSheetAdapter.isAdded()) {
                    val targetbottomSheet: BottomSheetReadyListener? = ensureBottomSheetAdapter.bottomSheetListener
                    if (targetbottomSheet != null) {
                        targetbottomSheet.bottomSheetReady()
                    }
                }
            }
            25 -> {
                val target = target as TripsListFragment
                if (target.isAdded()) {
                    RatePrompts.promptRate(target.getActivity())
                }
            }
            26 -> {
                // target may be null, and then nothing is cancelled.
                val target = target as Job?
                if (target != null) {
                    target.cancel()
                }
            }
            27 -> {
                val dropDownToggler = target as u8.d_2
                dropDownToggler.b(false)
            }
            else -> {
                // Any kind outside 0 to 27 lands here, so target must then be a BaseListFragment.
                val fragment = target as BaseListFragment
                fragment.q0.setChoiceMode(0)
            }
        }
    }

    /**
     * b is cleared first. Keys are copied under the writer's lock, but only when the reference is
     * marked. The write itself happens after the lock is released.
     */
    private fun flushKeyData() {
        val writer: c8.v_2 =
            target as c8.v_2
        writer.b.set(null)
        var toWrite: Map<String, String>? = null
        synchronized(writer) {
            if (writer.a.isMarked()) {
                toWrite = writer.a.getReference().getKeys()
                // Same reference, now unmarked, so the next run writes nothing unless something
                // marks it again.
                writer.a.set(writer.a.getReference(), false)
            }
        }
        if (toWrite != null) {
            val w: c8.w_2 = writer.d
            w.a.writeKeyData(w.c, toWrite, writer.c)
        }
    }

    private fun stopTriggerAndClose() {
        val t: e2.b0_2 = target as e2.b0_2
        // Resetting and closing happen under m, so no other holder of m sees a half-stopped state.
        synchronized(t.m) {
            t.h = false
            t.j.resetTriggerState()
            if (t.i != null) {
                t.i!!.close()
            }
        }
    }
}
