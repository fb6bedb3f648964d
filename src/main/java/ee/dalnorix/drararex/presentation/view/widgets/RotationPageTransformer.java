package ee.dalnorix.drararex.presentation.view.widgets;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Pager transition that turns the card over in place: the current page rotates away around its
 * vertical axis and the next one rotates in; only the half facing the viewer is shown.
 */
public class RotationPageTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        // keep both pages on the same spot so the turn happens in place
        page.setTranslationX(-position * page.getWidth());
        page.setCameraDistance(page.getWidth() * 20f);
        if (position <= -0.5f || position >= 0.5f) {
            page.setAlpha(0f);
        } else {
            page.setAlpha(1f);
        }
        page.setRotationY(position * -180f);
    }
}
