/*
 * Shows already paid installments as read-only rows in the same list_item_fees layout that the fee
 * details list uses. A row is inflated once per position, with the amount and symbol views hidden
 * and the term name enlarged. Every bind then fills in the term name, amount, id and status and
 * paints one fixed background colour, whatever the status. No click handling is attached, so the
 * list only displays what it is given.
 */
package edu.dorlatra.lps.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import edu.dorlatra.lps.R;
import edu.dorlatra.lps.conts.ServerApi;
import edu.dorlatra.lps.model.InstallmentDetailPaid;

import java.util.List;

public class Fees_Paid_Adapter extends ArrayAdapter<InstallmentDetailPaid> {

    List<InstallmentDetailPaid> fee_detail_helpers;
    Context context;
    private LayoutInflater inflater;
int paymentprocess=0;

    public Fees_Paid_Adapter(Context context, int resource, List<InstallmentDetailPaid> objects) {
        super(context, resource, objects);
        this.context = context;
        this.fee_detail_helpers = objects;

    }


    /**
     * One view type per position, as in the fee details adapter, and at least one for an empty list.
     */
    @Override
    public int getViewTypeCount() {
        return Math.max(1, getCount());
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own type, so a row inflated for position 3 is reused only for
        // position 3.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        final InstallmentDetailPaid item = getItem(position);


        final View view;
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Hiding the amount and symbol and setting the text size happen only at inflation. That is
        // enough because no later bind shows those views again or changes the size.
        if (convertView == null) {

            view = inflater.inflate(R.layout.list_item_fees, null);
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + ServerApi.FONTBOLD);

            viewHolder = new ViewHolder();
            viewHolder.text_installment = view.findViewById(R.id.text_installment);
            viewHolder.text_status = view.findViewById(R.id.text_status);
            viewHolder.text_fees_value = view.findViewById(R.id.text_fees_value);
            viewHolder.text_fees_Id = view.findViewById(R.id.text_fees_Id);
            viewHolder.layout_backbround = view.findViewById(R.id.layout_backbround);
            viewHolder.text_symbol = view.findViewById(R.id.text_symbol);
            viewHolder.text_installment.setTypeface(typeface);
            viewHolder.text_status.setTypeface(typeface);
            viewHolder.text_fees_value.setTypeface(typeface);
            viewHolder.text_fees_value.setVisibility(View.GONE);
            viewHolder.text_symbol.setVisibility(View.GONE);
            // With one argument, setTextSize takes scaled pixels, so 16 follows the user's font
            // scale.
            viewHolder.text_installment.setTextSize(16);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.text_installment.setText(item.getPayment_Term_Name());
        // Bound even though the view was hidden at inflation, so the amount is never visible in
        // this list.
        viewHolder.text_fees_value.setText(item.getPayment_Amount_With_Fine_Consession());
        viewHolder.text_fees_Id.setText(item.getM_Fee_Meta_Data_Id());
        viewHolder.text_status.setText(item.getPayment_status());
        // One colour for every paid row. Unlike the fee details list, the status text does not
        // choose it.
        viewHolder.layout_backbround.setBackgroundColor(Color.parseColor("#689F38"));

        return view;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Only the five text views and layout_backbround are looked up. The other fields stay null.
     */
    private class ViewHolder {
        Button button_subject;
        ImageView imagedownload;
        Button view_file;
        TextView text_installment, text_status, text_fees_value, text_fees_Id;
        LinearLayout layout_backbround;
        TextView text_symbol;
    }
}
