/*
 * Turns each interruption filter change from the system into an app broadcast with the
 * INTERRUPTION_FILTER_CHANGED action. The new filter value is not put into the intent, so the
 * receiver has to read the state it needs on its own.
 */
package com.ixderel.alertslider;

import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.util.Log;

public class NotificationListener extends NotificationListenerService {

    public static final String INTERRUPTION_FILTER_CHANGED = "com.ixderel.alertslider.intent.action.INTERRUPTION_FILTER_CHANGED";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /* Called when the interruption filter changes; sends a broadcast
    * that InterruptionFilterChangedReceiver handles.
    * */
    @Override
    public void onInterruptionFilterChanged(int interruptionFilter) {
        Intent i = new Intent();
        i.setAction(INTERRUPTION_FILTER_CHANGED);
        getApplicationContext().sendBroadcast(i);
        Log.i("Notification Slider", "Broadcast sent");
    }

}
