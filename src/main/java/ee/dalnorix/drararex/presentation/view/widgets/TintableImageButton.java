/*
 * Image button that keeps a ColorStateList and re-applies the colour for its current drawable
 * state as a colour filter whenever that state changes.
 */
package ee.dalnorix.drararex.presentation.view.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/** Image button tinted from a color state list.
 */
public class TintableImageButton extends AppCompatImageButton
{
    public ColorStateList tint;
    
    public TintableImageButton(Context context)
    {
        super(context);
    }
    
    public TintableImageButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public TintableImageButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
    
    @Override
    public void drawableStateChanged()
    {
        super.drawableStateChanged();
        // A list that is not stateful was already applied once by setColorFilter and needs no
        // update.
        if(tint != null && tint.isStateful())
            setColorFilter(tint.getColorForState(getDrawableState(), 0));
    }
    
    public void setColorFilter(ColorStateList tint)
    {
        this.tint = tint;
        // tint must be non-null. 0, a fully transparent colour, is used when no state in the list
        // matches.
        super.setColorFilter(tint.getColorForState(getDrawableState(), 0));
    }
}
