/*
 * Activity that inflates the sub-screen layout with a toolbar back button, supplies Dagger's
 * injector to its fragments, and swaps fragments into the body container on request. Navigation to
 * the screen named in the launching intent is deferred. onCreate only sets a flag on a fresh
 * start, and onResume performs the navigation once through CarsNavigation and then clears the
 * flag. An activity recreated from saved state therefore does not navigate again.
 */
package ee.dalnorix.drararex.presentation.view;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import navigation.CarsNavigation;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import ee.dalnorix.drararex.R;

import javax.inject.Inject;

/**
 * Hosts a single fragment chosen by the launching intent.
 */
public class SubActivity extends BaseActivity implements HasAndroidInjector {

    /**
     * True only after a start without saved state, and reset once onResume has navigated.
     */
    public boolean pendingNavigation = false;
    @Inject
    public DispatchingAndroidInjector<Object> injector;

    @Override
    public AndroidInjector<Object> androidInjector() {
        return injector;
    }

    /**
     * Updates the primary content area.
     *
     * @param fragment to show.
     * @param tag      for the fragment.
     */
    @Override
    public void changeFragment(Fragment fragment, String tag) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Add the fragment into the view in the correct container.
        transaction.replace(R.id.main_parent_body, fragment, tag);
        // Uses commit rather than commitAllowingStateLoss, so a call made after the state has been
        // saved throws instead of silently dropping the change.
        transaction.setReorderingAllowed(true)
                .commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Must follow super so that it applies to the finishing transition: the revealed activity
        // gets no enter animation and this one leaves with window_out.
        overridePendingTransition(0, R.anim.window_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawableResource(R.color.clr_background_grey);
        super.onCreate(savedInstanceState);

        // Create the layout.
        setContentView(R.layout.activity_sub);
        coordinatorLayout = findViewById(R.id.main_parent_body);

        ViewGroup viewGroup = findViewById(R.id.sub_activity_layout);
        viewGroup.requestTransparentRegion(viewGroup);
        toolbar = (Toolbar) findViewById(R.id.id_toolbar);

        // Display a back button
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        if (savedInstanceState == null) {
            pendingNavigation = true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home button shares the back path and its exit animation; super's result is still
            // returned.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reads three extras: the fragment tag, its argument bundle and the presenter tag. Nothing
        // happens when the intent has no extras.
        if (pendingNavigation && getIntent().getExtras() != null) {
            CarsNavigation.navigateToView(
                    this,
                    getIntent().getExtras().getString("fragment_tag"),
                    getIntent().getExtras().getBundle("fragment_args"),
                    getIntent().getExtras().getString("presenter_tag")
            );
            pendingNavigation = false;
        }
    }
}
