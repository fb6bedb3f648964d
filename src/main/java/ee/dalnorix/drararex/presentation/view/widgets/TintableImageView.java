/*
 * Image view with the same state-driven colour filter as TintableImageButton; it has no
 * constructor that takes only a context, so it is always created with attributes.
 */
package ee.dalnorix.drararex.presentation.view.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** Image view tinted from a color state list.
 */
public class TintableImageView extends AppCompatImageView
{
    public ColorStateList tint;
    
    public TintableImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
    
    @Override
    public void drawableStateChanged()
    {
        super.drawableStateChanged();
        // Each drawable state change, such as pressed or selected, picks the matching colour
        // again.
        if (tint != null && tint.isStateful())
            setColorFilter(tint.getColorForState(getDrawableState(), 0));
    }
    
    public void setColorFilter(ColorStateList tint)
    {
        this.tint = tint;
        // The colour is applied at once for the current state; tint must be non-null.
        super.setColorFilter(tint.getColorForState(getDrawableState(), 0));
    }
}
