/*
 * Long-running service that, once created, runs a timer task immediately and then every minute.
 * The task reads the current local hour, minute and second. getContext exposes the running
 * instance through a static field that onCreate sets.
 */
package org.nornerex.bbtetris;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.Time;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class PushService extends Service
{
  private NotificationManager m_NM;
  private Timer timer;
  /**
   * null until the first onCreate runs.
   */
  private static PushService sContext = null;
 

  public static PushService getContext()
  {
    return sContext;
  }

  private class NotifyWork extends TimerTask
  {
    public void run()
    {
      // Runs on the Timer's own background thread, not on the main thread.
      update();
    }
  }

  public void update()
  {
          Time t = new Time();
          t.setToNow();
          int nMin = t.minute;
          int nHour = t.hour;
          int nSec = t.second;
  }
 
  private void showNotification(int id, CharSequence contentStr)
  {
    Log.e("pushservice", "ShowNotification:" + contentStr);

    Intent notificationIntent = new Intent(this, Client.class);
    
    PendingIntent pendingIntent = PendingIntent.getActivity(this, id, 
    		notificationIntent, 0);
  }
 
  private void initScheduler()
  {
    timer = new Timer();
    // Runs NotifyWork immediately and then every 60000 ms (one minute) on a timer thread, until
    // onDestroy cancels the Timer.
    timer.schedule(new NotifyWork(), 0, 60000);
  }
 
  public void onCreate()
  {
    // NotificationManager is looked up once and kept in m_NM.
    this.m_NM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    Log.e("PushService", "onCreate");
    super.onCreate();
    // Set before the timer starts, so getContext already returns this instance when the first task
    // runs.
    sContext = this;
    initScheduler();
  }
 
  public void onStart(Intent intent, int startId)
  {
    Log.e("PushService", "onStart");
    super.onStart(intent, startId);
  }
 
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    // The system recreates the service after killing it, and onCreate starts another timer.
    return START_STICKY;
  }
 
  public void onDestroy()
  {
    Log.e("PushService", "onDestroy");
    super.onDestroy();
    // Stops all future runs; a run that is already executing still finishes.
    timer.cancel();
  }
 
  public IBinder onBind(Intent intent)
  {
    return null;
  }
}
