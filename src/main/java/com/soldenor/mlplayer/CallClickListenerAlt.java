/*
 * Call handler bound to type 2 rows, which have both SMS and call buttons: it marks the detail
 * fragment's contact as recent when set, then dials the number held in the button's tag.
 */
package com.soldenor.mlplayer;

import android.view.View;

class CallClickListenerAlt implements android.view.View.OnClickListener {
    final ContactDetailAdapter parent;

    CallClickListenerAlt(ContactDetailAdapter parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        if ((CMContactDetailFragment.contacts != null) && (CMContactDetailFragment.contactItem != null))
            CMContactDetailFragment.contacts.addRecentContact(CMContactDetailFragment.contactItem);

        String num = (String) view.getTag();
        CMGlobal.getInstance().MakeCall(parent.fragment.getActivity(), num);
    }
}
