/*
 * Renders one Ticket as a list row by reusing the bill row layout and its view ids, showing the
 * ticket's external number and first expiration. A click hands the row view and the ticket to the
 * listener set through setOnClickOnTicket.
 */
package com.zenrevel.e180.accordsalud.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.model.Ticket;
import com.utilities.adapter.Item;
import com.utilities.listener.OnItemClickListenerPlus;

public class ItemTicket implements Item, View.OnClickListener {

    private Context context;
    private ViewHolder holder;
    private LayoutInflater layoutInflater;
    private Ticket data;
    private OnItemClickListenerPlus onClickOnTicket;

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public void setData(Object data) {
        // A Ticket replaces data; null and other types are ignored.
        if(data != null && data instanceof Ticket){
            this.data = (Ticket) data;
        }
    }

    @Override
    public View getView(View convertView, Context context) {
        this.context = context;
        if(layoutInflater == null){
            layoutInflater = (LayoutInflater.from(context));
        }

        // Because the layout is item_bill, the ids looked up here are the bill row's ids; a
        // recycled view is reused only when tagged with this class's ViewHolder, not with
        // ItemBill's.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = layoutInflater.inflate(R.layout.item_bill, null);
            holder = new ViewHolder();
            holder.tvId = (TextView) convertView.findViewById(R.id.item_bill_tv_id);
            holder.tvExpiration = (TextView) convertView.findViewById(R.id.item_bill_tv_expiration);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Unlike the bill row, the expiration line shows only the date text, with no labels or
        // amount, and data must already be set.
        holder.tvId.setText(data.getExtNumber());
        holder.tvExpiration.setText(data.getFirstExpiration());

        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if(onClickOnTicket != null) {
            onClickOnTicket.onClick(v, data);
        }
    }

    public class ViewHolder {
        TextView tvId;
        TextView tvExpiration;
    }

    public OnItemClickListenerPlus getOnClickOnTicket() {
        return onClickOnTicket;
    }

    public void setOnClickOnTicket(OnItemClickListenerPlus onClickOnTicket) {
        this.onClickOnTicket = onClickOnTicket;
    }
}
