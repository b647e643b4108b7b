package info.bralaro.simplenotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TimeAlarm extends BroadcastReceiver
{

    public TimeAlarm()
    {
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Keys match scheduleNotification's; a missing extra arrives as null. notify uses
        // UnityPlayer.currentActivity, not this context.
        SimpleNotificationService.notify(intent.getStringExtra("title"), intent.getStringExtra("body"), intent.getStringExtra("main_class_name"), intent.getStringExtra("small_icon_name"), intent.getStringExtra("large_icon_name"), intent.getStringExtra("sound_name"));
    }
}
