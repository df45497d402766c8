/*
 * Call-button handler for contact detail rows: it records the fragment's current contact as recent
 * when both static fields are set, then dials the number stored in the clicked button's tag.
 */
package com.soldenor.mlplayer;

import android.view.View;

class CallClickListener implements View.OnClickListener {
    final ContactDetailAdapter parent;

    CallClickListener(ContactDetailAdapter parent) {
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
