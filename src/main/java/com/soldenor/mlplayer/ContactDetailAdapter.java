/*
 * ArrayAdapter that draws each CMContactDetailItem of a contact detail fragment as a row with a
 * label, a number and action buttons. The item's type chooses the buttons, and the number goes
 * into each button's tag so the click listeners can read it back when the row is tapped.
 */
package com.soldenor.mlplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

class ContactDetailAdapter extends ArrayAdapter {
    private LayoutInflater inflater;

    final CMContactDetailFragment fragment;

    public ContactDetailAdapter(CMContactDetailFragment fragment1, Context context, int i) {
        super(context, i);
        fragment = fragment1;
        inflater = LayoutInflater.from(context);
        setNotifyOnChange(true);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        View view;
        TextView tvpos;
        TextView tvnum;
        Button sms;
        Button call;

        // The item is fetched through the fragment's adapter field, not through this adapter
        // directly.
        CMContactDetailFragment.CMContactDetailItem item = (CMContactDetailFragment.CMContactDetailItem) fragment.adapter.getItem(position);

        view = v;
        // A recycled row is reused as is; every field and button below is reset, so no state from
        // its earlier item remains.
        if (view == null)
            view = inflater.inflate(R.layout.contactdetail_num, parent, false);

        tvpos = (TextView) view.findViewById(R.id.tv_pos);
        tvnum = (TextView) view.findViewById(R.id.tv_num);
        sms = (Button) view.findViewById(R.id.btn_sms);
        call = (Button) view.findViewById(R.id.btn_call);
        tvpos.setText(item.title);
        tvnum.setText(item.number);
        // Type 1 shows only call, with SMS INVISIBLE so the layout keeps its space; type 2 shows
        // both; any other type hides both with GONE, collapsing their space.
        if (item.type == 1) {
            sms.setVisibility(View.INVISIBLE);
            call.setVisibility(View.VISIBLE);
            call.setTag(item.number);
            // A new listener is attached on each bind, and the tag is rewritten, so a recycled row
            // dials its current number.
            call.setOnClickListener(new CallClickListener(this));
        }
        else if (item.type == 2) {
            sms.setVisibility(View.VISIBLE);
            sms.setTag(item.number);
            sms.setOnClickListener(new SmsClickListener(this));
            call.setVisibility(View.VISIBLE);
            call.setTag(item.number);
            call.setOnClickListener(new CallClickListenerAlt(this));
        }
        else {
            sms.setVisibility(View.GONE);
            call.setVisibility(View.GONE);
        }
        return view;
    }
}
