/*
 * Holds the current browser item for the shared global object; it starts empty.
 */
package com.soldenor.mlplayer;

import com.soldenor.mlplayer.business.TBrowserItem;

public class CurrentItemState
{
  public TBrowserItem item;
  final CMGlobal global;

  public CurrentItemState(CMGlobal global)
  {
    this.global = global;
    this.item = null;
  }
}
