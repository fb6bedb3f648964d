/*
 * Toggles focus on the clicked view: a focused view loses focus and an unfocused one requests it.
 * The type chosen at construction is stored, and each of its branches runs this same toggle.
 */
package app.velmetro;

import android.view.View;

public final class FocusToggleListener implements View.OnClickListener{
  public final int type;

  public FocusToggleListener(int type){
    this.type = type;
  }

  @Override
  public final void onClick(View v) {
    switch (type){
      case 0:{
        if (v.hasFocus()) {
          v.clearFocus();
        } else {
          v.requestFocus();
        }
        break;
      }
      case 1:{
        if (v.hasFocus()) {
          v.clearFocus();
        } else {
          v.requestFocus();
        }
        break;
      }
      default:{
        if (v.hasFocus()) {
          v.clearFocus();
        } else {
          v.requestFocus();
        }
      }
    }
  }
}
