/*
 * Remembers one child of an AbsListView as a scroll reference: which child, its adapter position
 * and the y of one edge. anchorType picks the child (0 first, 1 and 2 middle, 3 last) and the edge
 * (bottom for 0 and 1, top for 2 and 3).
 */
package app.ui;

import android.view.View;
import android.widget.AbsListView;

public final class ListScrollAnchor {

    public final int anchorType;
    public View anchorView;
    public int anchorOffset;
    public int anchorPosition;

    public ListScrollAnchor(int anchorType) {
        this.anchorType = anchorType;
    }

    public final void recordAnchor(AbsListView listView) {
        // With no children, the previously stored values are kept unchanged.
        if (listView.getChildCount() > 0) {
            View anchorView = null;

            switch (anchorType) {
                case 0: {
                    anchorView = listView.getChildAt(0);

                    break;
                }
                case 1:
                case 2: {
                    // The middle child index rounds down: with 7 children it is 3, and with 1
                    // child it is 0.
                    anchorView = listView.getChildAt(listView.getChildCount() / 2);

                    break;
                }
                case 3: {
                    anchorView = listView.getChildAt(listView.getChildCount() - 1);

                    break;
                }
                default: {
                    // Do nothing for all other anchor types
                }
            }

            this.anchorView = anchorView;
            anchorOffset = (anchorType <= 1 ? anchorView.getBottom() : anchorView.getTop());
            // The stored position lets AnchoredScrollListener tell a recycled view apart from the
            // same row.
            anchorPosition = listView.getPositionForView(this.anchorView);
        }
    }
}
