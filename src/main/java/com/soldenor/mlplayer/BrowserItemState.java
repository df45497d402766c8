/*
 * Holds one browser item for the shared global object; it starts empty.
 */
package com.soldenor.mlplayer;

import com.soldenor.mlplayer.business.TBrowserItem;

public class BrowserItemState
{
  public TBrowserItem item;
  final CMGlobal global;

  public BrowserItemState(CMGlobal global)
  {
    this.global = global;
    this.item = null;
  }
}
