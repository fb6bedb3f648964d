package ee.dalnorix.drararex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import ee.dalnorix.drararex.presentation.view.SubActivity;
import ee.dalnorix.drararex.presentation.view.TopActivity;
import navigation.CarsNavigation;

/**
 * The README's start command, the host's part only: Robolectric starts DraraRexApp, then TopActivity.
 * -Dscreen=N picks drawer entry N through the drawer, -Dscreen=TAG opens SubActivity's screen TAG through
 * CarsNavigation. The window goes to target/start/screen.png, its visible texts to target/start/screen.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        String screen = System.getProperty("screen", "");
        TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
        Activity shown = top;
        if (screen.matches("\\d+")) {
            DrawerLayout drawer = top.findViewById(R.id.main_parent_view);
            NavigationView navigation = top.findViewById(R.id.id_nav_view);
            drawer.openDrawer(GravityCompat.START, false);
            navigation.getMenu().performIdentifierAction(navigation.getMenu().getItem(Integer.parseInt(screen)).getItemId(), 0);
            drawer.closeDrawer(GravityCompat.START, false);
            // The item's own close slides; Robolectric draws no frames, so end the slide here, before the re-layout below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            drawer.computeScroll();
        } else if (!screen.isEmpty()) {
            CarsNavigation.startSubActivity(top, screen, null, CarsNavigation.SUB_VIEW_PRESENTERS.get(screen));
            Intent next = shadowOf(top).getNextStartedActivity();
            shown = Robolectric.buildActivity(SubActivity.class, next).setup().get();
        }
        // A user waits a moment: the screens load their data in the background and fade it in.
        for (int i = 0; i < 100; i++) {
            LockSupport.parkNanos(20_000_000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }

        View window = shown.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(window, texts);
        Files.write(new File(dir, "screen.txt").toPath(), texts, StandardCharsets.UTF_8);
        System.out.println("Started " + shown.getClass().getSimpleName() + ": " + texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        // Only what is drawn: shown, not transparent, and within the window (a pager's other pages are not).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0 || at[0] >= 1080 || at[0] + view.getWidth() <= 0) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
