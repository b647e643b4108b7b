/*
 * Posts local notifications for a Unity game, either at once through notify or later through
 * scheduleNotification. The scheduled path stores the arguments as extras on a broadcast to
 * TimeAlarm and sets an alarm for it; TimeAlarm reads them back and calls the package-private
 * notify with its own context. cancelAllNotifications undoes both paths, dropping the pending
 * alarm and the app's posted notifications.
 */
package info.bralaro.simplenotification;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.unity3d.player.UnityPlayer;

public class SimpleNotificationService
{

    public static final String EXTRA_KEY_BODY = "body";
    public static final String EXTRA_KEY_MAIN_CLASS_NAME = "main_class_name";
    public static final String EXTRA_KEY_TITLE = "title";
    public static final String EXTRA_LARGE_ICON_NAME = "large_icon_name";
    public static final String EXTRA_SMALL_ICON_NAME = "small_icon_name";
    public static final String EXTRA_SOUND_NAME = "sound_name";
    static final int LNID = 1;

    public SimpleNotificationService()
    {
    }

    public static void cancelAllNotifications()
    {
        Context context = UnityPlayer.currentActivity.getApplicationContext();
        Intent intent = new Intent(context, TimeAlarm.class);
        // Matches scheduleNotification's PendingIntent (TimeAlarm, request code 1); extras don't
        // count in the match. Notifications already shown are removed too.
        PendingIntent pendingintent = PendingIntent.getBroadcast(context, 1, intent, 0x8000000);
        ((AlarmManager)context.getSystemService("alarm")).cancel(pendingintent);
        ((NotificationManager)context.getSystemService("notification")).cancelAll();
    }

    public static void notify(String title, String body, String mainClassName, String smallIconName, String largeIconName, String soundName)
    {
        notify(UnityPlayer.currentActivity, title, body, mainClassName, smallIconName, largeIconName, soundName);
    }

    /**
     * Works from caller's application context, so a receiver's context serves as well as the
     * current activity.
     */
    static void notify(Context caller, String title, String body, String mainClassName, String smallIconName, String largeIconName, String soundName)
    {
        Context context = caller.getApplicationContext();
        // Math.random() is in [0, 1), so ids run 1 to 10000: 0.99995 gives 9999 + 1 = 10000. Each
        // call usually adds a notification, but two calls may share an id and the later one
        // replaces the earlier.
        int notificationId = (int)(Math.random() * 10000D) + 1;
        Class mainClass = null;
        try
        {
            // Needs a fully qualified name; if it doesn't resolve, the trace is printed and
            // nothing is posted.
            mainClass = Class.forName(mainClassName);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            classnotfoundexception.printStackTrace();
            return;
        }
        Intent intent = new Intent(context, mainClass);
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings a running instance of the activity forward.
        intent.setFlags(0x20000);
        // Request code 0 with FLAG_UPDATE_CURRENT, so notifications for one main class share a
        // single PendingIntent updated in place.
        PendingIntent pendingintent = PendingIntent.getActivity(context, 0, intent, 0x8000000);
        String packageName = context.getPackageName();
        PackageManager packagemanager = context.getPackageManager();
        try
        {
            // GET_META_DATA lookup whose result is dropped; it only stops the post when the
            // package isn't found.
            packagemanager.getApplicationInfo(packageName, 128);
        }
        catch(PackageManager.NameNotFoundException namenotfoundexception)
        {
            namenotfoundexception.printStackTrace();
            return;
        }
        Resources resources = context.getResources();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentIntent(pendingintent);
        builder.setTicker(title);
        builder.setSmallIcon(resources.getIdentifier(smallIconName, "drawable", packageName));
        builder.setContentTitle(title);
        builder.setContentText(body);
        builder.setLargeIcon(BitmapFactory.decodeResource(resources, resources.getIdentifier(largeIconName, "drawable", packageName)));
        builder.setWhen(System.currentTimeMillis());
        builder.setSound(Uri.parse("android.resource://" + packageName + "/raw/" + soundName));
        // 6 is DEFAULT_VIBRATE | DEFAULT_LIGHTS; DEFAULT_SOUND is left out so the raw sound set
        // above plays.
        builder.setDefaults(6);
        builder.setAutoCancel(true);
        ((NotificationManager)context.getSystemService("notification")).notify(notificationId, builder.build());
    }

    public static void scheduleNotification(long triggerAtMillis, String title, String body, String mainClassName, String smallIconName, String largeIconName, String soundName)
    {
        Context context = UnityPlayer.currentActivity.getApplicationContext();
        Intent intent = new Intent(context, TimeAlarm.class);
        intent.putExtra("title", title);
        intent.putExtra("body", body);
        intent.putExtra("main_class_name", mainClassName);
        intent.putExtra("small_icon_name", smallIconName);
        intent.putExtra("large_icon_name", largeIconName);
        intent.putExtra("sound_name", soundName);
        // FLAG_UPDATE_CURRENT replaces the extras, and a new alarm for the same PendingIntent
        // replaces the old one, so only the latest scheduled notification stays pending. Type 0 is
        // RTC_WAKEUP, a wall-clock time that wakes the device.
        PendingIntent pendingintent = PendingIntent.getBroadcast(context, 1, intent, 0x8000000);
        ((AlarmManager)context.getSystemService("alarm")).set(0, triggerAtMillis, pendingintent);
    }
}
