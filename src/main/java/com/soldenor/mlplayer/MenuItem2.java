/*
 * Holds the data for one profile menu row. MenuAdapter hides the count badge when badge is an
 * empty string.
 */
package com.soldenor.mlplayer;

import android.view.View;

public class MenuItem2
{
  public int iconId;
  public String title;
  public String badge;    //数字显示框
  View.OnClickListener clickListener;
}
