/*
 * Backs an endlessly looping banner of news items. Each cell shows a large image loaded by
 * Picasso, the title laid out as vertical HTML in a WebView, and a marker when the item has video.
 * getCount reports Integer.MAX_VALUE whenever the list is non-empty, and getItem and getView
 * reduce the position modulo the list size so that every position maps back to a real item.
 * getItemCount gives the true number of items, and setData replaces the held list in place.
 */
package com.vellafen.xinhuanews.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.vellafen.xinhuanews.R;
import com.vellafen.xinhuanews.bean.NewsBean;
import com.vellafen.xinhuanews.wedgit.mtext.MongolianConverter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图的适配器  循环播放图片
 */
public class FocusGalleryAdapter extends BaseAdapter {
    /**
     * Style sheet placed before every cell's HTML; it declares a font loaded from the app assets
     * and lays the title out in vertical left-to-right writing mode inside a half-transparent band
     * on the right.
     */
    private static final String CSS = "<style type='text/css'>@font-face {font-family: 'mw';"
            + " src: url('file:///android_asset/www/fonts/MongolianWhite.ttf')"
            + " format('truetype');}* { margin: 0px; padding: 0px; }body { margin: 0px;"
            + " padding: 0px; }.mgl { -webkit-text-orientation: sideways-right;"
            + " -webkit-writing-mode: vertical-lr; }.title {position: absolute;top: 0;"
            + "right: 0;background: rgba(0, 0, 0, 0.5);overflow: hidden;padding: 5px 10px;"
            + "text-align:center;height:98%;}.title a {display: block;width: 50px;"
            + "overflow: hidden;color: #fff;font-size: 21px;line-height: 25px;text-align:left;"
            + "text-align-last:left;font-family:mw;text-decoration: none;margin:0 auto;}"
            + "</style>";
    /**
     * The single @ is the placeholder that getView replaces with the converted title.
     */
    private static final String HTML = "<body><div class='mgl title'><a>@</a></div></body>";
    private Context context;
    /**
     * Scratch buffer that each getView call rebuilds; it belongs to the adapter, not to a single
     * cell.
     */
    StringBuffer sb = null;
    private List<NewsBean> dataList;

    public FocusGalleryAdapter(Context context, List<NewsBean> datalist) {
        this.context = context;
        this.dataList = datalist;
        if (this.dataList == null) {
            this.dataList = new ArrayList<>();
        }
    }

    /**
     * 填充新的数据
     *
     * @param datalist 列表
     */
    public void setData(List<NewsBean> datalist) {
        dataList.clear();
        dataList.addAll(datalist);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With one or more items the count is Integer.MAX_VALUE, so the banner can keep scrolling;
        // with no items it is 0.
        return dataList.size() > 0 ? Integer.MAX_VALUE : dataList.size();
    }

    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // The divisor falls back to 1 on an empty list so the modulo never divides by zero.
        // Example: with 3 items, position 7 gives 7 % 3 = 1, the second item.
        int i = dataList.size() > 0 ? dataList.size() : 1;
        return dataList.get(position % i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_focus_gallery, null);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.id_main_gallery_image);
            holder.webView = convertView.findViewById(R.id.id_main_gallery_text);
            holder.hasVedio = convertView.findViewById(R.id.id_main_news_has_video);
            // Transparent, so the WebView draws no opaque background of its own.
            holder.webView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
            holder.webView.getSettings().setDefaultTextEncodingName("utf-8");
            // Returning false leaves the long press unconsumed, so the WebView's default handling
            // still runs.
            holder.webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Same modulo mapping as getItem, but it divides by the raw size, so it depends on
        // getCount being 0 for an empty list.
        NewsBean newsBean = dataList.get(position % dataList.size());
        // The stored big-icon path is appended to a fixed host prefix; the default gallery image
        // shows while loading and on failure.
        Picasso.with(context)
                .load("http://news.example:8089/xhs" + newsBean.getNews_big_icon())
                .placeholder(R.mipmap.icon_default_gallery)
                .error(R.mipmap.icon_default_gallery)
                .into(holder.imageView);

        // The style goes first and the filled template follows, so the rules are in place before
        // the body they style.
        sb = new StringBuffer(CSS);
        String content = HTML
                .replace("@", MongolianConverter.convert(newsBean.getNews_title()));
        sb.append(content);
        // Loads the assembled page as UTF-8 HTML with no base URL and no history URL.
        holder.webView.loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8", null);
        String file = newsBean.getNews_small_icon();
        // Any occurrence of mp4 after the first character of the small-icon path, such as a .mp4
        // suffix, shows the video marker; a path that begins with mp4 does not.
        if (file.indexOf("mp4") > 0) {
            //有视频
            holder.hasVedio.setVisibility(View.VISIBLE);
        } else {
            holder.hasVedio.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {

        public ImageView imageView;
        public WebView webView;
        public ImageView hasVedio;
    }

}
