package com.vellafen.xinhuanews.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vellafen.xinhuanews.bean.SubscribBean;
import com.vellafen.xinhuanews.common.UIHelper;
import com.vellafen.xinhuanews.wedgit.VerticalTextView;
import com.vellafen.xinhuanews.wedgit.mtext.MongolianConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目弹出列表的适配器: one vertical name per column. The first item, all news, has no selection
 * flag, so none is read here.
 */
public class ColumnAdapter extends BaseAdapter {
    private Context context;
    private List<SubscribBean> dataList;

    public ColumnAdapter(Context context, List<SubscribBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        if (this.dataList == null) {
            this.dataList = new ArrayList<>();
        }
    }

    public void setData(List<SubscribBean> datalist) {
        dataList = datalist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VerticalTextView textView = (VerticalTextView) convertView;
        if (textView == null) {
            textView = new VerticalTextView(context, null);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            int padding = UIHelper.dip2px(context, 8);
            textView.setPadding(padding, padding, padding, padding);
        }
        textView.setText(MongolianConverter.convert(dataList.get(position).getNcmName()));
        return textView;
    }
}
