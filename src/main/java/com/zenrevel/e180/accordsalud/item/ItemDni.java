/*
 * Supplies one row of a document-type spinner: it holds a numeric type and a display name given at
 * construction and shows the name in the item_dni_spinner layout. It carries no adapter data, so
 * getData returns null and setData does nothing; callers read the chosen type through getDocType.
 */
package com.zenrevel.e180.accordsalud.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenrevel.e180.accordsalud.R;
import com.utilities.adapter.Item;

public class ItemDni implements Item {

    private ViewHolder holder;
    private int documentType;
    private String documentName;

    public ItemDni(int documentType, String documentName) {
        this.documentName = documentName;
        this.documentType = documentType;
    }

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public void setData(Object data) {

    }

    /**
     * Get document type.
     * @return int
     */
    public int getDocType() {
        return documentType;
    }

    @Override
    public View getView(View convertView, Context context) {

        // Recycled views are kept only when tagged with this class's ViewHolder, so rows built
        // from other layouts are not reused here.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_dni_spinner, null);

            holder = new ViewHolder();
            holder.tvDni = (TextView) convertView.findViewById(R.id.tv_dni_spinner);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The name is set on every call, so a recycled row always shows this item's document name.
        holder.tvDni.setText(documentName);

        return convertView;
    }

    public class ViewHolder {
        TextView tvDni;
    }

}
