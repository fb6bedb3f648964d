/*
 * Replaces each "[img src=NAME/]" in the shown text with an image span of the drawable resource
 * NAME. setText routes every new text through addImages and stores it as spannable, so the spans
 * are kept.
 */
package ee.dalnorix.drararex.presentation.view.widgets;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A TextView that shows "[img src=NAME/]" in its text as the drawable resource NAME, e.g. the
 * trend arrows of the fuellings list.
 */
public class TextViewWithImages extends TextView {

    /**
     * Brackets and slash are matched literally through \Q…\E. Group 1 is the name, made of
     * letters, digits and underscores; for example, "[img src=arrow_up/]" yields "arrow_up".
     */
    public static final Pattern IMAGE_REFERENCE = Pattern.compile("\\Q[img src=\\E([a-zA-Z0-9_]+?)\\Q/]\\E");

    public TextViewWithImages(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewWithImages(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        addImages(getContext(), spannable);
        // Forced to SPANNABLE whatever type was passed in, so the image spans are kept.
        super.setText(spannable, BufferType.SPANNABLE);
    }

    /**
     * Puts an image span over every image reference whose drawable exists.
     */
    public static void addImages(Context context, Spannable spannable) {
        Matcher matcher = IMAGE_REFERENCE.matcher(spannable);
        while (matcher.find()) {
            // Old image spans in the match are removed first, so a repeated pass does not stack
            // images.
            for (ImageSpan span : spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class)) {
                spannable.removeSpan(span);
            }
            String name = matcher.group(1);
            // getIdentifier returns 0 for an unknown name, and such a reference then stays visible
            // as plain text.
            int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (id != 0) {
                spannable.setSpan(new ImageSpan(context, id), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
