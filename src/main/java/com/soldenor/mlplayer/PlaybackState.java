/*
 * Shared playback state: the content handler, item, path, name, search flag, type and status. Type
 * and status start at 0, and the references start null except searchFlag, which keeps Java's
 * default null.
 */
package com.soldenor.mlplayer;

import com.soldenor.mlplayer.business.CMContenthandler;
import com.soldenor.mlplayer.business.TBrowserItem;

public class PlaybackState
{
  public CMContenthandler contentHandler;
  public TBrowserItem item;
  public String name;
  public String path;
  public String searchFlag;
  public int status;
  final CMGlobal global;
  public int type;

  public PlaybackState(CMGlobal global)
  {
    this.global = global;
    this.path = null;
    this.name = null;
    this.type = 0;
    this.item = null;
    this.contentHandler = null;
    this.status = 0;
  }
}
