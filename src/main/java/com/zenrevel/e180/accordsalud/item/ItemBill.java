/*
 * Renders one Bill as a list row for the shared Item adapter: getView inflates or reuses the
 * item_bill layout, fills an id line and a summary line, and makes the whole row clickable. A
 * click hands the row view and the bill to the listener set through setOnClickOnBill, if there is
 * one.
 */
package com.zenrevel.e180.accordsalud.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.model.Bill;
import com.utilities.adapter.Item;
import com.utilities.listener.OnItemClickListenerPlus;

public class ItemBill implements Item, View.OnClickListener {

    private Context context;
    private ViewHolder holder;
    private LayoutInflater layoutInflater;
    private Bill data;
    private OnItemClickListenerPlus onClickOnBill;

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public void setData(Object data) {
        // Anything that is not a Bill, including null, is ignored and the previous bill is kept.
        if(data != null && data instanceof Bill){
            this.data = (Bill) data;
        }
    }

    @Override
    public View getView(View convertView, Context context) {
        this.context = context;
        if(layoutInflater == null){
            layoutInflater = (LayoutInflater.from(context));
        }

        // A recycled view is reused only if its tag is this class's ViewHolder; otherwise a fresh
        // row is inflated and its two text views are cached in the tag.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = layoutInflater.inflate(R.layout.item_bill, null);
            holder = new ViewHolder();
            holder.tvId = (TextView) convertView.findViewById(R.id.item_bill_tv_id);
            holder.tvExpiration = (TextView) convertView.findViewById(R.id.item_bill_tv_expiration);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // data is read without a null check, so setData must have supplied a Bill before the first
        // call.
        holder.tvId.setText(data.getExtNumber());
        // Joins the first-expiration label, the date, the amount label and the amount into one
        // string, so any spacing between the parts comes only from the resource texts.
        holder.tvExpiration.setText(context.getString(R.string.bill_first_exp_2dots) + data.getFirstExpiration() + context.getString(R.string.bill_amount_2dots) + data.getAmount());

        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if(onClickOnBill != null) {
            onClickOnBill.onClick(v, data);
        }
    }

    public class ViewHolder {
        TextView tvId;
        TextView tvExpiration;
    }

    public OnItemClickListenerPlus getOnClickOnBill() {
        return onClickOnBill;
    }

    public void setOnClickOnBill(OnItemClickListenerPlus onClickOnBill) {
        this.onClickOnBill = onClickOnBill;
    }
}
