package app.ui;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import ee.dalnorix.drararex.presentation.view.BaseActivity;

/**
 * Sizes and colours of the system bars, the toolbar and view margins.
 */
public abstract class LayoutUtils {

    /**
     * Sets one margin of the view, in pixels. Views without margin layout parameters are left as
     * they are.
     */
    public static void setMargin(View view, InsetSide side, int value) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            if (side == InsetSide.TOP) {
                margins.topMargin = value;
            }
            view.setLayoutParams(margins);
        }
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.setMargins(left, top, right, bottom);
            view.setLayoutParams(margins);
        }
    }

    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Height of the activity's screen in pixels.
     */
    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The theme's action bar size, in pixels.
     */
    public static int getToolbarHeight(BaseActivity activity) {
        TypedArray attributes = activity.getTheme().obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.actionBarSize});
        int height = attributes.getDimensionPixelSize(0, 0);
        attributes.recycle();
        return height;
    }

    /**
     * The system's status bar height, in pixels; 0 when the system names none.
     */
    public static int getStatusBarHeight(BaseActivity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static void setStatusBarColor(BaseActivity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * Gives the activity's toolbar the background colour and tints its title, icons and the menu's
     * icons with the foreground colour. A null menu leaves the menu icons as they are.
     */
    public static void colouriseToolbar(BaseActivity activity, int backgroundColorRes, int foregroundColorRes, Menu menu) {
        Toolbar toolbar = activity.toolbar;
        int foreground = ContextCompat.getColor(activity, foregroundColorRes);
        if (toolbar != null) {
            toolbar.setBackgroundColor(ContextCompat.getColor(activity, backgroundColorRes));
            toolbar.setTitleTextColor(foreground);
            toolbar.setSubtitleTextColor(foreground);
            tint(toolbar.getNavigationIcon(), foreground);
            tint(toolbar.getOverflowIcon(), foreground);
        }
        if (menu != null) {
            for (int i = 0; i < menu.size(); i++) {
                tint(menu.getItem(i).getIcon(), foreground);
            }
        }
    }

    private static void tint(Drawable drawable, int color) {
        if (drawable != null) {
            Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTintList(wrapped, ColorStateList.valueOf(color));
            DrawableCompat.setTintMode(wrapped, PorterDuff.Mode.SRC_IN);
        }
    }
}
