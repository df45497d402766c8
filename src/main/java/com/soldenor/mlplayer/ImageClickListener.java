/*
 * Opens the head item the owning browser adapter marks as selected when a pager image is tapped.
 */
package com.soldenor.mlplayer;

import android.view.View;

import com.soldenor.mlplayer.business.TBrowserItem;

class ImageClickListener implements View.OnClickListener {

    final ImagePagerAdapter host;

    ImageClickListener(ImagePagerAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        TBrowserItem item = new TBrowserItem();
        // The item comes from host.host.selectedIndex, not from the tapped view, so whichever
        // index the outer adapter marks selected is opened.
        host.host.contentHandler.GetHeadItem(host.host.selectedIndex, item);
        String flag = item.GetFlag();
        // "course" items publish the handler and item to global browser data and push a
        // CourseTabFragment; other flags go through NavgateItem with -1. The inflater's context is
        // cast to BaseFragmentActivity.
        if (flag.equals("course")) {
            CMGlobal.getInstance().mBrowserUIData.contentHandler = host.host.contentHandler;
            CMGlobal.getInstance().mBrowserUIData.item = item;
            CourseTabFragment parent = CourseTabFragment.newInstance(-1, item.GetID(), item.GetModel());
            ((BaseFragmentActivity) host.host.inflater.getContext()).PushFragmentToDetails(parent);
        } else {
            CMGlobal.getInstance().NavgateItem(host.host.inflater.getContext(), item, -1);
        }
    }

}
