/*
 * SMS-button handler for type 2 contact detail rows: it marks the detail fragment's contact as
 * recent when both static fields are set, then opens SMS for the number stored in the button's
 * tag.
 */
package com.soldenor.mlplayer;

import android.view.View;

class SmsClickListener implements android.view.View.OnClickListener {
    final ContactDetailAdapter parent;

    SmsClickListener(ContactDetailAdapter parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        if ((CMContactDetailFragment.contacts != null) && (CMContactDetailFragment.contactItem != null))
            CMContactDetailFragment.contacts.addRecentContact(CMContactDetailFragment.contactItem);

        String num = (String) view.getTag();
        CMGlobal.getInstance().OpenSMSG(parent.fragment.getActivity(), num);
    }
}
