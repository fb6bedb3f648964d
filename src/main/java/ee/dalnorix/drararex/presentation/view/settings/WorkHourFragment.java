/*
 * Shows the weekly work hour schedule in a RecyclerView and keeps the schedule in the workHours
 * field. The schedule comes from the presenter on first display, or from a JSON copy written in
 * onSaveInstanceState and read back in onViewCreated. renderWorkHours is the one path by which a
 * schedule reaches the adapter. Range results arrive through a fragment result listener registered
 * under "workHourFragmentRangeRequestKey".
 */
package ee.dalnorix.drararex.presentation.view.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.BaseFragment;

import app.data.WeekSchedule;

import app.settings.ui.WorkHourAdapter;
import app.settings.ui.WorkHourFragmentHolder;
import app.settings.ui.WorkHourRangeResultListener;

import app.presenter.WorkHourPresenter;

public class WorkHourFragment extends BaseFragment<WorkHourPresenter> {

    /**
     * Created with the fragment, so the same instance is registered each time the view is created.
     */
    public final WorkHourRangeResultListener resultListener = new WorkHourRangeResultListener(this);
    public RecyclerView recyclerView;
    public WorkHourAdapter adapter;
    public WeekSchedule workHours;

    public static WorkHourFragment newInstance(
            final String tag) {

        final WorkHourFragment settingsFragment = new WorkHourFragment();

        final Bundle args = new Bundle();

        args.putString("presenter_tag", tag);
        settingsFragment.setArguments(args);
        return settingsFragment;
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {

        screenName = "Work Hours Fragment";

        requireActivity().setTitle(R.string.str_settings_define_work_hours);

        // With this fragment as the lifecycle owner, the registration ends when the fragment is
        // destroyed.
        getParentFragmentManager().setFragmentResultListener("workHourFragmentRangeRequestKey", this, resultListener);

        return inflater.inflate(R.layout.frg_workhours, container, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {

        // Nothing is saved before a schedule has arrived, and the missing key then sends
        // onViewCreated back to the presenter.
        if (workHours != null) {

            outState.putString("key_work_hours", workHours.toJson());
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null && savedInstanceState.containsKey("key_work_hours")) {

            // The empty default is never used here, because containsKey was checked first.
            workHours = WeekSchedule.fromJson(savedInstanceState.getString("key_work_hours", ""));
        }

        this.recyclerView = view.findViewById(R.id.id_settings_work_hour_recycler_view);
        this.recyclerView.setHasFixedSize(true);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(linearLayoutManager);

        // A schedule restored from state, or still held in the field from an earlier view, is
        // shown at once. Only a null field triggers a load.
        if (workHours == null) {

            presenter.loadData();
        }
        else {

            renderWorkHours(workHours);
        }
    }

    public void renderWorkHours(final WeekSchedule workHours) {

        this.workHours = workHours;

        // If the view does not exist yet, the schedule is only stored, and onViewCreated renders
        // it later.
        if (recyclerView != null) {

            // The adapter is created once and then reused, receiving each new schedule through
            // setWorkHours.
            if (adapter == null) {

                this.adapter = new WorkHourAdapter(getActivity(), workHours, new WorkHourFragmentHolder(this), new WorkHourFragmentHolder(this));

                this.recyclerView.setAdapter(adapter);
            }
            else {

                adapter.setWorkHours(workHours);

                // A recreated view brings a new RecyclerView with no adapter, so the kept adapter
                // is attached to it again.
                if (recyclerView.getAdapter() != adapter) {

                    this.recyclerView.setAdapter(adapter);
                }
            }
        }
    }
}
