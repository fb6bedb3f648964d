/*
 * Builds a horizontal row of image-button tabs and keeps it in step with a ViewPager2.
 * setViewPager registers the PageListener and calls notifyDataSetChanged, which adds one tab per
 * adapter item to tabsContainer, so child i always stands for page i. As the pager scrolls,
 * PageListener stores the position and fraction, scrolls the strip and invalidates it; onDraw then
 * paints the indicator, the underline and the dividers from those fields. A page change marks its
 * tab as selected, and a tap on a tab goes through TabClickListener to the pager. onDestroy
 * unregisters the listener.
 */
package ee.dalnorix.drararex.presentation.view.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.core.ResourceIds;

import ee.dalnorix.drararex.R;

/**
 * A row of icon tabs for a ViewPager2, one per page, with an indicator line under the current tab
 * that follows the pager's scrolling. The pager's adapter must be an IconTabProvider. A tap on a
 * tab shows its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The pager adapter's side: the icon of each page and the color state list that tints the
     * icons (selected tab against the others).
     */
    public interface IconTabProvider {
        /**
         * Called for each position from 0 to the item count minus one while the tabs are rebuilt.
         */
        int getPageIconResId(int position);

        /**
         * Asked again for every tab, and applied as that tab's image tint list.
         */
        int getColorTintResId();
    }

    /**
     * Holds the tabs in page order. onDraw, scrollToChild and updateTabSelection look up a tab by
     * its page position.
     */
    public final LinearLayout tabsContainer;
    public final PageListener pageListener = new PageListener();
    public final Paint rectPaint;
    public final Paint dividerPaint;
    /**
     * Stays null until setViewPager runs, but notifyDataSetChanged and tab clicks both use it.
     */
    public ViewPager2 pager;
    /**
     * Set to the adapter's item count on each rebuild. While it is 0, scrolling and drawing are
     * skipped because there is no child to read.
     */
    public int tabCount;
    public int currentPosition;
    /**
     * Fraction from 0 to 1 of the way from currentPosition toward the next page, as reported by
     * onPageScrolled.
     */
    public float currentPositionOffset;
    /**
     * Last x that scrollToChild scrolled to. Equal values are not scrolled again.
     */
    public int lastScrollX;

    public int indicatorColor = 0xFF666666;
    public int underlineColor = 0x1A000000;
    public int dividerColor = 0x1A000000;
    /**
     * When true, tabs get width 0 and weight 1, so they share the strip's width equally.
     */
    public boolean shouldExpand;
    /**
     * Pixels kept between the strip's left edge and a scrolled-to tab, so the tab before it stays
     * partly visible.
     */
    public int scrollOffset;
    public int indicatorHeight;
    public int underlineHeight;
    public int dividerPadding;
    public int dividerWidth;
    public int tabPadding;
    public int tabBackgroundResId;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the container when the tabs are narrower than the strip.
        // setWillNotDraw(false) is needed because a ViewGroup otherwise skips onDraw, and the
        // indicator would never be painted.
        setFillViewport(true);
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        // Defaults are given in dp and turned into pixels; each one can be overridden by the
        // matching attribute below.
        scrollOffset = dp(52);
        indicatorHeight = dp(8);
        underlineHeight = dp(2);
        dividerPadding = dp(12);
        tabPadding = dp(24);
        dividerWidth = dp(1);

        // The attributes are read through their pinned ids, in the order of the
        // PagerSlidingTabStrip styleable.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.tabAttrIds);
        indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);
        underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, underlineColor);
        dividerColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsDividerColor, dividerColor);
        dividerWidth = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsDividerWidth, dividerWidth);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
        underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, underlineHeight);
        dividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsDividerPadding, dividerPadding);
        tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, tabPadding);
        // 0 means no background resource; addIconTab then clears the tab's background.
        tabBackgroundResId = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground, 0);
        shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, false);
        scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsScrollOffset, scrollOffset);
        a.recycle();

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        // The stroke width is read once here, so a later change to dividerWidth does not reach the
        // paint.
        dividerPaint.setStrokeWidth(dividerWidth);
    }

    /**
     * Converts dp to pixels with the display density, then truncates. For example, at density 2.0,
     * dp(52) gives 104.
     */
    public final int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Builds the tabs from the pager's adapter and follows the pager from now on.
     */
    public void setViewPager(ViewPager2 pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // The callback is registered before the tabs are built, so scrolling is followed from the
        // first frame on.
        pager.registerOnPageChangeCallback(pageListener);
        notifyDataSetChanged();
    }

    /**
     * Stops following the pager.
     */
    public void onDestroy() {
        // Does nothing when setViewPager was never called.
        if (pager != null) {
            pager.unregisterOnPageChangeCallback(pageListener);
        }
    }

    /**
     * Drops all tabs and rebuilds them from the adapter. It needs pager to be set, and casting the
     * adapter throws ClassCastException unless it implements IconTabProvider.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        RecyclerView.Adapter adapter = pager.getAdapter();
        IconTabProvider provider = (IconTabProvider) adapter;
        tabCount = adapter.getItemCount();
        for (int i = 0; i < tabCount; i++) {
            addIconTab(i, provider.getPageIconResId(i), provider.getColorTintResId());
        }
        // Only the position is resynced here; currentPositionOffset keeps its last value until the
        // next scroll callback.
        currentPosition = pager.getCurrentItem();
        updateTabSelection(currentPosition);
    }

    public void addIconTab(final int position, int iconResId, int tintResId) {
        ImageButton tab = new ImageButton(getContext());
        tab.setImageResource(iconResId);
        tab.setImageTintList(ContextCompat.getColorStateList(getContext(), tintResId));
        tab.setFocusable(true);
        tab.setOnClickListener(new TabClickListener(this, position));
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        if (tabBackgroundResId != 0) {
            tab.setBackgroundResource(tabBackgroundResId);
        } else {
            tab.setBackground(null);
        }
        LinearLayout.LayoutParams params = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Inserting at index position needs tabs to be added in order 0, 1, 2… because an index
        // beyond the child count throws.
        tabsContainer.addView(tab, position, params);
    }

    /**
     * Marks the tab of the shown page as selected, which picks its color from the tint list.
     */
    public void updateTabSelection(int position) {
        for (int i = 0; i < tabCount; i++) {
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
    }

    /**
     * Scrolls so the tab's left edge plus offset lands scrollOffset pixels from the strip's left
     * edge. For example, tab 2 with left 300, offset 40 and scrollOffset 104 scrolls to 236. The
     * first tab at offset 0 skips the subtraction, so the strip rests at its start.
     */
    public void scrollToChild(int position, int offset) {
        if (tabCount == 0) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipped in the layout editor, and when no tabs exist, since currentTab would be null.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();

        // The indicator runs under the current tab and slides toward the next one while the
        // pager scrolls between them.
        rectPaint.setColor(indicatorColor);
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Linear blend between the two tabs' edges. For example, an offset of 0.25 with the
            // current left at 0 and the next left at 200 gives 50.
            lineLeft = currentPositionOffset * (nextTab.getLeft()) + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * (nextTab.getRight()) + (1f - currentPositionOffset) * lineRight;
        }
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

        // The underline spans the whole strip.
        rectPaint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // Dividers between the tabs.
        dividerPaint.setColor(dividerColor);
        // Draws one divider fewer than the tab count, at each tab's right edge except the last,
        // inset dividerPadding from the top and bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            float x = tab.getRight();
            canvas.drawLine(x, dividerPadding, x, height - dividerPadding, dividerPaint);
        }
    }

    /**
     * Follows the pager: the indicator moves with the scroll and the shown page's tab is selected.
     */
    public final class PageListener extends ViewPager2.OnPageChangeCallback {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (tabCount > 0) {
                // Turns the page fraction into pixels of the current tab's width. For example, 0.5
                // on a 160-pixel tab moves the scroll by 80.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            // Redraws so onDraw moves the indicator to the new offset.
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                // Once scrolling settles, the strip snaps to the settled page's tab with no
                // offset.
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            updateTabSelection(position);
        }
    }

    /**
     * Shows the tab's page when the tab is tapped.
     */
    public static final class TabClickListener implements View.OnClickListener {
        public final PagerSlidingTabStrip strip;
        public final int position;

        public TabClickListener(PagerSlidingTabStrip strip, int position) {
            this.strip = strip;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The one-argument setCurrentItem scrolls smoothly. PageListener then follows that
            // scroll like a swipe.
            strip.pager.setCurrentItem(position);
        }
    }
}
