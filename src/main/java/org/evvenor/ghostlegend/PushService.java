/*
 * Runs as a sticky background service that wakes once a minute on a timer thread. When the local
 * clock reads 19:58, 12:30 or 18:30, it posts a notification, and tapping it opens the Client
 * activity. onCreate must set the notification manager before starting the timer, because the
 * first check runs at once. onDestroy stops the timer and clears the notification.
 */
package org.evvenor.ghostlegend;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.Time;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class PushService extends Service {

	private NotificationManager m_NM;  
	private Timer mTimer;

	/**
	 * One fixed notification id is reused, so each new notification replaces the one still shown.
	 */
	private int NOTIFICATION = R.string.notify_id;
	/**
	 * Set in onCreate and never cleared, so getContext returns null until the service is first
	 * created.
	 */
	private static PushService sContext = null;
	
	public static PushService getContext() {
		return sContext;
	}

	private class NotifyWork extends TimerTask {

		public void run() {
			update();
		}
	}

	public void update()
	{	
		Time lTime = new Time();
		lTime.setToNow( );
		int lMin = lTime.minute;
		int lHour = lTime.hour;
		int lSec = lTime.second;
		// Only the hour and minute are compared; for example, 12:30:45 still matches because
		// seconds are ignored.
		if (lHour == 19)
		{
			if (lMin == 58)
			{
				showNotification( R.string.push_content_answer, getText(R.string.push_content_answer) );		
			}
		}
		else if (lHour == 12)
		{
			if (lMin == 30)
			{
				showNotification( R.string.push_content_campboss, getText(R.string.push_content_campboss) );		
			}
		}
		else if (lHour == 18)
		{
			if (lMin == 30)
			{
				showNotification( R.string.push_content_campboss, getText(R.string.push_content_campboss) );		
			}
		}
		
	}

	private void showNotification(int id, CharSequence text) {   
		
		Log.e("pushservice", "ShowNotification:"+text);
		
		// Create a new PendingIntent and we're ready to go!
		Intent lIntent = new Intent(PushService.this, Client.class);
		// The request code is the string id, so the two content texts get separate PendingIntents.
		PendingIntent lContentIntent = PendingIntent.getActivity(PushService.this, id, lIntent, 0);

		// Set the icon, scrolling text and timestamp  
		Notification notification = new Notification(R.drawable.icon, text, System.currentTimeMillis());

		// The PendingIntent to launch our activity if the user selects this notification  
		notification.setLatestEventInfo(this, getText(R.string.push_title),
				text, lContentIntent);
		notification.defaults=Notification.DEFAULT_ALL; 
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// Send the notification.  
		m_NM.notify(NOTIFICATION, notification);

	}  
	private void initScheduler() {   
		mTimer = new Timer();  
		// Zero delay runs the first check immediately, then again every 60,000 ms.
		mTimer.schedule(new NotifyWork(), 0, 60 * 1000);  //检测周期是60秒
	}   

	@Override
	public void onCreate() {
		m_NM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		Log.e("PushService", "onCreate");

		super.onCreate();

		sContext = this;   

		initScheduler();  
	}  

	@Override  
	public void onStart(Intent intent, int startId) {  
		Log.e("PushService", "onStart");
		super.onStart(intent, startId);   

	}   

	@Override  
	public int onStartCommand(Intent intent, int flags, int startId) {   
		// START_STICKY asks the system to recreate the service after it is killed, which restarts
		// the minute checks.
		return START_STICKY;   
	}   

	@Override  
	public IBinder onBind(Intent intent) {   
		// We don't provide binding, so return null   
		return null;   
	}   

	@Override  
	public void onDestroy() {  
		Log.e("PushService", "onDestroy");
		
		super.onDestroy();   
		mTimer.cancel();
		 // Cancel the persistent notification.  
        m_NM.cancel(NOTIFICATION);  
	}   

	
}
