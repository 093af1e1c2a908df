/*
 * Lists messages, each row showing the message text, its creation date and a "FROM- " line with
 * the sender. getCount and getItem are overridden to read the constructor's list directly. Rows
 * are inflated once with a shared font and then refilled from that list on every bind.
 */
package edu.dorlatra.lps.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import edu.dorlatra.lps.R;
import edu.dorlatra.lps.conts.ServerApiDetails;
import edu.dorlatra.lps.model.MessageData;

import java.util.List;

public class  Message_Adapter extends ArrayAdapter<MessageData> {
    List <MessageData> message_helpers;
    Context context;
    private LayoutInflater inflater;

    public Message_Adapter(Context context, int resource, List <MessageData> details) {
        super(context, resource, details);
        this.context = context;
        // Kept so that getCount and getItem can index the caller's list without going through the
        // superclass.
        this.message_helpers = details;
    }

    @Override
    public int getCount() {
        // Uses the size of the caller's list, so items the caller adds to that list are counted
        // the next time the ListView asks.
        return message_helpers.size();
    }

    @Override
    public MessageData getItem(int position) {
        // Indexes the same list. A position outside it makes List.get throw
        // IndexOutOfBoundsException.
        return message_helpers.get(position);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Message_Adapter.ViewHolder viewHolder;
        final MessageData item = getItem(position);
        final View view;
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The font is loaded from assets and applied only when a row is inflated. Recycled rows
        // keep it.
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_message, null);
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + ServerApiDetails.FONT);

            viewHolder = new Message_Adapter.ViewHolder();
            viewHolder.text_chatmsg2 = view.findViewById(R.id.text_chatmsg2);
            viewHolder.text_chatdate2 = view.findViewById(R.id.text_chatdate2);
            viewHolder.text_created = view.findViewById(R.id.text_created);
            viewHolder.text_chatmsg2.setTypeface(typeface);
            viewHolder.text_chatdate2.setTypeface(typeface);
            viewHolder.text_created.setTypeface(typeface);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (Message_Adapter.ViewHolder) view.getTag();
        }
        viewHolder.text_chatmsg2.setText(item.getMessage());
        viewHolder.text_chatdate2.setText(item.getCreatedDate());
        // The sender is joined to "FROM- " by string concatenation, so a null sender prints as
        // "null".
        viewHolder.text_created.setText("FROM- "+ item.getCreated_by());

        return view;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so an item's id changes when items are inserted above it.
        return position;
    }

    private class ViewHolder {
        TextView text_chatmsg2;
        TextView text_chatdate2,text_created;
    }


}
