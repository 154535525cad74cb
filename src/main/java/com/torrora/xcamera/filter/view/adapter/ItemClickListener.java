/*
 * Receives row taps from the adapters, either as a new selection or as a repeated tap on the
 * selected row.
 */
package com.torrora.xcamera.filter.view.adapter;

import filter.model.FilterItem;

public interface ItemClickListener {
    void onItemSelected(FilterItem filterItem,int position);
    void onItemReselected();//相同item点击时
}
