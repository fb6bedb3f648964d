package ee.dalnorix.drararex.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import ee.dalnorix.drararex.DraraRexApp;
import ee.dalnorix.drararex.R;
import navigation.CarsNavigation;

@RunWith(RobolectricTestRunner.class)
public class TopActivityTest {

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

        assertEquals(9, top.drawer.navigationView.getMenu().size());
        for (int i = 0; i < 9; i++) {
            select(top, i);
            assertEquals(i, top.drawer.getCheckedItemPosition());
            assertShown(top, CarsNavigation.DRAWER_VIEW_TAGS[i]);
        }
    }

    @Test
    public void backClosesTheDrawerThenReturnsToTheFirstScreenThenLeaves() {
        TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
        select(top, 3);

        top.drawer.getDrawerLayout().openDrawer(GravityCompat.START, false);
        top.onBackPressed();
        // The close slides; Robolectric draws no frames, so run one (computeScroll) after the slide has ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        top.drawer.getDrawerLayout().computeScroll();
        idle();
        assertFalse(top.drawer.isDrawerOpen());
        assertShown(top, "cars_list_fragment");

        top.onBackPressed();
        idle();
        assertShown(top, "main_fragment");
        assertFalse(top.isFinishing());

        top.onBackPressed();
        assertTrue(top.isFinishing());
    }

    @Test
    public void subActivityOpensTheScreenNamedInItsIntent() {
        TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
        for (String tag : new String[]{"general_settings_fragment", "cars_editor_fragment", "trips_editor_fragment"}) {
            CarsNavigation.startSubActivity(top, tag, new Bundle(), CarsNavigation.SUB_VIEW_PRESENTERS.get(tag));
            SubActivity sub = Robolectric.buildActivity(SubActivity.class, shadowOf(top).getNextStartedActivity()).setup().get();
            idle();
            assertNotNull(sub.injector);
            assertShown(sub, tag);
        }
    }

    @Test
    public void aRestartKeepsTheDrawerPosition() {
        ActivityController<TopActivity> controller = Robolectric.buildActivity(TopActivity.class).setup();
        select(controller.get(), 4);

        controller.recreate();
        idle();

        assertEquals(4, controller.get().drawer.getCheckedItemPosition());
        assertShown(controller.get(), "reasons_list_fragment");
    }

    /** Picks the drawer entry as a user does: open the drawer, tap the item, the drawer closes. */
    private static void select(TopActivity top, int position) {
        top.drawer.getDrawerLayout().openDrawer(GravityCompat.START, false);
        Menu menu = top.drawer.navigationView.getMenu();
        menu.performIdentifierAction(menu.getItem(position).getItemId(), 0);
        top.drawer.getDrawerLayout().closeDrawer(GravityCompat.START, false);
        idle();
    }

    private static void assertShown(BaseActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        assertTrue(tag, fragment.isVisible());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
