/*
 * Handles JPush broadcasts. When the user opens a notification, it reads the extra JSON payload,
 * extracts a news id through JsonUtil and opens NewsContentActivity for that id. Any other action
 * is only logged.
 */
package com.vellafen.xinhuanews.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.vellafen.xinhuanews.ui.NewsContentActivity;
import com.vellafen.xinhuanews.util.JsonUtil;

/**
 * JPush
 */
public class Receiver extends BroadcastReceiver {
    
	private static final String TAG = "JPUSH\u3000RECEIVER";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // EXTRA_EXTRA holds the JSON string attached to the notification, not the id itself.
            // JsonUtil pulls the id out of it.
            String news_id = bundle.getString(JPushInterface.EXTRA_EXTRA);
            news_id = JsonUtil.getJPushNewsId(news_id);
            
            // Start News Content Page
            Intent intentNews = new Intent(context, NewsContentActivity.class);
            intentNews.putExtra("news_id", news_id);
            // Lets the news page tell that it was opened from a notification.
            intentNews.putExtra("isFromJPush", true);
            // A receiver's Context is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intentNews.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentNews);
        	
        } else {
        	
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

}
