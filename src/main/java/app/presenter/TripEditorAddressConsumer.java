/*
 * Routes asynchronous results of the trip editor's start and end address lookups through one
 * callback type, where the eventType chosen at construction fixes how accept casts and uses its
 * value. Event lists lead to an address lookup from the first START or last STOP event, found
 * addresses are shown, and errors or dead ends hide the matching progress indicator. Every branch
 * first checks that the presenter's view is available.
 */
package app.presenter;

import app.function.LifecycleCallback;
import app.model.TripEventType;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.domain.model.entities.RecordEvent;
import ee.dalnorix.drararex.presentation.view.trips.TripsEditorFragment;

import java.util.List;

// Handles start/end address lookup results; eventType selects which result is expected.
public final class TripEditorAddressConsumer implements LifecycleCallback {
    /**
     * Picks the branch in accept: 0 start events, 1 start address, 2 start error, 3 end events, 4
     * validation list, 5 end address; any other value is treated as an end-lookup error.
     */
    public final int eventType;
    public final TripsEditorPresenter  owner;

    public TripEditorAddressConsumer(TripsEditorPresenter owner, int eventType) {
        this.eventType = eventType;
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        // Each branch casts value to the type it expects, so a value that does not match eventType
        // throws ClassCastException.
        switch(eventType) {
            case 0:
                List startEvents = (List)value;
                TripsEditorPresenter startPresenter = this.owner;
                if (startPresenter.isViewAvailable()) {
                    // A null or empty event list, or a first event that is not START, hides the
                    // start progress indicator.
                    if (startEvents != null && startEvents.size() > 0) {
                        // Only the first event is checked; for example, events [STOP, START] hide
                        // the start progress instead of looking up a start address.
                        RecordEvent firstEvent = (RecordEvent)startEvents.get(0);
                        if (firstEvent != null && firstEvent.getType() == TripEventType.START) {
                            double latitude = firstEvent.getLatitude();
                            double longitude = firstEvent.getLongitude();
                            startPresenter.loadStartAddressFromCoordinates("", latitude, longitude);
                        } else {
                            ((TripsEditorFragment)startPresenter.view).showFindAddressStartProgress(false);
                        }
                    } else {
                        ((TripsEditorFragment)startPresenter.view).showFindAddressStartProgress(false);
                    }

                }
                break;
            case 1:
                Address startAddress = (Address)value;
                TripsEditorPresenter startAddressPresenter = this.owner;
                if (startAddressPresenter.isViewAvailable()) {
                    // An address with empty text leaves the start field unchanged, but the
                    // progress indicator is hidden either way.
                    if (startAddress.getAddress().length() > 0) {
                        ((TripsEditorFragment)startAddressPresenter.view).updateStartAddress(startAddress);
                    }

                    ((TripsEditorFragment)startAddressPresenter.view).showFindAddressStartProgress(false);
                }
                break;
            case 2:
                Throwable startError = (Throwable)value;
                TripsEditorPresenter startErrorPresenter = this.owner;
                if (startErrorPresenter.isViewAvailable()) {
                    ((TripsEditorFragment)startErrorPresenter.view).showFindAddressStartProgress(false);
                }
                break;
            case 3:
                List endEvents = (List)value;
                TripsEditorPresenter endPresenter = this.owner;
                if (endPresenter.isViewAvailable()) {
                    if (endEvents != null && endEvents.size() > 0) {
                        // The end lookup mirrors the start branch but uses the last event; for
                        // example, three events ending in STOP resolve from the third event's
                        // coordinates.
                        RecordEvent lastEvent = (RecordEvent)endEvents.get(endEvents.size() - 1);
                        if (lastEvent != null && lastEvent.getType() == TripEventType.STOP) {
                            double latitude = lastEvent.getLatitude();
                            double longitude = lastEvent.getLongitude();
                            endPresenter.loadEndAddressFromCoordinates("", latitude, longitude);
                        } else {
                            ((TripsEditorFragment)endPresenter.view).showFindAddressEndProgress(false);
                        }
                    } else {
                        ((TripsEditorFragment)endPresenter.view).showFindAddressEndProgress(false);
                    }

                }
                break;
            case 4:
                // Validation results go straight to the fragment and leave both progress
                // indicators untouched.
                List validations = (List)value;
                BaseViewPresenter validationPresenter = this.owner;
                if (validationPresenter.isViewAvailable()) {
                    ((TripsEditorFragment)validationPresenter.view).updateValidations(validations);
                }
                break;
            case 5:
                Address endAddress = (Address)value;
                BaseViewPresenter  endAddressPresenter = this.owner;
                if (endAddressPresenter.isViewAvailable()) {
                    // As with the start address, empty text skips the update while the end
                    // progress indicator is still hidden.
                    if (endAddress.getAddress().length() > 0) {
                        ((TripsEditorFragment)endAddressPresenter.view).updateEndAddress(endAddress);
                    }

                    ((TripsEditorFragment)endAddressPresenter.view).showFindAddressEndProgress(false);
                }
                break;
            default:
                // Any eventType outside 0 to 5 reaches here, so its value must be a Throwable.
                Throwable endError = (Throwable)value;
                BaseViewPresenter  endErrorPresenter = this.owner;
                if (endErrorPresenter.isViewAvailable()) {
                    ((TripsEditorFragment)endErrorPresenter.view).showFindAddressEndProgress(false);
                }
        }

    }
}
