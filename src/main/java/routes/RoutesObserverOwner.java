package routes;

import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;

import app.data.RouteSummary;
import app.data.Settings;
import app.resource.Resource;
import app.resource.ResponseStatus;
import app.ui.LayoutUtils;
import ee.dalnorix.drararex.presentation.view.settings.AutoBackupSettingsFragment;
import ee.dalnorix.drararex.presentation.view.trips.TripListRouteFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Observer function chosen by kind. Kind 1 schedules the auto backup after a settings change of
 * the auto backup settings screen. Kind 2 draws the loaded routes of the trip list route screen.
 */
public final class RoutesObserverOwner implements Function1 {

    public final int kind;
    public final Object target;

    public RoutesObserverOwner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 1: {
                // The auto backup settings changed: the backup is scheduled again while it is
                // enabled and has an account.
                AutoBackupSettingsFragment fragment = (AutoBackupSettingsFragment) target;
                fragment.viewModel.scheduleAutoBackup(fragment.requireContext().getApplicationContext(), (Settings) value);
                break;
            }
            case 2: {
                TripListRouteFragment fragment = (TripListRouteFragment) target;
                Resource response = (Resource) value;
                if (response == null) {
                    break;
                }
                if (response.getStatus() == ResponseStatus.SUCCESS) {
                    List<RouteSummary> routes = (List<RouteSummary>) response.get();
                    if (fragment.map != null && routes != null) {
                        // Every route is drawn clickable at the default width of 8 with its event
                        // markers, and the camera takes in all of their points.
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        boolean hasPoints = false;
                        for (RouteSummary route : routes) {
                            Polyline polyline = fragment.drawPolyLine(route, 8.0f, true);
                            fragment.polylinesMap.put(polyline, fragment.drawMarkers(route, fragment.markersMap));
                            fragment.routeMetadataMap.put(polyline, route);
                            for (LatLng point : route.getMetadata().getPoints()) {
                                builder.include(point);
                                hasPoints = true;
                            }
                        }
                        if (hasPoints) {
                            int padding = LayoutUtils.getStatusBarHeight(fragment.getBaseActivity())
                                    + LayoutUtils.getToolbarHeight(fragment.getBaseActivity());
                            fragment.map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
                        }
                    }
                } else if (response.getError() != null) {
                    Toast.makeText(fragment.requireContext(), response.getError().toString(), Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
