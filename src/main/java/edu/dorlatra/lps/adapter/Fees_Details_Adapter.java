/*
 * Binds a list of InstallmentDetail rows to the fee row layout and lets the user mark installments
 * for payment by tapping them. Each row shows the term name, amount, id and a status text, and the
 * status also picks the row colour. A tap toggles the status between "Add to Pay\n+" and "Added",
 * but only in order: an earlier installment must already be added and a later one must not be. An
 * accepted tap swaps a new InstallmentDetail into the list at that position. Every tap, accepted
 * or refused, then refreshes the list and tells the registered customButtonListener the position,
 * the current item and an outcome code: 1 added, 0 removed, 2 refused.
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
import android.widget.Toast;

import edu.dorlatra.lps.R;
import edu.dorlatra.lps.conts.ServerApi;
import edu.dorlatra.lps.model.InstallmentDetail;

import java.util.List;

public class Fees_Details_Adapter extends ArrayAdapter<InstallmentDetail> {

    /**
     * The same list handed to the constructor. The click handler replaces its elements in place,
     * and getItem reads the replacement back because the adapter was built on this list.
     */
    List<InstallmentDetail> fee_detail_helpers;
    Context context;
    private LayoutInflater inflater;
    /**
     * Optional. When it is null, taps still change the list but nothing is told about them.
     */
    customButtonListener customListnerAdd;
    /**
     * Outcome of the latest tap, kept between taps: 1 when an installment became Added, 0 when it
     * went back to "Add to Pay\n+", 2 when the order rule refused it. A tap whose status matches
     * neither text changes nothing and reports the value left by the previous tap.
     */
    int paymentprocess = 0;

    public Fees_Details_Adapter(Context context, int resource, List<InstallmentDetail> objects) {
        super(context, resource, objects);
        this.context = context;
        this.fee_detail_helpers = objects;
    }

    /**
     * Taps made before this is called are not reported, and a second call replaces the first
     * listener.
     */
    public void setCustomButtonListner(customButtonListener listener) {
        this.customListnerAdd = listener;
    }

    /**
     * Each position gets its own view type, so a recycled row only comes back to the same
     * position. The last and middle branches of the click handler read the status from the row's
     * TextView, and this keeps that text tied to one installment. An empty list still has the one
     * type that a ListView needs.
     */
    @Override
    public int getViewTypeCount() {
        return Math.max(1, getCount());
    }

    /**
     * Returns the position itself, so the types run from 0 to getCount()-1 and stay within the
     * count above.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Fees_Details_Adapter.ViewHolder viewHolder;

        final InstallmentDetail item = getItem(position);


        final View view;
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A row is inflated only when the ListView has nothing of this position's type to recycle.
        // The typeface is loaded from assets and applied once here, and the holder is stored as
        // the view's tag so that a recycled row skips the findViewById lookups.
        if (convertView == null) {

            view = inflater.inflate(R.layout.list_item_fees, null);
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + ServerApi.FONTBOLD);

            viewHolder = new Fees_Details_Adapter.ViewHolder();
            viewHolder.text_installment = view.findViewById(R.id.text_installment);
            viewHolder.text_status = view.findViewById(R.id.text_status);
            viewHolder.text_fees_value = view.findViewById(R.id.text_fees_value);
            viewHolder.text_fees_Id = view.findViewById(R.id.text_fees_Id);
            viewHolder.layout_backbround = view.findViewById(R.id.layout_backbround);
            viewHolder.text_installment.setTypeface(typeface);
            viewHolder.text_status.setTypeface(typeface);
            viewHolder.text_fees_value.setTypeface(typeface);
            view.setTag(viewHolder);
        } else {
            // Because of the per-position view types, a recycled row here always comes from this
            // same position.
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        // text_status and the colour follow the installment's status, also on a row inflated anew.
        viewHolder.text_status.setText(item.getPayment_status());
        viewHolder.layout_backbround.setBackgroundColor(Color.parseColor(
                item.getPayment_status().equalsIgnoreCase("Added") ? "#2963DB" : "#D14439"));
        viewHolder.text_installment.setText(item.getPayment_Term_Name());
        viewHolder.text_fees_value.setText(item.getPayment_Amount_With_Fine_Consession());
        viewHolder.text_fees_Id.setText(item.getM_Fee_Meta_Data_Id());

        // A fresh listener is attached on every bind, so it captures this call's position and
        // viewHolder. The position decides which neighbours are checked.
        viewHolder.layout_backbround.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Installments are toggled in order: the previous one must be added
                // and the next one must not be added yet.
                if (position == 0) {
                    // With a single installment there is no neighbour to check. For example, a
                    // pending row becomes Added and reports 1, and a second tap puts it back and
                    // reports 0.
                    if (fee_detail_helpers.size()==1){
                        // The element is replaced, not edited. Only the term name, amount and id
                        // are copied over, together with the new status.
                        InstallmentDetail replacement = new InstallmentDetail();

                        // Statuses are compared ignoring case, and the pending text includes the
                        // newline and plus sign exactly as shown on the row.
                        if (fee_detail_helpers.get(position).getPayment_status().equalsIgnoreCase("Add to Pay\n+")) {
                            viewHolder.layout_backbround.setBackgroundColor(Color.parseColor("#2963DB"));
                            viewHolder.text_status.setText("Added");
                            replacement.setPayment_status("Added");
                            replacement.setPayment_Term_Name(fee_detail_helpers.get(position).getPayment_Term_Name());
                            replacement.setPayment_Amount_With_Fine_Consession(fee_detail_helpers.get(position).getPayment_Amount_With_Fine_Consession());
                            replacement.setM_Fee_Meta_Data_Id(fee_detail_helpers.get(position).getM_Fee_Meta_Data_Id());
                            fee_detail_helpers.set(position, replacement);
                            paymentprocess = 1;
                        } else if (fee_detail_helpers.get(position).getPayment_status().equalsIgnoreCase("Added")) {
                            viewHolder.layout_backbround.setBackgroundColor(Color.parseColor("#D14439"));
                            viewHolder.text_status.setText("Add to Pay\n+");
                            replacement.setPayment_status("Add to Pay\n+");
                            replacement.setPayment_Term_Name(fee_detail_helpers.get(position).getPayment_Term_Name());
                            replacement.setPayment_Amount_With_Fine_Consession(fee_detail_helpers.get(position).getPayment_Amount_With_Fine_Consession());
                            replacement.setM_Fee_Meta_Data_Id(fee_detail_helpers.get(position).getM_Fee_Meta_Data_Id());
                            fee_detail_helpers.set(position, replacement);
                            paymentprocess = 0;
                        }




                    }else {
                        // First of several rows: it may change only while the second row is not
                        // Added. For example, with A Added and B Added, tapping A shows the toast,
                        // leaves the list as it was and reports 2.
                        if (fee_detail_helpers.get(position + 1).getPayment_status().equalsIgnoreCase("Added")) {
                            Toast.makeText(context, "Not allowed for skip this installment," +
                                            "Please remove upcoming " + fee_detail_helpers.get(position + 1).getPayment_Term_Name(),
                                    Toast.LENGTH_SHORT).show();
                            paymentprocess = 2;
                        } else {
                            InstallmentDetail replacement = new InstallmentDetail();
                            if (fee_detail_helpers.get(position).getPayment_status().equalsIgnoreCase("Add to Pay\n+")) {
                                viewHolder.layout_backbround.setBackgroundColor(Color.parseColor("#2963DB"));
                                viewHolder.text_status.setText("Added");
                                replacement.setPayment_status("Added");
                                replacement.setPayment_Term_Name(fee_detail_helpers.get(position).getPayment_Term_Name());
                                replacement.setPayment_Amount_With_Fine_Consession(fee_detail_helpers.get(position).getPayment_Amount_With_Fine_Consession());
                                replacement.setM_Fee_Meta_Data_Id(fee_detail_helpers.get(position).getM_Fee_Meta_Data_Id());
                                fee_detail_helpers.set(position, replacement);
                                paymentprocess = 1;
                            } else if (fee_detail_helpers.get(position).getPayment_status().equalsIgnoreCase("Added")) {
                                viewHolder.layout_backbround.setBackgroundColor(Color.parseColor("#D14439"));
                                viewHolder.text_status.setText("Add to Pay\n+");
                                replacement.setPayment_status("Add to Pay\n+");
                                replacement.setPayment_Term_Name(fee_detail_helpers.get(position).getPayment_Term_Name());
                                replacement.setPayment_Amount_With_Fine_Consession(fee_detail_helpers.get(position).getPayment_Amount_With_Fine_Consession());
                                replacement.setM_Fee_Meta_Data_Id(fee_detail_helpers.get(position).getM_Fee_Meta_Data_Id());
                                fee_detail_helpers.set(position, replacement);
                                paymentprocess = 0;
                            }
                        }
                    }

                } else if (position + 1 == fee_detail_helpers.size()) {


                    // Last of two or more rows (position 0 was handled above): it may change only
                    // when the row before it is already Added, since nothing follows it. Here the
                    // status being toggled is read from the row's text, not from the list.
                    if (fee_detail_helpers.get(position - 1).getPayment_status().equalsIgnoreCase("Add to Pay\n+")) {
                        Toast.makeText(context, "You missed " + fee_detail_helpers.get(position - 1).getPayment_Term_Name() +
                                " Please pay last installment first.", Toast.LENGTH_SHORT).show();
                        // Refused: the row and the list stay as they were, but code 2 still
                        // reaches the listener after the refresh below.
                        paymentprocess = 2;
                    } else {
                        InstallmentDetail replacement = new InstallmentDetail();
                        if (viewHolder.text_status.getText().toString().equalsIgnoreCase("Add to Pay\n+")) {
                            viewHolder.layout_backbround.setBackgroundColor(Color.parseColor("#2963DB"));
                            viewHolder.text_status.setText("Added");

                            replacement.setPayment_status("Added");
                            replacement.setPayment_Term_Name(fee_detail_helpers.get(position).getPayment_Term_Name());
                            replacement.setPayment_Amount_With_Fine_Consession(fee_detail_helpers.get(position).getPayment_Amount_With_Fine_Consession());
                            replacement.setM_Fee_Meta_Data_Id(fee_detail_helpers.get(position).getM_Fee_Meta_Data_Id());
                            fee_detail_helpers.set(position, replacement);
                            paymentprocess = 1;
                        } else if (viewHolder.text_status.getText().toString().equalsIgnoreCase("Added")) {
                            viewHolder.layout_backbround.setBackgroundColor(Color.parseColor("#D14439"));
                            viewHolder.text_status.setText("Add to Pay\n+");
                            replacement.setPayment_status("Add to Pay\n+");
                            replacement.setPayment_Term_Name(fee_detail_helpers.get(position).getPayment_Term_Name());
                            replacement.setPayment_Amount_With_Fine_Consession(fee_detail_helpers.get(position).getPayment_Amount_With_Fine_Consession());
                            replacement.setM_Fee_Meta_Data_Id(fee_detail_helpers.get(position).getM_Fee_Meta_Data_Id());
                            fee_detail_helpers.set(position, replacement);
                            paymentprocess = 0;
                        }
                    }


                } else {
                    // Middle row: both neighbours are checked, the earlier one first. A row whose
                    // predecessor is pending therefore gets the "missed" message even if its
                    // successor is also Added.
                    int pre = position - 1;
                    int next = position + 1;
                    if (next == fee_detail_helpers.size()) {
                        next = fee_detail_helpers.size() - 1;
                    }
                    // Example: with A Added, B pending and C pending, tapping B passes both
                    // checks, turns B Added and reports 1. Tapping C before that is refused
                    // because B is still pending.
                    if (fee_detail_helpers.get(pre).getPayment_status().equalsIgnoreCase("Add to Pay\n+")) {
                        Toast.makeText(context, "You missed " + fee_detail_helpers.get(pre).getPayment_Term_Name() +
                                " Please pay last installment first.", Toast.LENGTH_SHORT).show();
                        paymentprocess = 2;
                    } else if (fee_detail_helpers.get(next).getPayment_status().equalsIgnoreCase("Added")) {
                        Toast.makeText(context, "Not allowed for skip this installment," +
                                        "Please remove upcoming " + fee_detail_helpers.get(next).getPayment_Term_Name(),
                                Toast.LENGTH_SHORT).show();
                        paymentprocess = 2;
                    } else {
                        InstallmentDetail replacement = new InstallmentDetail();
                        if (viewHolder.text_status.getText().toString().equalsIgnoreCase("Add to Pay\n+")) {
                            viewHolder.layout_backbround.setBackgroundColor(Color.parseColor("#2963DB"));
                            viewHolder.text_status.setText("Added");
                            replacement.setPayment_status("Added");
                            replacement.setPayment_Term_Name(fee_detail_helpers.get(position).getPayment_Term_Name());
                            replacement.setPayment_Amount_With_Fine_Consession(fee_detail_helpers.get(position).getPayment_Amount_With_Fine_Consession());
                            replacement.setM_Fee_Meta_Data_Id(fee_detail_helpers.get(position).getM_Fee_Meta_Data_Id());
                            fee_detail_helpers.set(position, replacement);
                            paymentprocess = 1;
                        } else if (viewHolder.text_status.getText().toString().equalsIgnoreCase("Added")) {
                            viewHolder.layout_backbround.setBackgroundColor(Color.parseColor("#D14439"));
                            viewHolder.text_status.setText("Add to Pay\n+");
                            replacement.setPayment_status("Add to Pay\n+");
                            replacement.setPayment_Term_Name(fee_detail_helpers.get(position).getPayment_Term_Name());
                            replacement.setPayment_Amount_With_Fine_Consession(fee_detail_helpers.get(position).getPayment_Amount_With_Fine_Consession());
                            replacement.setM_Fee_Meta_Data_Id(fee_detail_helpers.get(position).getM_Fee_Meta_Data_Id());
                            fee_detail_helpers.set(position, replacement);
                            paymentprocess = 0;
                        }
                    }
                }
                // Runs after refused taps too. The rebind then recolours every row from the list's
                // statuses.
                notifyDataSetChanged();

                // Reads the element back after any swap, so an accepted tap passes the replacement
                // and a refused one passes the unchanged item. This local hides the item captured
                // at bind time.
                InstallmentDetail item = getItem(position);
                if (customListnerAdd != null) {
                    customListnerAdd.onButtonClickListner(position, item, paymentprocess);
                }
            }
        });
        return view;
    }

    /**
     * Receives every tap. paymentprocess carries the 0, 1 or 2 outcome described on the field.
     */
    public interface customButtonListener {
        public void onButtonClickListner(int position, InstallmentDetail value, int paymentprocess);
    }

    /**
     * Every row reports id 0, so ids do not tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Filled once at inflation. getView only writes the four text views and layout_backbround, and
     * the other fields stay null.
     */
    private class ViewHolder {
        Button button_subject;
        TextView text_details;
        ImageView imagedownload;
        Button view_file;
        TextView text_installment, text_status, text_fees_value, text_fees_Id;
        LinearLayout layout_backbround;
    }
}
