/*
 * Runs the app's main screen: three tabs for a home page, a column grid and a user page, plus a
 * column popup, a date header and checks for a newer version and a pending question. The home tab
 * pairs a gallery that scrolls itself with a WebView news list, and the user tab switches between
 * weather, favorites and comments WebViews. AsyncTasks download gallery items, columns, news
 * pages, weather and question status, and park their results in fields such as currentNewsList and
 * weatherData. After that a javascript: call tells the page that data is ready, and the page reads
 * it back through the WebViewActionCallback bridge. Pages ask for data by calling loadData or
 * loadWeather, which post to LocalHandler so the tasks start on the main thread. columnId is
 * shared state: choosing a column in the popup sets it, and both the gallery and news list
 * requests include it.
 */
package com.vellafen.xinhuanews.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.vellafen.xinhuanews.R;
import com.vellafen.xinhuanews.adapter.ColumnAdapter;
import com.vellafen.xinhuanews.adapter.ColumnsGridAdapter;
import com.vellafen.xinhuanews.adapter.FocusGalleryAdapter;
import com.vellafen.xinhuanews.app.AppApplication;
import com.vellafen.xinhuanews.bean.CommentBean;
import com.vellafen.xinhuanews.bean.CommentManager;
import com.vellafen.xinhuanews.bean.NewsBean;
import com.vellafen.xinhuanews.bean.NewsBeanManager;
import com.vellafen.xinhuanews.bean.NewsContentBean;
import com.vellafen.xinhuanews.bean.SubscribBean;
import com.vellafen.xinhuanews.bean.SubscribBeanManager;
import com.vellafen.xinhuanews.bean.UserBean;
import com.vellafen.xinhuanews.common.XinhuaConstant;
import com.vellafen.xinhuanews.dao.UserDao;
import com.vellafen.xinhuanews.net.HttpDownloader;
import com.vellafen.xinhuanews.util.AlertUtil;
import com.vellafen.xinhuanews.util.JsonUtil;
import com.vellafen.xinhuanews.view.ProgressView;
import com.vellafen.xinhuanews.wedgit.HorizontalListView;
import com.vellafen.xinhuanews.wedgit.VerticalTextView;
import com.vellafen.xinhuanews.wedgit.mtext.MTextView;
import com.vellafen.xinhuanews.wedgit.mtext.MongolianConverter;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own header and user-tab views, and as the item listener for
 * the column popup list.
 */
public class MainActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{

    /**
     * Seven weekday labels indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) reads index 0
     * and Saturday (7) reads index 6; each is passed through MongolianConverter before display.
     */
    private static final String[] WEEKDAYS = {"\u1828\u1822\u182e\u180e\u1820","\u1832\u1820\u1838\u1820",
            "\u182e\u1822\u182c\u182e\u1820\u1837","\u182f\u183e\u182c\u1820\u182a\u1820",
            "\u182b\u1826\u1837\u182a\u1826","\u182a\u1820\u1830\u1820\u1829","\u182a\u1822\u182e\u182a\u1820"};
    private TabHost tabHost;
    private TabWidget tabWidget;
    private Gallery gallery;
    private VerticalTextView newsGroup;
    private PopupWindow columnListPopup;
    private HorizontalListView columnListView;
    private GridView columnsGridView;
    private FocusGalleryAdapter focusAdapter;
    private ColumnsGridAdapter columnsGridAdapter;
    private NewsBeanManager newsBeanManager;
    private CommentManager commentManager;
    private ColumnAdapter newsAdapter;
    /**
     * Page indicator dots for up to five gallery items; GetGalleryData hides the unused ones and
     * the gallery selection listener highlights one.
     */
    private ImageView dot0,dot1,dot2,dot3,dot4;
    private ImageView userTabWeather,userTabCollect,userTabComment;
    private WebView userTabContainerWeather,userTabContainerFavorite,userTabContainerComment;
    private ProgressBar userTabContainerLoadding;
    private VerticalTextView userName;
    private TextView dateTextView;
    private VerticalTextView weekTextView;
    private ImageView searchButton;

    /**
     * Makes sure the weather page is loaded and marked active only the first time the user tab is
     * shown.
     */
    private boolean weatherIsLoaded = false;
    /**
     * Message code that FocusScrollHandler sends to itself; it happens to equal AUTOSCROLLTIME,
     * but only this one is a message "what".
     */
    private static final int AUTOSCROLLMSG = 3000;
    /**
     * Delay in milliseconds between automatic gallery steps.
     */
    private static final int AUTOSCROLLTIME = 3000;
    private WebView horizontallNewsView;
    /**
     * Created on the main thread in onCreate, so messages posted from bridge calls run there and
     * can start AsyncTasks.
     */
    private LocalHandler handler = null;
    /**
     * Set in onResume once a stored user exists; while true, tapping the name or head icon no
     * longer opens the register screen.
     */
    private boolean registered = false;
    private UserDao userDao = null;
    private FocusScrollHandler focusScrollHandler;
    /**
     * Question id returned by CheckQuestion and passed on to QuestionActivity from the dialog.
     */
    private String questionId;
    /**
     * Set when CheckQuestion finishes, whatever the result, so later resumes do not ask the server
     * again.
     */
    private boolean checkedQuestion = false;
    /**
     * Page start index last requested by the news page through loadData; used as startIndex in
     * GetNewsListByPage.
     */
    int currentPageIndex = 0;
    /**
     * Rows of the most recently loaded news page; it starts empty, so getDataList returns "[]"
     * before any load.
     */
    JSONArray currentNewsList = new JSONArray();
    /**
     * Column filter added to the gallery and news list queries; it starts empty and is reset to
     * empty by the popup's first entry.
     */
    String columnId="";
    /**
     * Null until GetWeatherTask parses a response; it keeps its old value if a later download
     * fails.
     */
    JSONArray weatherData = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);

        // When offline, only a toast is shown; the layout is still built and the network tasks
        // below are skipped.
        if (!AppApplication.isNetworkConnected()) {
            AlertUtil.showToastNoNetworkM(MainActivity.this);
        }

        if(handler==null){
            handler = new LocalHandler();
        }

        // Must run before the tasks start, because their onPostExecute callbacks use focusAdapter,
        // the dots and the loading bars.
        initLayout();

        commentManager = new CommentManager(MainActivity.this);
        newsBeanManager = NewsBeanManager.getManager(this);

        // Gallery items, the column list and the version check are each fetched once per activity
        // creation, and only when a connection exists.
        if (AppApplication.isNetworkConnected()) {
            new GetGalleryData().execute();
            new GetColumnData().execute();
            checkVersion();
        }

        // Logs the push registration id for this device.
        Log.e("registration ","MY registration "+JPushInterface.getRegistrationID(this));
		// onResume reads the stored user through this DAO, and onResume always runs after
		// onCreate.
		userDao = new UserDao(this);

    }



    private void initLayout() {
        // One typeface from the assets is shared by every vertical text view built here.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/MongolianWhite.ttf");
        newsGroup = findViewById(R.id.id_news_group_text_view);
        newsGroup.setTypeface(tf);
        newsGroup.setText(MongolianConverter.convert("\u182e\u1821\u1833\u1821\u182d\u1821\n\u1830\u1822\u182d\u1824\u1837\u182c\u1820\u1822"));
        newsGroup.setOnClickListener(this);

        dateTextView = findViewById(R.id.id_main_top_date_text_view);
        weekTextView = findViewById(R.id.id_main_top_week_text_view);
        weekTextView.setTypeface(tf);

        searchButton = findViewById(R.id.search);
        searchButton.setOnClickListener(this);

        // Each tab indicator is inflated from the same layout; only the icon differs.
        LayoutInflater inflater = getLayoutInflater();
        View view1 = inflater.inflate(R.layout.item_main_tabhost, null);
        ((ImageView)view1.findViewById(R.id.tab_lable)).setImageResource(R.mipmap.tab_icon_home);
        View view2 = inflater.inflate(R.layout.item_main_tabhost, null);
        ((ImageView)view2.findViewById(R.id.tab_lable)).setImageResource(R.mipmap.tab_icon_group);
        View view3 = inflater.inflate(R.layout.item_main_tabhost, null);
        ((ImageView)view3.findViewById(R.id.tab_lable)).setImageResource(R.mipmap.tab_icon_my);

        tabHost = findViewById(R.id.id_main_tabhost);
        // setup() is required before addTab when the TabHost is looked up by id instead of hosted
        // by a TabActivity.
        tabHost.setup();
        tabWidget = tabHost.getTabWidget();
        tabHost.addTab(tabHost.newTabSpec("one")// TAB标示
                .setIndicator(view1)// TAB显示视图主体
                .setContent(R.id.id_main_tab_item_01));// TAB内容或布局
        tabHost.addTab(tabHost.newTabSpec("two") //TAB标示
                .setIndicator(view2) //TAB显示视图主体
                .setContent(R.id.id_main_tab_item_02));// TAB内容或布局
        tabHost.addTab(tabHost.newTabSpec("three") //TAB标示
                .setIndicator(view3)
                .setContent(R.id.id_main_tab_item_03));
        // updateTab is called directly because the change listener is only attached afterwards, so
        // the first tab's header setup and icons are applied here.
        tabHost.setCurrentTab(0);
        updateTab(tabHost);
        tabHost.setOnTabChangedListener(new TabChangedListener());


        gallery = findViewById(R.id.focusGallery);
        // Starts with no data; GetGalleryData fills it later.
        focusAdapter = new FocusGalleryAdapter(this,null);
        gallery.setAdapter(focusAdapter);
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, NewsContentActivity.class);
                // Opens the detail screen with the same "news_id" extra key that the bridge's
                // toNewsDetail uses.
                intent.putExtra("news_id", ((NewsBean) focusAdapter.getItem(position)).getNews_id());
                startActivity(intent);
            }
        });
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Positions are taken modulo getItemCount because the auto-scroll keeps
                // incrementing the selection past the last item. For example, with 4 items
                // position 9 gives 1 and lights dot1. Results above 4 fall to default and leave
                // the dots unchanged.
                switch (position % focusAdapter.getItemCount()) {
                    case 0:
                        dot0.setBackgroundResource(R.mipmap.dot_selected);
                        dot1.setBackgroundResource(R.mipmap.dot_unselected);
                        dot2.setBackgroundResource(R.mipmap.dot_unselected);
                        dot3.setBackgroundResource(R.mipmap.dot_unselected);
                        dot4.setBackgroundResource(R.mipmap.dot_unselected);
                        break;
                    case 1:
                        dot0.setBackgroundResource(R.mipmap.dot_unselected);
                        dot1.setBackgroundResource(R.mipmap.dot_selected);
                        dot2.setBackgroundResource(R.mipmap.dot_unselected);
                        dot3.setBackgroundResource(R.mipmap.dot_unselected);
                        dot4.setBackgroundResource(R.mipmap.dot_unselected);
                        break;
                    case 2:
                        dot0.setBackgroundResource(R.mipmap.dot_unselected);
                        dot1.setBackgroundResource(R.mipmap.dot_unselected);
                        dot2.setBackgroundResource(R.mipmap.dot_selected);
                        dot3.setBackgroundResource(R.mipmap.dot_unselected);
                        dot4.setBackgroundResource(R.mipmap.dot_unselected);
                        break;
                    case 3:
                        dot0.setBackgroundResource(R.mipmap.dot_unselected);
                        dot1.setBackgroundResource(R.mipmap.dot_unselected);
                        dot2.setBackgroundResource(R.mipmap.dot_unselected);
                        dot3.setBackgroundResource(R.mipmap.dot_selected);
                        dot4.setBackgroundResource(R.mipmap.dot_unselected);
                        break;
                    case 4:
                        dot0.setBackgroundResource(R.mipmap.dot_unselected);
                        dot1.setBackgroundResource(R.mipmap.dot_unselected);
                        dot2.setBackgroundResource(R.mipmap.dot_unselected);
                        dot3.setBackgroundResource(R.mipmap.dot_unselected);
                        dot4.setBackgroundResource(R.mipmap.dot_selected);
                        break;
                    default:
                        break;
                }

                // Every selection, manual or automatic, cancels the pending step and schedules a
                // new one, so one message is pending at a time and the next step comes 3000 ms
                // after the latest selection.
                focusScrollHandler.removeMessages(AUTOSCROLLMSG);
                focusScrollHandler.sendEmptyMessageDelayed(AUTOSCROLLMSG,AUTOSCROLLTIME);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // News list page: JavaScript on, UTF-8 text, cache and history cleared, and the bridge
        // attached under the name the page calls.
        horizontallNewsView = findViewById(R.id.news_list_web_view);
        WebSettings wSet = horizontallNewsView.getSettings();
        wSet.setJavaScriptEnabled(true);
        wSet.setDefaultTextEncodingName("UTF-8");
        horizontallNewsView.clearCache(true);
        horizontallNewsView.clearHistory();
        // Returning true consumes long presses, so the WebView's default long-press handling never
        // runs.
        horizontallNewsView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        horizontallNewsView.addJavascriptInterface(new WebViewActionCallback(), "JavaScriptInterface");
        // The dot fields below are assigned after the gallery listener is set; this is fine,
        // because the listener only fires once the gallery has data.
        horizontallNewsView.loadUrl("file:///android_asset/www/center.html");
        dot0 = findViewById(R.id.focusPointImage0);
        dot1 = findViewById(R.id.focusPointImage1);
        dot2 = findViewById(R.id.focusPointImage2);
        dot3 = findViewById(R.id.focusPointImage3);
        dot4 = findViewById(R.id.focusPointImage4);

        // The name and the head icon both lead to the registration branch of onClick.
        userName = findViewById(R.id.id_user_register_name);
        userName.setTypeface(tf);
        userName.setText(MongolianConverter.convert("\u182a\u1826\u1837\u1822\u1833\u182c\u1821\u182c\u1826"));
        userName.setOnClickListener(this);
        findViewById(R.id.id_user_head_icon).setOnClickListener(this);


        userTabWeather = findViewById(R.id.id_user_tab_weather);
        userTabWeather.setOnClickListener(this);
        userTabCollect = findViewById(R.id.id_user_tab_collect);
        userTabCollect.setOnClickListener(this);
        userTabComment = findViewById(R.id.id_user_tab_comment);
        userTabComment.setOnClickListener(this);

        // Set up like the news WebView, but it gets no URL until the user tab is first shown in
        // updateTab.
        userTabContainerWeather = findViewById(R.id.id_user_tab_container_weather);
        wSet = userTabContainerWeather.getSettings();
        wSet.setJavaScriptEnabled(true);
        wSet.setDefaultTextEncodingName("UTF-8");
        userTabContainerWeather.clearCache(true);
        userTabContainerWeather.clearHistory();
        userTabContainerWeather.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        userTabContainerWeather.addJavascriptInterface(new WebViewActionCallback(), "JavaScriptInterface");

        // This loading bar is shown and hidden by GetWeatherTask.
        userTabContainerLoadding = findViewById(R.id.id_user_tab_loading_bar);
        // The favorites and comments WebViews load their pages only when their user sub-tab is
        // clicked.
        userTabContainerFavorite = findViewById(R.id.id_user_tab_container_favorite);
        wSet = userTabContainerFavorite.getSettings();
        wSet.setJavaScriptEnabled(true);
        wSet.setDefaultTextEncodingName("UTF-8");
        userTabContainerFavorite.clearCache(true);
        userTabContainerFavorite.clearHistory();
        userTabContainerFavorite.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        userTabContainerFavorite.addJavascriptInterface(new WebViewActionCallback(), "JavaScriptInterface");

        userTabContainerComment = findViewById(R.id.id_user_tab_container_comment);
        wSet =  userTabContainerComment.getSettings();
        wSet.setJavaScriptEnabled(true);
        wSet.setDefaultTextEncodingName("UTF-8");
        userTabContainerComment.clearCache(true);
        userTabContainerComment.clearHistory();
        userTabContainerComment.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        userTabContainerComment.addJavascriptInterface(new WebViewActionCallback(), "JavaScriptInterface");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
            // The column label opens the column popup anchored below it.
            case R.id.id_news_group_text_view:
                showPopupWindow(v);
			    break;
            case R.id.search:
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
			// The head icon falls through to the same handling as the name.
			case R.id.id_user_head_icon:
            case R.id.id_user_register_name:
                if (AppApplication.isNetworkConnected()) {
                    // Already-registered users get no reaction here; the check uses the flag set
                    // in onResume.
                    if (!registered) {
                        Intent intent2 = new Intent(this, RegisterPageActivity.class);
                        startActivity(intent2);
                    }
                } else{
                    AlertUtil.showToastNoNetworkM(MainActivity.this);
                }
				break;
            // Only swaps the icons, the grey background of the selected sub-tab and the
            // visibility; the weather page is not reloaded.
            case R.id.id_user_tab_weather:
                userTabWeather.setImageResource(R.mipmap.icon_weather_active);
                userTabWeather.setBackgroundColor(Color.LTGRAY);
                userTabCollect.setImageResource(R.mipmap.icon_mycollect);
                userTabCollect.setBackgroundColor(Color.WHITE);
                userTabComment.setImageResource(R.mipmap.icon_comment);
                userTabComment.setBackgroundColor(Color.WHITE);

                userTabContainerWeather.setVisibility(View.VISIBLE);
                userTabContainerFavorite.setVisibility(View.GONE);
                userTabContainerComment.setVisibility(View.GONE);
                break;
            case R.id.id_user_tab_collect:
                userTabWeather.setImageResource(R.mipmap.icon_weather);
                userTabWeather.setBackgroundColor(Color.WHITE);
                userTabCollect.setImageResource(R.mipmap.icon_mycollect_active);
                userTabCollect.setBackgroundColor(Color.LTGRAY);
                userTabComment.setImageResource(R.mipmap.icon_comment);
                userTabComment.setBackgroundColor(Color.WHITE);
                userTabContainerWeather.setVisibility(View.GONE);
                userTabContainerFavorite.setVisibility(View.VISIBLE);
                userTabContainerComment.setVisibility(View.GONE);

                // Reloaded on every click so the page picks up current favorites through
                // loadFavorite.
                userTabContainerFavorite.loadUrl("file:///android_asset/www/favorite.html");
                break;
            case R.id.id_user_tab_comment:
                userTabWeather.setImageResource(R.mipmap.icon_weather);
                userTabWeather.setBackgroundColor(Color.WHITE);
                userTabCollect.setImageResource(R.mipmap.icon_mycollect);
                userTabCollect.setBackgroundColor(Color.WHITE);
                userTabComment.setImageResource(R.mipmap.icon_comment_active);
                userTabComment.setBackgroundColor(Color.LTGRAY);
                userTabContainerWeather.setVisibility(View.GONE);
                userTabContainerFavorite.setVisibility(View.GONE);
                userTabContainerComment.setVisibility(View.VISIBLE);

                // Reloaded on every click so the page picks up current comments through
                // loadComment.
                userTabContainerComment.loadUrl("file:///android_asset/www/myCommentList.html");
                break;
			default:
				break;
		}
	}

    private void showPopupWindow(View view) {
        // The popup, its list and its adapter are built once and reused; the list data is
        // refreshed on every show.
        if (columnListPopup == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_column_list, null);
            // The last argument makes the popup focusable, so it takes input while shown.
            columnListPopup = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
            columnListView = contentView.findViewById(R.id.id_column_list);
            columnListView.setOnItemClickListener(this);
            newsAdapter = new ColumnAdapter(this,null);
            columnListView.setAdapter(newsAdapter);
            columnListPopup.setTouchable(true);
            columnListPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_column_popup_view));
            columnListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
        SubscribBeanManager manager = SubscribBeanManager.getInstance(this);
        // Prepends an entry with an empty column id, so choosing it clears the column filter in
        // onItemClick. The list is fetched again on each show.
        List<SubscribBean> columnList = manager.getSelectedList();
        if (columnList!=null){
            SubscribBean index = new SubscribBean();
            index.setNcmId("");
            index.setNcmName("\u1830\u1822\u182d\u1824\u1837\u182c\u1820\u1822 \u182e\u1821\u1833\u1821\u182d\u1821");
            columnList.add(0,index);
            newsAdapter.setData(columnList);
        }
        columnListPopup.showAsDropDown(view);
    }

    private void updateTab(TabHost tabHost) {
        // Walks every tab indicator: the current tab gets its active icon and its own header
        // setup, and every other tab gets its normal icon.
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            ImageView tv = tabHost.getTabWidget().getChildAt(i).findViewById(R.id.tab_lable);
            if (tabHost.getCurrentTab() == i) {//选中
                switch (i){
                    case 0:
                        tv.setImageResource(R.mipmap.tab_icon_home_active);
                        findViewById(R.id.head_bar).setVisibility(View.VISIBLE);
                        newsGroup.setVisibility(View.VISIBLE);
                        searchButton.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        tv.setImageResource(R.mipmap.tab_icon_group_active);
                        // Final because the grid click listener created below uses it.
                        final SubscribBeanManager manager = SubscribBeanManager.getInstance(this);
                        findViewById(R.id.head_bar).setVisibility(View.VISIBLE);
                        newsGroup.setVisibility(View.GONE);
                        searchButton.setVisibility(View.GONE);
                        // The grid, its adapter and its listener are created the first time this
                        // tab is shown.
                        if (columnsGridView==null){
                            columnsGridView = findViewById(R.id.id_columns_grid_view);
                            columnsGridAdapter = new ColumnsGridAdapter(this,null);
                            columnsGridView.setAdapter(columnsGridAdapter);
                            columnsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    SubscribBean bean = (SubscribBean)parent.getItemAtPosition(position);
                                    // Toggles the column's selected state in the manager, then
                                    // reloads the full list so the grid shows the new state.
                                    manager.changeSelected(bean);
                                    List<SubscribBean> columnList = manager.getAllList();
                                    if (columnList!=null){
                                        columnsGridAdapter.setData(columnList);
                                    }
                                }
                            });
                        }
                        // Refreshes the grid from the manager each time the tab is shown, so
                        // columns loaded by GetColumnData appear.
                        List<SubscribBean> columnList = manager.getAllList();
                        if (columnList!=null){
                            columnsGridAdapter.setData(columnList);
                        }
                        break;
                    case 2:
                        tv.setImageResource(R.mipmap.tab_icon_my_active);
                        // The user tab hides the whole header bar, including the date and weekday.
                        findViewById(R.id.head_bar).setVisibility(View.GONE);
                        newsGroup.setVisibility(View.GONE);
                        searchButton.setVisibility(View.GONE);
                        // The weather page is loaded and the weather sub-tab marked active only
                        // once per activity instance.
                        if(!weatherIsLoaded){
                            userTabContainerWeather.loadUrl("file:///android_asset/www/tianqi.html");
                            userTabContainerWeather.setVisibility(View.VISIBLE);
                            userTabWeather.setImageResource(R.mipmap.icon_weather_active);
                            userTabWeather.setBackgroundColor(Color.LTGRAY);
                            weatherIsLoaded=true;
                        }
                        break;
                    default:
                        break;
                }
            } else {//不选中
                switch (i){
                    case 0:
                        tv.setImageResource(R.mipmap.tab_icon_home);
                        break;
                    case 1:
                        tv.setImageResource(R.mipmap.tab_icon_group);
                        break;
                    case 2:
                        tv.setImageResource(R.mipmap.tab_icon_my);
                        break;
                    default:
                        break;
                }
            }
        }
    }


	@Override
	protected void onResume() {
		super.onResume();
        // Date and weekday are recomputed on every resume, so they stay current when returning to
        // this screen later.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        dateTextView.setText(sf.format(date));

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); subtracting one gives an index from 0
        // to 6 into WEEKDAYS.
        weekTextView.setText(MongolianConverter.convert(WEEKDAYS[cal.get(Calendar.DAY_OF_WEEK)-1]));

		// The user is read on every resume, so a nickname saved by the register screen shows as
		// soon as the user returns.
		UserBean bean = userDao.getUser();
		if (userName != null && bean != null) {
			userName.setText(MongolianConverter.convert(bean.getNickName()));
			registered = true;

			// The question check runs only while checkedQuestion is false, and that flag is set
			// only when the task completes.
			if(!checkedQuestion){
                new CheckQuestion().execute(bean.getMobile());
            }
		}
	}

	@Override
	protected void onDestroy() {
		// Drops the pending auto-scroll message so the handler stops moving the gallery after
		// destruction; the handler is null until the first gallery load.
		if (focusScrollHandler != null) {
			focusScrollHandler.removeMessages(AUTOSCROLLMSG);
		}
		super.onDestroy();
	}

    private void showQuestionDialog() {
        if (AppApplication.isNetworkConnected()) {
            // The dialog is shown before setContentView on its window, so the custom layout
            // replaces the default dialog content.
            final AlertDialog questionDialog = new AlertDialog.Builder(this).create();
            questionDialog.show();
            questionDialog.getWindow().setContentView(R.layout.question_alert);
            final ImageButton goToToupiao = questionDialog.getWindow().findViewById(R.id.go_to_toupiao);
            final ImageButton notGoToToupiao = questionDialog.getWindow().findViewById(R.id.not_go_to_toupiao);
            final MTextView alertText = questionDialog.getWindow().findViewById(R.id.question_alert_m_text);
            alertText.setTextM(getResources().getString(R.string.question_alert_text_content));

            goToToupiao.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (AppApplication.isNetworkConnected()) {
                        Intent intent = new Intent(MainActivity.this, QuestionActivity.class);
                        // Passes the id stored by CheckQuestion to the question screen.
                        intent.putExtra("questionId", questionId);
                        startActivity(intent);
                    }else{
                        AlertUtil.showToastNoNetworkM(MainActivity.this);
                    }
                    // The dialog is dismissed whether or not the question screen could be opened.
                    questionDialog.dismiss();
                }
            });

            notGoToToupiao.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    questionDialog.dismiss();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Handles a choice in the column popup list; any exception is only printed, and the popup
        // then stays open.
        try {
            SubscribBean item = (SubscribBean)parent.getItemAtPosition(position);
            // The name is split on spaces and rebuilt in reverse order across two lines for the
            // vertical label. For example, "A B C" gives three parts and becomes "CB\nA". Names of
            // five or more parts match no case and leave the label empty.
            String[] tmp = item.getNcmName().split(" ");
            StringBuffer sb = new StringBuffer();
            switch (tmp.length){
                case 1:
                    sb.append(tmp[0]);
                    break;
                case 2:
                    sb.append(tmp[1]).append("\n").append(tmp[0]);
                    break;
                case 3:
                    sb.append(tmp[2]).append(tmp[1]).append("\n").append(tmp[0]);
                    break;
                case 4:
                    sb.append(tmp[3]).append(tmp[2]).append("\n").append(tmp[1]).append(tmp[0]);
                    break;
            }
            newsGroup.setText(MongolianConverter.convert(sb.toString()));
            // columnId is updated before GetGalleryData starts, so the new gallery request is
            // filtered by the chosen column.
            columnId = item.getNcmId();
            //重新加载
            if (AppApplication.isNetworkConnected()) {
                new GetGalleryData().execute();
                // Calls changeColumn in the news page; the page's own requests then run through
                // loadData with the new columnId.
                horizontallNewsView.loadUrl("javascript:changeColumn();");
            } else {
                AlertUtil.showToastNoNetworkM(MainActivity.this);
            }
            columnListPopup.dismiss();
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * 检查版本
     *
     */
    public void checkVersion()
    {
        try
        {
            PackageManager pm = getPackageManager();
            // Reads this app's own installed package to get its version code.
            PackageInfo pi = pm.getPackageInfo("com.vellafen.xinhuanews", 0);

            final long localVersion = pi.versionCode; // 获取本地APP版本

            AsyncHttpClient client = new AsyncHttpClient();
            // Fetches a plain text file holding the latest version code as a number.
            client.get("http://api.example:8089/xhs/apk/vertion.txt", new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Toast.makeText(MainActivity.this,R.string.msg_check_version_faild,Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    // stripToNull trims whitespace and returns null for blank text, so an empty
                    // reply does nothing.
                    String s = StringUtils.stripToNull(responseString);
                    if(s!=null&&!"".equals(s)) {
                        long serverVersion;
                        try {
                            // Non-numeric text is routed to onFailure, which shows the same toast
                            // as a failed request.
                            serverVersion = Integer.parseInt(s);
                        } catch (NumberFormatException e) {
                            onFailure(statusCode, headers, responseString, e);
                            return;
                        }
                        Log.e("Local Version is ", localVersion + "");
                        Log.e("Remote Version is ", serverVersion + "");

                        // Only a strictly greater server code starts the update screen. For
                        // example, local 5 and server 6 starts it, while an equal code does
                        // nothing.
                        if (localVersion < serverVersion) {
                            Intent intent = new Intent();
                            intent.setClass(MainActivity.this, ProgressView.class);
                            startActivity(intent);
                        }
                    }
                }
            });
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private class GetWeatherTask extends AsyncTask<String,Integer,String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading bar stays visible until onPostExecute, even when the download fails.
            userTabContainerLoadding.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try{
                String json = new HttpDownloader().download("http://api.example:8089/xhs/weather/getWeather.htm");
                // The shared field is written from the background thread; the page reads it later
                // through getWeatherList.
                weatherData =new JSONArray(json);

            }catch (Exception e){e.printStackTrace();}
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            userTabContainerLoadding.setVisibility(View.GONE);
            // Signals the weather page to call back for its data, after both success and failure.
            userTabContainerWeather.loadUrl("javascript:addItem();");
        }
    }

    private class GetNewsListByPage extends AsyncTask<String,Integer,String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // When offline, a toast is shown and the bar hidden again, but the task still runs.
            findViewById(R.id.change_my_type_loading_bar).setVisibility(View.VISIBLE);

            if (!AppApplication.isNetworkConnected()) {
                AlertUtil.showToastNoNetworkM(MainActivity.this);
                findViewById(R.id.change_my_type_loading_bar).setVisibility(View.GONE);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // tag=0 selects list news; the page start comes from the last loadData call, filtered
            // by the current columnId.
            return new HttpDownloader().download("http://api.example:8089/xhs/news/getNewsHome.htm?tag=0&startIndex=" + currentPageIndex+"&columnId="+columnId);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try{
                // The response must be an object with "rows", "totalPage" and "currentPage";
                // anything else, including a null result, falls to the catch.
                JSONObject myJsonObject = new JSONObject(result);
                currentNewsList = myJsonObject.getJSONArray("rows");
                // The page is told to read the new rows before paging is checked, so the last page
                // is still shown.
                horizontallNewsView.loadUrl("javascript:addItem();");

                String totalPage = myJsonObject.getString("totalPage");
                String currentPage = myJsonObject.getString("currentPage");
                int total =Integer.parseInt(totalPage);
                int current =Integer.parseInt(currentPage);
                // Once the current page reaches the total, the page is told to stop paging. For
                // example, totalPage "3" with currentPage "3" calls noNextPage.
                if(total<=current){
                    horizontallNewsView.loadUrl("javascript:noNextPage();");
                }
            }catch (Exception e){
                e.printStackTrace();
                // Every parse or format failure is reported with the no-network toast.
                AlertUtil.showToastNoNetworkM(MainActivity.this);
            }finally{
                // In the finally block, so the loading bar is hidden on both success and failure.
                findViewById(R.id.change_my_type_loading_bar).setVisibility(View.GONE);
            }
        }
    }

    private class FocusScrollHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Schedules the next step before advancing. setSelection then fires onItemSelected,
            // which removes this pending message and schedules it again, so the loop runs every
            // 3000 ms.
            focusScrollHandler.sendEmptyMessageDelayed(AUTOSCROLLMSG,AUTOSCROLLTIME);
            int index = gallery.getSelectedItemPosition();
            // Moves to the next position without wrapping; the selection listener reduces it
            // modulo the item count for the dots.
            gallery.setSelection(++index);

        }
    }

    private class GetGalleryData extends AsyncTask<Integer,Integer,String>{

        @Override
        protected void onPreExecute() {
            findViewById(R.id.focous_image_loading_bar).setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Integer... params) {
            // tag=1 selects the focus gallery items for the current column.
            return new HttpDownloader().download("http://api.example:8089/xhs/news/getNewsHome.htm?tag=1&columnId=" + columnId);
        }

        @Override
        protected void onPostExecute(String result) {
            List<NewsBean> beans = JsonUtil.getNewsBeans(result);
            focusAdapter.setData(beans);
            // Dots 1 to 4 are made visible again first, because a previous column may have hidden
            // some; dot0 is never hidden.
            for (View dot : new View[] { dot1, dot2, dot3, dot4 }) {
                dot.setVisibility(View.VISIBLE);
            }
            // Hides the dots past the item count. For example, 3 items hide dot3 and dot4. Five or
            // more items, or none, leave all five visible.
            if(beans.size()==4){
                dot4.setVisibility(View.GONE);
            }else if(beans.size()==3){
                dot4.setVisibility(View.GONE);
                dot3.setVisibility(View.GONE);
            }else if(beans.size()==2){
                dot4.setVisibility(View.GONE);
                dot3.setVisibility(View.GONE);
                dot2.setVisibility(View.GONE);
            }else if(beans.size()==1){
                dot4.setVisibility(View.GONE);
                dot3.setVisibility(View.GONE);
                dot2.setVisibility(View.GONE);
                dot1.setVisibility(View.GONE);
            }
            findViewById(R.id.focous_image_loading_bar).setVisibility(View.GONE);
            // The handler is created on the first gallery load and reused when the column changes.
            if (focusScrollHandler==null){
                focusScrollHandler = new FocusScrollHandler();
            }
            // Starts the auto-scroll countdown after each load; any selection change then resets
            // it.
            focusScrollHandler.sendEmptyMessageDelayed(AUTOSCROLLMSG,AUTOSCROLLTIME);
            super.onPostExecute(result);
        }
    }

    private class GetColumnData extends AsyncTask<Integer,Integer,String>{

        @Override
        protected String doInBackground(Integer... params) {
            return new HttpDownloader().download(XinhuaConstant.NEWS_CLASSIFY_LINK);
        }

        @Override
        protected void onPostExecute(String result) {
            // Only updates the subscription manager; the popup and grid show the new columns the
            // next time they are opened.
            SubscribBeanManager.getInstance(MainActivity.this).refreshSubscrib(JsonUtil.getSubscribList(result));
        }
    }

    private class CheckQuestion extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // Asks the server whether a question is pending for the stored user's mobile number.
            return new HttpDownloader()
                    .download("http://api.example:8089/xhs/question/checkUpdateQuestion.htm?mobile="+params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // The flag is set before the result is checked, so an empty or failed reply also stops
            // further checks.
            checkedQuestion = true;
            if (result != null && !"".equals(result)) {
                try {
                    System.out.println("question result = " + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // Only status "1" stores the question id and opens the dialog; any other
                    // status does nothing.
                    if ("1".equals(jsonObject.getString("status"))) {
                        questionId = jsonObject.getString("questionId");
                        showQuestionDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private class TabChangedListener implements TabHost.OnTabChangeListener{

        @Override
        public void onTabChanged(String tabId) {
            // Switches to the tab with this tag, then refreshes the icons and header for it.
            tabHost.setCurrentTabByTag(tabId);
            updateTab(tabHost);
        }
    }

    private class LocalHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // what 0 loads a news page and what 1 loads weather; both tasks are started here on
            // the main thread, not on the bridge's calling thread.
            switch (msg.what){
                case 0:

                    new GetNewsListByPage().execute();

                    break;
                case 1:
                    new GetWeatherTask().execute();
                    break;
            }

        }
    }

    /**
     * WebView callback.
     */
    private class WebViewActionCallback {

        @JavascriptInterface
        public String getDataList(){
            // Returns the rows of the last loaded page as JSON text.
            return currentNewsList.toString();
        }

        @JavascriptInterface
        public void loadData(String pageIndex){
            // The page passes its index as a string; the index is stored before the message is
            // sent, so the task sees it when it builds its URL.
            currentPageIndex = Integer.parseInt(pageIndex);
            handler.sendEmptyMessage(0);
        }

        @JavascriptInterface
        public void loadWeather(){
            // Bridge calls arrive off the main thread, so the weather task is started through the
            // handler.
            handler.sendEmptyMessage(1);
        }

        @JavascriptInterface
        public String getWeatherList(){
            // Returns the last fetched weather array as JSON text.
            return weatherData.toString();
        }

        @JavascriptInterface
        public String loadFavorite(){
            // Builds a JSON array of {newsId, newsTitle} objects from the stored favorites; an
            // exception stops the loop and returns the entries added so far.
            JSONArray ary = new JSONArray();
            try {
                for(NewsContentBean bean:newsBeanManager.getFavoriteList()){
                    JSONObject obj = new JSONObject();
                    obj.put("newsId",bean.getNewsId());
                    obj.put("newsTitle",bean.getNewsTitle());
                    ary.put(obj);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return ary.toString();
        }

        @JavascriptInterface
        public String loadComment(){
            // Builds a JSON array of {commentContent} objects from the stored comments, handling
            // exceptions the same way as loadFavorite.
            JSONArray ary = new JSONArray();
            try {
                for(CommentBean bean:commentManager.getComments()){
                    JSONObject obj = new JSONObject();
                    obj.put("commentContent",bean.getCommentContent());
                    ary.put(obj);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return ary.toString();
        }

        @JavascriptInterface
        public void toNewsDetail(String newsId){
            // Opens the news detail screen for an id chosen in any of the WebView pages.
            Intent intent = new Intent(MainActivity.this, NewsContentActivity.class);
            intent.putExtra("news_id",newsId);
            startActivity(intent);
        }
    }
}
