/*
 * Lets a view take in touches only while the activity's fragment back stack holds at least one
 * entry.
 */
package com.soldenor.mlplayer;

import android.view.MotionEvent;
import android.view.View;

class BackStackTouchListener
  implements View.OnTouchListener
{
  final CMFlashUI activity;

  BackStackTouchListener(CMFlashUI activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    // Returning true consumes the event, so the view's own touch handling is skipped while any
    // fragment is stacked; with an empty stack the touch passes through.
    return this.activity.getSupportFragmentManager().getBackStackEntryCount() > 0;
  }
}
