/*
 * Shows a single image row inside the shared adapter and reports clicks with whatever object was
 * stored through setData. getView inflates or reuses the item_generic layout, binds its
 * SimpleDraweeView through ButterKnife and loads an image through Fresco, which the application
 * class initializes; the listener from setOnClickOnAd receives a null view and the stored object.
 */
package com.zenrevel.e180.accordsalud.item;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenrevel.e180.accordsalud.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.utilities.adapter.Item;
import com.utilities.listener.OnItemClickListenerPlus;

public class ItemGeneric implements Item, View.OnClickListener {
    private Context context;
    private ViewHolder holder;
    private LayoutInflater layoutInflater;
    private Object data;
    private OnItemClickListenerPlus onClickOnAd;

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public void setData(Object data) {
        // Any non-null object is accepted; null keeps the previous value.
        if (data != null) {
            this.data = data;
        }
    }

    @Override
    public View getView(View convertView, Context context) {
        this.context = context;
        if(layoutInflater == null){
            layoutInflater = (LayoutInflater.from(context));
        }

        // A recycled view is reused only when its tag is this class's ViewHolder; the image view
        // comes from ButterKnife binding.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = layoutInflater.inflate(R.layout.item_generic, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }



        // The image comes from one fixed address parsed on every call, not from data, so each row
        // built here shows the same picture.
        holder.ivItemImage.setImageURI(Uri.parse("http://www.blogcdn.com/es.autoblog.com/media/2012/08/2012-chevrolet-camaro-zl1-review.jpg"));

        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (onClickOnAd != null) {
            // data is still null here if setData was never called with a value.
            onClickOnAd.onClick(null, data);
        }
    }

    public class ViewHolder {

        @Bind(R.id.item_generic_image)
        SimpleDraweeView ivItemImage;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    public OnItemClickListenerPlus getOnClickOnAd() {
        return onClickOnAd;
    }

    public void setOnClickOnAd(OnItemClickListenerPlus onClickListener) {
        this.onClickOnAd = onClickListener;
    }
}
