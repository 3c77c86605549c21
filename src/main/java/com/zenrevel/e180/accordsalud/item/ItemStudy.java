/*
 * Renders a study name, given as a String, in the item_study row and reports clicks with that
 * name. getView inflates or reuses the row, binds tvName through ButterKnife and sets the text;
 * onClick passes a null view and the name to the listener set through setOnClickOnStudy.
 */
package com.zenrevel.e180.accordsalud.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenrevel.e180.accordsalud.R;
import com.utilities.adapter.Item;
import com.utilities.listener.OnItemClickListenerPlus;

public class ItemStudy implements Item, View.OnClickListener {
    private Context context;
    private ViewHolder holder;
    private LayoutInflater layoutInflater;
    private String data;
    private OnItemClickListenerPlus onClickOnStudy;

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public void setData(Object data) {
        // Only Strings are accepted; null fails instanceof and so leaves the current name.
        if (data instanceof String) {
            this.data = (String) data;
        }
    }

    @Override
    public View getView(View convertView, Context context) {
        this.context = context;
        if(layoutInflater == null){
            layoutInflater = (LayoutInflater.from(context));
        }

        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = layoutInflater.inflate(R.layout.item_study, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // With no name set, the text is left as it is and this call attaches no click listener.
        if(data != null){
            holder.tvName.setText(data);

            convertView.setOnClickListener(this);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (onClickOnStudy != null) {
            // The listener must work from the name alone because the view argument is null.
            onClickOnStudy.onClick(null, data);
        }
    }

    public class ViewHolder {

        @Bind(R.id.item_study_name)
        TextView tvName;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    public OnItemClickListenerPlus getOnClickOnStudy() {
        return onClickOnStudy;
    }

    public void setOnClickOnStudy(OnItemClickListenerPlus onClickListener) {
        this.onClickOnStudy = onClickListener;
    }
}
