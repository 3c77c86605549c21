package com.utilities.adapter;

import android.content.Context;
import android.view.View;

/**
 * A row of an AdapterGeneric: it carries its data and builds its own view.
 */
public interface Item {

    Object getData();

    void setData(Object data);

    View getView(View convertView, Context context);
}
