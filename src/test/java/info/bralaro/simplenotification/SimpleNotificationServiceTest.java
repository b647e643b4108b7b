/*
 * Robolectric tests for SimpleNotificationService, with a built Activity as
 * UnityPlayer.currentActivity; shadow managers record what it posts and schedules. Setup schedules
 * one notification, so every test starts with one alarm pending.
 */
package info.bralaro.simplenotification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import com.unity3d.player.UnityPlayer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SimpleNotificationServiceTest
{
    ShadowNotificationManager shown;
    ShadowAlarmManager alarms;

    // The game runs and has scheduled a notification.
    @Before
    public void startGame()
    {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        shown = shadowOf(UnityPlayer.currentActivity.getSystemService(NotificationManager.class));
        alarms = shadowOf(UnityPlayer.currentActivity.getSystemService(AlarmManager.class));
        // The trigger time is a fixed value in epoch milliseconds that the alarm test expects back
        // unchanged.
        SimpleNotificationService.scheduleNotification(1900000000000L, "Later", "Body", "android.app.Activity", "icon", "large", "sound");
    }

    void assertShown(String expected)
    {
        Notification notification = shown.getAllNotifications().get(0);
        // The keys are the values of Notification.EXTRA_TITLE and EXTRA_TEXT.
        String posted = notification.extras.get("android.title") + ": " + notification.extras.get("android.text");
        System.out.println("Posted " + posted);
        assertEquals(expected, posted);
        // The content intent must target the class named in the call.
        assertEquals("android.app.Activity", shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void notifyPostsWhatItWasGivenForAClassThatIsFound()
    {
        SimpleNotificationService.notify("Now", "Body", "no.such.Activity", "icon", "large", "sound");
        // A class name that can't be found posts nothing.
        assertEquals(0, shown.size());
        SimpleNotificationService.notify("Now", "Body", "android.app.Activity", "icon", "large", "sound");
        assertShown("Now: Body");
    }

    @Test
    public void alarmPostsTheScheduledNotificationWithTheGameClosed()
    {
        var alarm = alarms.peekNextScheduledAlarm();
        String pending = "type " + alarm.getType() + " at " + alarm.getTriggerAtMs();
        System.out.println("Alarm " + pending);
        assertEquals("type " + AlarmManager.RTC_WAKEUP + " at 1900000000000", pending);
        // Clearing the activity before the alarm fires shows the notification is built without the
        // game running.
        UnityPlayer.currentActivity = null;
        alarms.fireAlarm(alarm);
        // Runs work queued on the main looper, so the posting finishes before the check.
        ShadowLooper.idleMainLooper();
        assertShown("Later: Body");
    }

    @Test
    public void cancelLeavesNoAlarmAndNoShownNotification()
    {
        SimpleNotificationService.notify("Now", "Body", "android.app.Activity", "icon", "large", "sound");
        SimpleNotificationService.cancelAllNotifications();
        // Cancelling removes the alarm made in setup as well as the shown notification.
        assertNull(alarms.peekNextScheduledAlarm());
        assertEquals(0, shown.size());
    }
}
