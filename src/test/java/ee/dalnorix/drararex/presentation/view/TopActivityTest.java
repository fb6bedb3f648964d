/*
 * Robolectric tests that drive TopActivity through start-up, every drawer entry, the back button,
 * screens opened in a SubActivity and a recreate. Each test builds its own activity, acts through
 * the drawer, back presses or CarsNavigation, and then checks the result with assertShown, which
 * requires a fragment found by its tag to also be visible. A drawer position is the index into
 * CarsNavigation.DRAWER_VIEW_TAGS, so positions 3 and 4 here name the cars and reasons lists.
 */
package ee.dalnorix.drararex.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import ee.dalnorix.drararex.AppTestCase;
import ee.dalnorix.drararex.DraraRexApp;
import ee.dalnorix.drararex.R;
import navigation.CarsNavigation;

public class TopActivityTest extends AppTestCase {

    @Test
    public void theAppStartsToTopActivityWithToolbarDrawerAndFirstScreen() {
        TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
        idle();

        assertTrue(RuntimeEnvironment.getApplication() instanceof DraraRexApp);
        assertNotNull(top.injector);
        assertEquals(top.getTitle(), ((Toolbar) top.findViewById(R.id.id_toolbar)).getTitle());
        assertFalse(top.drawer.isDrawerOpen());
        assertShown(top, "main_fragment");
    }

    @Test
    public void everyDrawerEntryOpensItsScreen() {
        TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();

        // The menu size is checked first because the loop below uses 9 both as the number of menu
        // rows and as the range of indexes into DRAWER_VIEW_TAGS.
        assertEquals(9, top.drawer.navigationView.getMenu().size());
        for (int i = 0; i < 9; i++) {
            openDrawerEntry(top, i);
            assertEquals(i, top.drawer.getCheckedItemPosition());
            assertShown(top, CarsNavigation.DRAWER_VIEW_TAGS[i]);
        }
    }

    @Test
    public void backClosesTheDrawerThenReturnsToTheFirstScreenThenLeaves() {
        TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
        // Position 3 is the cars list, which is the screen expected once the drawer has closed.
        openDrawerEntry(top, 3);

        top.drawer.getDrawerLayout().openDrawer(GravityCompat.START, false);
        // With the drawer open, the first back press has to close it and leave the current screen
        // in place.
        top.onBackPressed();
        // The close slides; Robolectric draws no frames, so run one (computeScroll) after the slide has ended.
        idleFor(1);
        top.drawer.getDrawerLayout().computeScroll();
        idle();
        assertFalse(top.drawer.isDrawerOpen());
        assertShown(top, "cars_list_fragment");

        // The second back press goes from the cars list to the first screen without finishing the
        // activity; only the third one finishes it.
        top.onBackPressed();
        idle();
        assertShown(top, "main_fragment");
        assertFalse(top.isFinishing());

        top.onBackPressed();
        assertTrue(top.isFinishing());
    }

    @Test
    public void subActivityOpensTheScreenNamedInItsIntent() {
        ActivityController<TopActivity> top = startApp();
        for (String tag : new String[]{"general_settings_fragment", "cars_editor_fragment", "trips_editor_fragment"}) {
            // The presenter comes from SUB_VIEW_PRESENTERS under the same tag, so every tag in the
            // array must have an entry there.
            CarsNavigation.startSubActivity(top.get(), tag, new Bundle(), CarsNavigation.SUB_VIEW_PRESENTERS.get(tag));
            ActivityController<SubActivity> sub = startNext(top, SubActivity.class);
            assertNotNull(sub.get().injector);
            assertShown(sub.get(), tag);
            // The screen under a SubActivity is paused, not stopped, so its observers still hear picks and saves.
            assertEquals(Lifecycle.State.STARTED, top.get().getLifecycle().getCurrentState());
            // The SubActivity is finished before the next tag, so the lifecycle check in the next
            // pass again sees top under one sub screen.
            finish(sub, top);
        }
    }

    @Test
    public void aRestartKeepsTheDrawerPosition() {
        ActivityController<TopActivity> controller = Robolectric.buildActivity(TopActivity.class).setup();
        openDrawerEntry(controller.get(), 4);

        // The controller is kept instead of only the activity, because recreate replaces the
        // activity and get() then returns the new one.
        controller.recreate();
        idle();

        assertEquals(4, controller.get().drawer.getCheckedItemPosition());
        assertShown(controller.get(), "reasons_list_fragment");
    }

    /**
     * The tag is used as the failure message, so a failing check names the screen that was not
     * found or not shown.
     */
    private static void assertShown(BaseActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        assertTrue(tag, fragment.isVisible());
    }
}
