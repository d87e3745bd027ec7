/*
 * Creates PushService at fixed clock times and reads what it posts under the id R.string.notify_id
 * through the shadowed NotificationManager. The service's timer runs on its own thread, so
 * createAndAwaitFirstCheck polls until something is posted. Later checks move the clock and call
 * update directly. The first test also finds the timer thread, to show that destroy cancels the
 * notification and ends that thread.
 */
package org.evvenor.ghostlegend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;

import java.util.Calendar;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

/** The timed notifications of the started PushService. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager notifications = shadowOf(manager);

    private static void setClock(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds, so 12:30 lands exactly at the start of that
        // minute on the fixed date, in the default time zone.
        calendar.clear();
        calendar.set(2026, Calendar.DECEMBER, 14, hour, minute);
        SystemClock.setCurrentTimeMillis(calendar.getTimeInMillis());
    }

    /** Creates the service and waits for its timer's first check of the clock to post. */
    private ServiceController<PushService> createAndAwaitFirstCheck() throws InterruptedException {
        ServiceController<PushService> controller = Robolectric.buildService(PushService.class).create();
        // Waits at most 100 × 50 ms = 5 seconds and returns even if nothing was posted, so the
        // caller's assertion reports the failure instead of the test hanging.
        for (int tries = 0; tries < 100 && notifications.size() == 0; tries++) {
            Thread.sleep(50);
        }
        return controller;
    }

    private String postedText() {
        Notification notification = notifications.getNotification(R.string.notify_id);
        // Gives null when nothing is posted under the id, which the tests use to show that update
        // sent nothing.
        return notification == null ? null : shadowOf(notification).getContentText().toString();
    }

    @Test
    public void timerPostsTheQuizThatOpensClientUntilDestroyed() throws InterruptedException {
        // At 19:58 the first check is expected to post the answer-quiz text, with the app icon and
        // an intent that opens Client.
        setClock(19, 58);
        // The thread snapshot taken before create lets the service's thread be found as the new
        // one named "Timer-…", the default name of a java.util.Timer thread; get() throws if there
        // is none.
        Set<Thread> threadsBefore = Thread.getAllStackTraces().keySet();
        ServiceController<PushService> controller = createAndAwaitFirstCheck();
        Thread timer = Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> !threadsBefore.contains(thread) && thread.getName().startsWith("Timer-")).findFirst().get();

        Notification notification = notifications.getNotification(R.string.notify_id);
        assertNotNull(notification);
        assertEquals(app.getText(R.string.push_title), shadowOf(notification).getContentTitle());
        assertEquals(app.getText(R.string.push_content_answer), shadowOf(notification).getContentText());
        assertEquals(R.drawable.icon, notification.icon);
        assertEquals(Client.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // destroy must remove the posted notification, and the join then waits up to one second
        // for the timer thread to end.
        controller.destroy();
        assertNull(notifications.getNotification(R.string.notify_id));
        timer.join(1000);
        assertFalse(timer.isAlive());
    }

    @Test
    public void updatePostsOnlyAtTheEventMinutes() throws InterruptedException {
        setClock(12, 30);
        PushService service = createAndAwaitFirstCheck().get();
        String campBoss = app.getString(R.string.push_content_campboss);
        assertEquals(campBoss, postedText());

        // cancelAll clears the earlier post, so a null after update proves that update itself
        // posted nothing at 12:31.
        manager.cancelAll();
        setClock(12, 31);
        service.update();
        assertNull(postedText());

        // At 18:30 the camp boss text is posted again, since nothing was left from 12:31.
        setClock(18, 30);
        service.update();
        assertEquals(campBoss, postedText());

        manager.cancelAll();
        // 20:30 has the same minute but posts nothing, so the check depends on the hour as well as
        // the minute.
        setClock(20, 30);
        service.update();
        assertNull(postedText());
    }
}
