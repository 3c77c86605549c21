package com.utilities.listener;

import android.view.View;

/**
 * Click on a list row, handed the row's data.
 */
public interface OnItemClickListenerPlus {

    void onClick(View view, Object data);
}
