/*
 * Holds the chosen browser item and whether a selection is active; it starts empty and unselected.
 */
package com.soldenor.mlplayer;

import com.soldenor.mlplayer.business.TBrowserItem;

public class SelectedItemState
{
  public TBrowserItem item;
  public boolean selected;
  final CMGlobal global;

  public SelectedItemState(CMGlobal global)
  {
    this.global = global;
    this.item = null;
    this.selected = false;
  }
}
