/*
 * Binds a list of contact phone numbers to dialog rows, each showing a number and its type text.
 * Rows are recycled: the first time a row is inflated, a ViewHolder that caches its two TextViews
 * is stored as the row's tag. When a row is reused, the holder is read back, so findViewById runs
 * once per inflated row instead of once per bind.
 */
package com.velrivel.draft.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Contact;

import java.util.List;

public class PhoneNumberArrayAdapter extends ArrayAdapter<Contact.PhoneNumber> {

    public PhoneNumberArrayAdapter(Context context, List<Contact.PhoneNumber> objects) {
        // getDropDownView is not overridden, so ArrayAdapter still uses this layout there.
        super(context, R.layout.dialog_contact_phone_number_item, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false so the parent's layout params apply while the list view adds
            // the row itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_contact_phone_number_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        Contact.PhoneNumber phoneNumber = getItem(position);
        holder.phoneNumber.setText(phoneNumber.phoneNumber);
        holder.type.setText(phoneNumber.type);

        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter; it lives as long as its row view.
     */
    private static class ViewHolder {

        final TextView phoneNumber;
        final TextView type;

        public ViewHolder(View v) {
            phoneNumber = (TextView) v.findViewById(R.id.contact_phone_number);
            type = (TextView) v.findViewById(R.id.contact_phone_type);
        }
    }
}
