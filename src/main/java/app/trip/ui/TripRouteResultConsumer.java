/*
 * Implements the trip route fragment's Consumer callbacks, chosen by kind. Kind 0 takes a loaded
 * route and asks the view model to look up addresses for its events, passing a kind 1 consumer
 * that hands successful results to the timeline sheet. Kind 2 handles a split result: on success
 * it leaves the screen and sends an analytics event, and on error it shows the message. Kind 3
 * opens an exported file in a viewing app, and any other kind shares the file through a chooser.
 */
package app.trip.ui;

import android.content.Intent;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.RecordEvent;
import ee.dalnorix.drararex.presentation.view.trips.TripRouteFragment;

import java.io.File;
import java.util.List;

import app.core.AnalyticsEvents;
import app.data.RouteSummary;
import app.format.FormatUtils;
import app.resource.Resource;
import app.resource.ResponseStatus;
import kotlin.jvm.internal.Intrinsics;

public final class TripRouteResultConsumer implements Consumer {

    public final int kind;
    public final TripRouteFragment fragment;

    public TripRouteResultConsumer(TripRouteFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        TripRouteViewModel tripRouteViewModel = null;
        TripRouteFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                RouteSummary it = (RouteSummary) obj;
                TripRouteFragmentFactory tripRouteFragmentFactory = TripRouteFragment.Companion;
                Intrinsics.checkNotNullParameter(it, "it");
                TripRouteViewModel tripRouteViewModel2 = fragment.viewModel;
                if (tripRouteViewModel2 != null) {
                    tripRouteViewModel = tripRouteViewModel2;
                } else {
                    // This throws while viewModel is unset, so kind 0 must run only after the
                    // fragment has initialised it.
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                }
                List<RecordEvent> events = it.getEvents();
                Intrinsics.checkNotNullExpressionValue(events, "getEvents(...)");
                // Chains a kind 1 consumer as the address callback, which closes the loop from
                // route to addresses to timeline sheet.
                tripRouteViewModel.findAddresses(events, new TripRouteResultConsumer(fragment, 1));
                return;
            case 1:
                Resource response = (Resource) obj;
                TripRouteFragmentFactory tripRouteFragmentFactory2 = TripRouteFragment.Companion;
                Intrinsics.checkNotNullParameter(response, "response");
                // A non-success response, or a success with null data, leaves the timeline sheet
                // untouched.
                if (response.getStatus() == ResponseStatus.SUCCESS) {
                    List data = (List) response.get();
                    if (data != null) {
                        fragment.updateTimelineBottomSheetAddresses(data);
                    }
                }
                return;
            case 2:
                Resource response2 = (Resource) obj;
                TripRouteFragmentFactory tripRouteFragmentFactory3 = TripRouteFragment.Companion;
                Intrinsics.checkNotNullParameter(response2, "response");
                // getActivity is null when the fragment is detached, so the back press and the
                // analytics call each check it separately.
                if (response2.getStatus() == ResponseStatus.SUCCESS) {
                    ComponentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        OnBackPressedDispatcher onBackPressedDispatcher = activity.getOnBackPressedDispatcher();
                        if (onBackPressedDispatcher != null) {
                            onBackPressedDispatcher.onBackPressed();
                        }
                    }
                    FragmentActivity activity2 = fragment.getActivity();
                    if (activity2 != null) {
                        AnalyticsEvents.sendSplitTripEvent(activity2);
                    }
                } else if (response2.getStatus() == ResponseStatus.ERROR && response2.getError() != null) {
                    FragmentActivity activity3 = fragment.getActivity();
                    if (activity3 != null) {
                        Toast.makeText(activity3, response2.getError().getMessage(), 0).show();
                    }
                }
                return;
            case 3:
                File file = (File) obj;
                TripRouteFragmentFactory tripRouteFragmentFactory4 = TripRouteFragment.Companion;
                Intrinsics.checkNotNullParameter(file, "file");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(268435457);
                // Data and type are set in one call because setData and setType each clear the
                // other.
                intent.setDataAndType(FormatUtils.getUriFromFile(fragment.getContext(), file), FormatUtils.getMimeType(file));
                FormatUtils.startActivityFromIntent(fragment.getActivity(), intent, fragment.getString(R.string.exception_missing_google_earth));
                return;
            default:
                File file2 = (File) obj;
                TripRouteFragmentFactory tripRouteFragmentFactory5 = TripRouteFragment.Companion;
                Intrinsics.checkNotNullParameter(file2, "file");
                Intent intent2 = new Intent(Intent.ACTION_SEND);
                intent2.setFlags(268435457);
                // The file goes in the EXTRA_STREAM extra, and the chooser titled with
                // str_report_title_send lets the user pick a target. Unlike the view branch, null
                // is passed as the last argument.
                intent2.putExtra("android.intent.extra.STREAM", FormatUtils.getUriFromFile(fragment.getActivity(), file2));
                intent2.setType(FormatUtils.getMimeType(file2));
                FormatUtils.startActivityFromIntent(fragment.getActivity(), Intent.createChooser(intent2, fragment.getString(R.string.str_report_title_send)), null);
                return;
        }
    }
}
