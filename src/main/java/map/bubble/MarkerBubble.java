/*
 * Builds map-marker icons. A bubble view inflated from a layout and backed by a BubbleDrawable is
 * measured at its natural size and drawn into a new bitmap. Style, color and content changes all
 * act on that one view, so each makeIcon call reflects whatever was set before it. The constructor
 * applies style 1, which falls to the default cases: white with the Dark text appearance. textView
 * follows the amu_text view inside the rotation layout and is null when replacement content lacks
 * one.
 */
package map.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.maps.android.ui.RotationLayout;

import ee.dalnorix.drararex.R;

public final class MarkerBubble {

    public final Context context;
    public final BubbleDrawable drawable;
    public final ViewGroup bubbleView;
    public final RotationLayout rotationLayout;
    public TextView textView;

    public MarkerBubble(Context _context) {
        context = _context;

        // One drawable is created per bubble and reused by every later color change.
        drawable = new BubbleDrawable(context);

        // Inflated without a parent, so no layout params from a parent apply. The first child must
        // be a RotationLayout, or the cast throws.
        bubbleView = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.amu_text_bubble, null);
        rotationLayout = (RotationLayout)bubbleView.getChildAt(0);

        // Looked up inside the rotation layout, which setContentView later empties, so the field
        // must be refreshed after any swap.
        textView = (TextView)rotationLayout.findViewById(R.id.amu_text);

        // Provide some defaults.
        setStyle(1);
    }

    public Bitmap makeIcon() {
        // UNSPECIFIED in both directions lets the view take its full desired size; a bubble that
        // wants 120×48 px yields a 120×48 bitmap.
        final int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        bubbleView.measure(measureSpec, measureSpec);

        int measuredWidth = bubbleView.getMeasuredWidth();
        int measuredHeight = bubbleView.getMeasuredHeight();

        // Layout must follow measure before drawing so children have positions. A view that
        // measures to 0 in either direction makes createBitmap throw.
        bubbleView.layout(0, 0, measuredWidth, measuredHeight);
        final Bitmap r = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
        // Cleared to transparent so the SRC_IN tint in BubbleDrawable fills only the mask shape.
        r.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(r);
        bubbleView.draw(canvas);
        return r;
    }

    public void setBackground(Drawable bubbleDrawable) {
        bubbleView.setBackgroundDrawable(bubbleDrawable);
        // A null background clears the padding as well; otherwise the drawable's padding becomes
        // the view's padding.
        if (bubbleDrawable != null) {
            Rect rect = new Rect();
            bubbleDrawable.getPadding(rect);
            bubbleView.setPadding(rect.left, rect.top, rect.right, rect.bottom);
        } else {
            bubbleView.setPadding(0, 0, 0, 0);
        }
    }

    public void setColor(int color) {
        // Updates the shared drawable, then reinstalls it so the view takes its current padding.
        drawable.setColor(color);
        setBackground(drawable);
    }

    public void setContentView(View contentView) {
        // The old content, including the default text view, is removed before the new view is
        // added.
        rotationLayout.removeAllViews();
        rotationLayout.addView(contentView);
        View view = rotationLayout.findViewById(R.id.amu_text);
        // Found again by id; setTextAppearance keeps working only when the new content contains a
        // TextView with id amu_text.
        textView = view instanceof TextView ? (TextView) view : null;
    }

    public void setStyle(int style) {
        // Both the color and the text appearance come from the same style number, with the color
        // applied first.
        setColor(getStyleColor(style));
        setTextAppearance(context, getStyleTextAppearance(style));
    }

    public void setTextAppearance(Context context, int resid) {
        // With no text view, appearance changes are silently dropped.
        if (textView != null) {
            textView.setTextAppearance(context, resid);
        }
    }

    // Styles 3 to 7 are red, blue, green, purple and orange; any other style is white.
    private int getStyleColor(int style) {
        switch (style) {
            case 3: return 0xFFCC0000;
            case 4: return 0xFF0099CC;
            case 5: return 0xFF669900;
            case 6: return 0xFF9933CC;
            case 7: return 0xFFFF8800;
            default: return 0xFFFFFFFF;
        }
    }

    private int getStyleTextAppearance(int style) {
        // The five colored styles get amu_Bubble_TextAppearance_Light, and every other style,
        // white included, gets amu_Bubble_TextAppearance_Dark.
        switch (style) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return R.style.amu_Bubble_TextAppearance_Light;
            default:
                return R.style.amu_Bubble_TextAppearance_Dark;
        }
    }
}
