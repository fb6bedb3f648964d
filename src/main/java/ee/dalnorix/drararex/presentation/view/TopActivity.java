/*
 * Root activity that shows a splash screen, sets up a full-screen layout with a toolbar, and lets
 * DrawerNavigator choose which fragment fills the body container. The drawer's checked position is
 * the shared state. It is saved under "checked_item", restored in onCreate and consulted by back
 * handling. It is also reset to 0 when a recording is stopped from its notification. Billing
 * lifecycle calls are forwarded from onCreate, onStart, onResume, onDestroy and onActivityResult.
 * A panel's touch callbacks lock the drawer closed while a touch is down and unlock it on release.
 */
package ee.dalnorix.drararex.presentation.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.splashscreen.SplashScreen;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.billing.BillingProvider;
import app.billing.ReportsBilling;
import app.drawer.DrawerNavigator;
import app.format.FormatUtils;
import app.recording.RecordingDataHolder;
import app.drararex.shortcuts.RecordingShortcuts;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.service.RecordService;
import ee.dalnorix.drararex.presentation.view.widgets.PanelTouchCallback;

import javax.inject.Inject;

import drararex.db.DrararexDatabaseHelper;

/**
 * Handles the root level activity.
 * The drawer is used to navigate between sub-views.
 */
public class TopActivity extends BaseActivity
        implements PanelTouchCallback, HasAndroidInjector {

    /**
     * Copy of the saved instance state, held only during onCreate and set back to null once the
     * checked position has been read.
     */
    public Bundle savedState;
    /**
     * Created in onCreate only when null; an existing navigator is rebound to this activity
     * instead.
     */
    public DrawerNavigator drawer;
    @Inject
    public DispatchingAndroidInjector<Object> injector;

    /**
     * Shows the fragment with the given tag.
     *
     * @param id            tag of the fragment.
     * @param initArguments arguments for the fragment.
     */
    @Override
    public void navigateToFragment(final String id, final Bundle initArguments) {
        // Only the trips list tag is handled, by selecting drawer position 1 with the given
        // arguments. Any other id does nothing.
        if (id.equals("trips_list_fragment")) {
            drawer.setSelection(1, initArguments);
        }
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return injector;
    }

    @Override
    public void changeFragment(Fragment fragment, String tag) {
        // This prevents multiple requests for the same view
        Fragment current = getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment with the same tag that is present but not visible is still replaced.
        if (current != null && current.isVisible()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Add the fragment into the view in the correct container.
        transaction.setCustomAnimations(
                R.animator.fragment_in,
                R.animator.fragment_out,
                R.animator.fragment_in,
                R.animator.fragment_out);
        // Each of the enter, exit, pop-enter and pop-exit slots uses the same in/out animator
        // pair.
        transaction.replace(R.id.main_parent_body, fragment, tag);
        transaction.setReorderingAllowed(true)
                .commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing sees each result first, and only results it reports as unhandled reach the
        // default handling.
        if (!((ReportsBilling) BillingProvider.getBilling(this)).handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Closes the drawer or returns to the first view before leaving the activity.
     */
    @Override
    public void onBackPressed() {

        // First hide the keyboard
        hideKeyboard();

        // Back steps down one level at a time: it closes an open drawer, then returns to position
        // 0 from any other position, and leaves the activity only when already at position 0.
        if (drawer.isDrawerOpen()) {
            // Close the drawer
            drawer.closeDrawer();
        } else if (drawer.getCheckedItemPosition() > 0) {
            // Show the default view.
            drawer.setSelection(0, null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawer.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Install the splash screen
        SplashScreen.installSplashScreen(this);

        // The splash screen is installed before this call because the splash screen library
        // requires it to come first.
        super.onCreate(savedInstanceState);

        FormatUtils.resetFormatters();

        // A launcher MAIN intent that arrives while this activity is not the task root finishes it
        // at once, so the existing task is shown instead of a second root screen. Other intents
        // carry on normally.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
                Log.w("Drararex", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
        }

        // Content is laid out under the status bar, and stable insets are kept when system bars
        // change.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(R.color.clr_background_grey);

        setContentView(R.layout.activity_main);

        toolbar = (Toolbar) findViewById(R.id.id_toolbar);

        coordinatorLayout = findViewById(R.id.main_parent_body);
        setTitle(R.string.str_title_trips_main);

        ViewGroup viewGroup = findViewById(R.id.main_parent_view);
        viewGroup.requestTransparentRegion(viewGroup);

        // Only a fresh start selects position 0 here; a restored start keeps the fragments the
        // system recreates.
        if (savedInstanceState != null) {
            savedState = new Bundle(savedInstanceState);
        }

        if (drawer == null) {
            drawer = new DrawerNavigator(this);
            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        } else {
            // This recreates any existing fragments
            drawer.setActivity(this);
        }
        if (savedState == null) {
            drawer.setSelection(0, null);
        }

        // Defaults to 0. For example, a saved "checked_item" of 2 gives setInitialPosition(2)
        // before onPostCreate runs.
        int initialPosition = 0;
        if (savedState != null) {
            initialPosition = savedState.getInt("checked_item", 0);
            savedState = null;
        }
        drawer.setInitialPosition(initialPosition);
        drawer.onPostCreate();

        // Setup the app shortcuts.
        RecordingShortcuts.resetShortcuts(this, RecordingDataHolder
                .getInstance().getData().getState());

        ((ReportsBilling) BillingProvider.getBilling(this)).onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((ReportsBilling) BillingProvider.getBilling(this)).onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Check if we need to stop track recording.
        if (intent != null && intent.hasCategory("ee.dalnorix.trip.ACTION_STOPPED_FROM_NOTIFICATION")) {

            // Go back to the first view.
            if (drawer != null && drawer.getCheckedItemPosition() > 0) {
                // Both the initial position and the selection are reset, so the first view is
                // shown and kept.
                drawer.setInitialPosition(0);
                drawer.setSelection(0, null);
            }

            // Stop the recording.
            Intent serviceIntent =
                    new Intent(getApplicationContext(), RecordService.class);
            // Started as a foreground service with the stop action. Starting it this way obliges
            // RecordService to call startForeground promptly.
            serviceIntent.setAction("ee.dalnorix.trip.ACTION_STOP_FROM_NOTIFICATION");
            ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The drawer toggle gets the first chance at each item; home is only treated as back when
        // the drawer did not handle it.
        if (drawer.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called when the activity has become visible.
     */
    @Override
    public void onResume() {
        super.onResume();

        ((ReportsBilling) BillingProvider.getBilling(this)).onResume();
    }

    /**
     * Called to retrieve per-instance state from an activity before being killed
     * so that the state can be restored in {@link #onCreate(Bundle)} or
     * {@link #onRestoreInstanceState(Bundle)} (the Bundle populated by this method
     * will be passed to both).
     *
     * @param outState Bundle in which to place your saved state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back in onCreate to restore the drawer position.
        outState.putInt("checked_item", drawer.getCheckedItemPosition());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        ((ReportsBilling) BillingProvider.getBilling(this)).onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The shared database helper is closed every time this activity stops.
        DrararexDatabaseHelper.getInstance(getApplicationContext()).close();
    }

    @Override
    public void onTouchDown() {
        // Locked closed while a panel touch is in progress, so a drag on the panel cannot open the
        // drawer.
        drawer.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onTouchUp() {
        // Released when the touch ends, so the drawer can be swiped open again.
        drawer.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

}
