/*
 * Callback for a row's menu button, with the anchor view and the row position.
 */
package app.ui;

import android.view.View;

public interface MenuClickListener {

    void onMenuClick(View view, int position);
}
