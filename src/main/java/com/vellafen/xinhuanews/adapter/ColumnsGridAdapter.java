/*
 * Feeds a grid of news columns, each drawn as a vertical text cell with a selected or unselected
 * background. The adapter keeps its own list, which setData empties and refills before asking the
 * grid to redraw. getView reuses cells through a ViewHolder kept in each view's tag, and passes
 * every column name through MongolianConverter before showing it.
 */
package com.vellafen.xinhuanews.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.vellafen.xinhuanews.R;
import com.vellafen.xinhuanews.bean.SubscribBean;
import com.vellafen.xinhuanews.common.UIHelper;
import com.vellafen.xinhuanews.wedgit.VerticalTextView;
import com.vellafen.xinhuanews.wedgit.mtext.MongolianConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 栏目网格适配器
 */
public class ColumnsGridAdapter extends BaseAdapter {
    private Context context;
    private List<SubscribBean> dataList;

    /**
     * A null list is replaced by an empty one, so getCount and setData never meet null.
     */
    public ColumnsGridAdapter(Context context, List<SubscribBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        if (this.dataList == null) {
            this.dataList = new ArrayList<>();
        }
    }

    /**
     * Clears and refills the held list in place instead of taking the caller's list, so a list
     * given to the constructor is emptied and refilled as well; addAll throws if datalist is null.
     */
    public void setData(List<SubscribBean> datalist) {
        dataList.clear();
        dataList.addAll(datalist);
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
        SubscribBean bean = dataList.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_column_grid, null);
            // Inflating with a null parent leaves the cell with no layout params from the XML
            // root, so a fixed 45 by 130 dp size is set here, converted to pixels by
            // UIHelper.dip2px.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(UIHelper.dip2px(context, 45), UIHelper.dip2px(context, 130));
            convertView.setLayoutParams(params);
            holder = new ViewHolder();
            holder.columnName = convertView.findViewById(R.id.id_grid_column_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The user-selected flag must be non-null, since comparing it with 1 unboxes it; only
        // exactly 1 gets the selected background and gray text, and any other value gets the plain
        // look.
        if (bean.getNcmIsUserSelected() == 1) {
            convertView.setBackgroundResource(R.drawable.shape_column_item_selected);
            holder.columnName.setTextColor(Color.GRAY);
        } else {
            convertView.setBackgroundResource(R.drawable.shape_column_item);
            holder.columnName.setTextColor(Color.BLACK);
        }
        String repickStr = MongolianConverter.convert(bean.getNcmName());
        // Below API 21 every zero-width joiner (U+200D) is removed from the converted text; the
        // character class holds just that one code point.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            String reg = "[\u200D-\u200D]";
            Pattern pat = Pattern.compile(reg);
            Matcher mat = pat.matcher(repickStr);
            repickStr = mat.replaceAll("");
        }

        holder.columnName.setText(repickStr);
        return convertView;
    }

    public class ViewHolder {

        public VerticalTextView columnName;


    }
}
