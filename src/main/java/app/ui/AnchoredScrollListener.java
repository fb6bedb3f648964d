/*
 * Keeps a header view and its shadow sliding with an AbsListView as the list scrolls, clamped
 * between fully shown and fully hidden. Four ListScrollAnchor objects each remember one child
 * view, its adapter position and the y of one of its edges. onScroll takes the first anchor whose
 * view still shows the same position, measures how far that edge moved, and adds the difference to
 * the header's translation. onScrollStateChanged re-records every anchor when a touch scroll or
 * fling starts, so the first onScroll has a baseline. The header and list belong to the
 * BaseLogsFragment that the ForwardingCallback holds as its target.
 */
package app.ui;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import app.velmetro.ForwardingCallback;
import ee.dalnorix.drararex.presentation.view.BaseLogsFragment;

public final class AnchoredScrollListener implements OnScrollListener {

    public final ForwardingCallback listener;

    /**
     * Types 0 and 1 track a child's bottom edge and types 2 and 3 its top edge, spread over first,
     * middle and last children, so a delta can still be found when one anchor's view has been
     * recycled or scrolled away.
     */
    public final ListScrollAnchor[] anchors = {new ListScrollAnchor(0),
            new ListScrollAnchor(1), new ListScrollAnchor(2),
            new ListScrollAnchor(3)};

    public AnchoredScrollListener(ForwardingCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        ListScrollAnchor[] anchors = this.anchors;
        // After one anchor has produced a delta, the later anchors are only re-recorded, so the
        // header moves at most once per scroll event.
        boolean foundAnchorFlag = false;

        for (ListScrollAnchor anchor : anchors) {
            if (foundAnchorFlag) {
                anchor.recordAnchor(view);

                continue;
            }

            // The anchor counts only if its view is still attached to this list and still shows
            // the recorded position; a recycled view would give a meaningless offset.
            boolean isValidAnchor =
                    (anchor.anchorView != null) && (anchor.anchorView.getParent() == view)
                    && (view.getPositionForView(anchor.anchorView) == anchor.anchorPosition);

            if (isValidAnchor) {
                foundAnchorFlag = true;

                if (listener != null) {
                    int currentOffset = anchor.anchorType <= 1
                            ? anchor.anchorView.getBottom()
                            : anchor.anchorView.getTop();
                    // Example: the anchor's bottom was 300 and is now 260, so offsetDiff is -40
                    // and a header at 0 moves to -40, sliding up with the content.
                    int offsetDiff = currentOffset - anchor.anchorOffset;

                    // Moves the header and its shadow with the list, within [-headerHeight, 0]
                    BaseLogsFragment fragment = (BaseLogsFragment) ((ForwardingCallback) listener).target;
                    View parent = (View) fragment.expandableList.getParent();
                    View header = fragment.headerHolder.header;
                    int headerHeight = header.getHeight();
                    float translation = header.getTranslationY() + offsetDiff;
                    // When the list is shorter than its parent, the header is pinned at 0 and
                    // never hides.
                    if (fragment.expandableList.getHeight() < parent.getHeight()) {
                        fragment.headerHolder.header.setTranslationY(0.0F);
                        fragment.headerHolder.shadow.setTranslationY(0.0F);
                    } else {
                        // Example: headerHeight 120, translation -150 is clamped to -120 (fully
                        // hidden), and translation 10 is clamped to 0 (fully shown).
                        float minTranslation = -headerHeight;
                        if (translation < minTranslation) {
                            translation = minTranslation;
                        } else if (translation > 0.0F) {
                            translation = 0.0F;
                        }
                        // Skips redundant setTranslationY calls when clamping left the value
                        // unchanged, such as scrolling further while already fully hidden.
                        if (header.getTranslationY() != translation) {
                            header.setTranslationY(translation);
                            fragment.headerHolder.shadow.setTranslationY(translation);
                        }
                    }
                }

                // Re-recording here makes the next delta relative to this frame rather than to the
                // original baseline, so offsets are not counted twice.
                anchor.recordAnchor(view);
            } else {
                // A null view marks the anchor as unusable until the next recordAnchor call.
                anchor.anchorView = null;
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // SCROLL_STATE_IDLE is ignored; anchors are captured only as the user starts dragging or a
        // fling begins.
        if ((scrollState == OnScrollListener.SCROLL_STATE_FLING) ||
                (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)) {
            for (ListScrollAnchor anchor : anchors) {
                anchor.recordAnchor(view);
            }
        }
    }
}
