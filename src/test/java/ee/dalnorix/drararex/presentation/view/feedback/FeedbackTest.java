/*
 * Exercises the feedback screen's send and rate buttons by reading the intents they start, and the
 * rate prompt by seeding the rater preferences before the trips list opens. The prompt appears
 * once settings.rater holds an event_count of RateTask.EVENTS_BEFORE_PROMPT. Each answer leaves
 * its own mark in those preferences and logs a RATING event. After a dismissal the same count no
 * longer brings the prompt back.
 */
package ee.dalnorix.drararex.presentation.view.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Patterns;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.rater.RateTask;
import ee.dalnorix.drararex.AppTestCase;
import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.TopActivity;
import ee.dalnorix.drararex.presentation.view.reports.ReportsTest;

/**
 * The feedback screen (drawer entry 8): send and rate; and the rate prompt that the trips list offers once enough
 * trips were counted, with its three answers and their analytics events.
 */
public class FeedbackTest extends AppTestCase {

    @Test
    public void sendWritesAMailToTheFeedbackAddressWithTheVersionInItsSubject() throws Exception {
        ActivityController<TopActivity> top = startApp();
        openDrawerEntry(top.get(), 8);
        top.get().findViewById(R.id.id_feedback_send_btn).performClick();

        // The started intent carries the mail intent in EXTRA_INTENT, as a chooser intent does.
        Intent mail = shadowOf(top.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String to = context.getString(R.string.str_feedback_to);
        String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        String subject = context.getString(R.string.str_feedback_subject, version);
        assertTrue(to, Patterns.EMAIL_ADDRESS.matcher(to).matches());
        assertTrue(subject, subject.contains(version));
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The subject is URI-encoded in the query after the mailto address.
        assertEquals(Uri.parse("mailto:" + to + "?subject=" + Uri.encode(subject)), mail.getData());
    }

    @Test
    public void rateOpensTheStorePageInTheStoreAppOrElseInTheBrowser() {
        ActivityController<TopActivity> top = startApp();
        openDrawerEntry(top.get(), 8);
        top.get().findViewById(R.id.id_rate_btn).performClick();
        // Before activity checks are switched on, Robolectric records the market link even though
        // no activity handles it.
        assertEquals(Uri.parse("market://details?id=" + context.getPackageName()), shadowOf(top.get()).getNextStartedActivity().getData());

        // No store app: only a browser answers.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(new ComponentName("browser", "Browser"));
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(new ComponentName("browser", "Browser"), web);
        // From here on Robolectric only starts intents that resolve. The market link now fails and
        // the rating falls back to the https store page that the browser accepts.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        top.get().findViewById(R.id.id_rate_btn).performClick();
        assertEquals("https", shadowOf(top.get()).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void theRatePromptsAnswersRateLaterAndNeverAreKept() {
        SharedPreferences rater = context.getSharedPreferences("settings.rater", 0);

        answerThePrompt(rater, DialogInterface.BUTTON_POSITIVE);
        assertTrue(rater.getBoolean("rate_clicked", false));
        assertEquals(Uri.parse("market://details?id=" + context.getPackageName()),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
        ReportsTest.assertLogged("RATING", "RATE");

        // Cleared so that rate_clicked cannot affect the answers that follow.
        rater.edit().clear().commit();
        answerThePrompt(rater, DialogInterface.BUTTON_NEUTRAL);
        // The -1 default tells a stored 0 apart from a missing key, so this shows that rate later
        // resets the count.
        assertEquals(0, rater.getLong("event_count", -1));
        ReportsTest.assertLogged("RATING", "RATE_LATER");

        answerThePrompt(rater, DialogInterface.BUTTON_NEGATIVE);
        // The preferences were not cleared after rate later, so this flag comes from the negative
        // answer alone.
        assertTrue(rater.getBoolean("dismissed_clicked", false));
        ReportsTest.assertLogged("RATING", "RATE_DISMISSED");

        // Once dismissed, enough trips no longer bring the prompt back.
        ShadowDialog.reset();
        // The count is set again so that only the dismissed flag can hold the prompt back.
        rater.edit().putLong("event_count", RateTask.EVENTS_BEFORE_PROMPT).commit();
        ActivityController<TopActivity> top = startApp();
        openDrawerEntry(top.get(), 1);
        // Gives the trips list two idle seconds to offer the prompt before checking that none
        // appeared.
        idleFor(2);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Counts enough trips, opens the trips list, waits for the prompt that it offers and taps {@code button}. */
    private static void answerThePrompt(SharedPreferences rater, int button) {
        rater.edit().putLong("event_count", RateTask.EVENTS_BEFORE_PROMPT).commit();
        // Reset drops a dialog from an earlier round, so only a prompt shown now is found.
        ShadowDialog.reset();
        ActivityController<TopActivity> top = startApp();
        openDrawerEntry(top.get(), 1);
        // Polls, idling one second per round, until an appcompat AlertDialog is showing.
        waitUntil(() -> {
            idleFor(1);
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof AlertDialog && dialog.isShowing();
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Lets the button's handlers run before the caller reads the preferences and logged
        // events.
        idle();
    }
}
