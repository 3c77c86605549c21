/*
 * Renders one PhoneNumber as a list row with a title, a number, an icon and a call button, styled
 * by the entry's red-color flag. getView inflates or reuses the item_phonenumber layout, whose
 * views ButterKnife binds into the ViewHolder, and a click on the row passes the view and the
 * PhoneNumber to the listener set through setOnClickOnItem.
 */
package com.zenrevel.e180.accordsalud.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenrevel.e180.accordsalud.R;
import com.zenrevel.e180.accordsalud.model.api.responses.PhoneNumber;
import com.utilities.adapter.Item;
import com.utilities.listener.OnItemClickListenerPlus;

public class ItemPhoneNumber implements Item, View.OnClickListener {

    private Context context;
    private ViewHolder holder;
    private LayoutInflater layoutInflater;
    private PhoneNumber data;
    private OnItemClickListenerPlus onClickOnItem;

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public void setData(Object data) {
        // Values that are not a PhoneNumber, including null, are ignored and the current entry is
        // kept.
        if (data != null && data instanceof PhoneNumber) {
            this.data = (PhoneNumber) data;
        }
    }

    @Override
    public View getView(View convertView, Context context) {
        this.context = context;
        if (layoutInflater == null) {
            layoutInflater = (LayoutInflater.from(context));
        }

        // A recycled view is reused only when its tag is this class's ViewHolder; otherwise a new
        // row is inflated and bound.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = layoutInflater.inflate(R.layout.item_phonenumber, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // data is dereferenced directly, so a PhoneNumber must be set before the first getView.
        holder.tvTitle.setText(data.getTitle());
        holder.tvNumber.setText(data.getNumber());
        // The red flag drives three things together: both texts turn red_emergency instead of
        // Black, and the call button shows; INVISIBLE keeps its space so rows line up whether or
        // not the button appears.
        holder.tvNumber.setTextColor(data.isRedColor() ? context.getResources().getColor(R.color.red_emergency) : context.getResources().getColor(R.color.Black));
        holder.tvTitle.setTextColor(data.isRedColor() ? context.getResources().getColor(R.color.red_emergency) : context.getResources().getColor(R.color.Black));
        holder.ivButton.setVisibility(data.isRedColor() ? View.VISIBLE : View.INVISIBLE);

        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (onClickOnItem != null) {
            onClickOnItem.onClick(v, data);
        }
    }

    public class ViewHolder {
        @Bind(R.id.emergency_24_hours_title)
        TextView tvTitle;
        @Bind(R.id.emergency_24_hours_icon)
        ImageView ivIcon;
        @Bind(R.id.emergency_24_hours_number)
        TextView tvNumber;
        @Bind(R.id.emergency_24_hours_btn_call)
        ImageView ivButton;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    public OnItemClickListenerPlus getOnClickOnItem() {
        return onClickOnItem;
    }

    public void setOnClickOnItem(OnItemClickListenerPlus onClickOnItem) {
        this.onClickOnItem = onClickOnItem;
    }
}
