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
        // Keys match scheduleNotification's; a missing extra arrives as null. notify posts with
        // this context, as the game's activity may be gone.
        SimpleNotificationService.notify(context, intent.getStringExtra("title"), intent.getStringExtra("body"), intent.getStringExtra("main_class_name"), intent.getStringExtra("small_icon_name"), intent.getStringExtra("large_icon_name"), intent.getStringExtra("sound_name"));
    }
}
