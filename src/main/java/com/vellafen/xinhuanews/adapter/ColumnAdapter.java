/*
 * Shows each SubscribBean of the grid as a VerticalTextView holding its shaped name. getView
 * builds a black, centred view with 8 dp padding only when the grid offers no view to reuse, and
 * it sets the text on every call.
 */
package com.vellafen.xinhuanews.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.vellafen.xinhuanews.bean.SubscribBean;
import com.vellafen.xinhuanews.common.UIHelper;
import com.vellafen.xinhuanews.wedgit.VerticalTextView;
import com.vellafen.xinhuanews.wedgit.mtext.MongolianConverter;

import java.util.List;

/**
 * 栏目弹出列表的适配器: the grid's columns, each one vertical name. The first item, all news, has
 * no selection flag, so none is read here.
 */
public class ColumnAdapter extends ColumnsGridAdapter {
    private Context context;

    public ColumnAdapter(Context context, List<SubscribBean> dataList) {
        super(context, dataList);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes every recycled view came from this method, which keeps its colour,
        // gravity and padding, so only the text needs setting again.
        VerticalTextView textView = (VerticalTextView) convertView;
        if (textView == null) {
            textView = new VerticalTextView(context, null);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            // On a density of 2.0, dip2px gives 8 x 2 + 0.5 = 16.5, truncated to 16 px on each
            // side.
            int padding = UIHelper.dip2px(context, 8);
            textView.setPadding(padding, padding, padding, padding);
        }
        textView.setText(MongolianConverter.convert(((SubscribBean) getItem(position)).getNcmName()));
        return textView;
    }
}
