package com.ixvera.koreansocial.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description 列表项长按回调: the row's holder, its adapter position and the pressed view
 */
public interface OnItemLongClickListener {
    void onItemLongClick(RecyclerView.ViewHolder holder, int position, View v);
}
