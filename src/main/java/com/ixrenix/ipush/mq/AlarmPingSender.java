/*
 * Schedules MQTT keep-alive pings through the system alarm service so they still fire while the
 * device sleeps. The MQTT client calls init first, which stores its comms object and builds a
 * PingReceiver. It then calls start, which registers that receiver for a broadcast action named
 * after the client id and sets the first alarm one keep-alive period ahead. When the alarm fires,
 * the receiver holds a partial wake lock, asks the comms object to check for activity, and
 * releases the lock once the ping succeeds or fails. stop unregisters the receiver and cancels the
 * pending alarm.
 */
package com.ixrenix.ipush.mq;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;

import com.ixrenix.ipush.core.TextBuilder;
import com.ixrenix.ipush.core.data2.IPush4LogAction;
import com.ixrenix.ipush.core.exp.IPush4LogHandler;
import com.ixrenix.ipush.core.exp.IPushTracer;

import org.eclipse.paho.mqttv5.client.IMqttToken;
import org.eclipse.paho.mqttv5.client.MqttPingSender;

public class AlarmPingSender implements MqttPingSender {
	/**
	 * Set by init; start, stop and PingReceiver read the client id and keep-alive from it, so none
	 * of them may run before init.
	 */
	public org.eclipse.paho.mqttv5.client.internal.ClientComms client;

	public IPushMqService service;
	public PendingIntent pendingIntent;
	public BroadcastReceiver receiver;
	public AlarmPingSender self = this;

	public static  org.eclipse.paho.mqttv5.client.internal.ClientComms getClient(AlarmPingSender s){
		return s.client;
	}

	public static AlarmPingSender getSelf(AlarmPingSender s) {
		return s.self;
	}
	/**
	 * Becomes true only after the receiver is registered and the first alarm is set, so stop does
	 * nothing before a successful start or when called a second time.
	 */
	public volatile boolean hasStarted = false;

	public AlarmPingSender(final IPushMqService service) {
		if(service == null){
			throw new IllegalArgumentException(
					"Neither service nor client can be null.");
		}
		this.service = service;
		self = this;
	}

	@Override
	public void init(final org.eclipse.paho.mqttv5.client.internal.ClientComms _client) { this.client = _client;
		this.receiver = new PingReceiver();
	}

	@Override
	public void stop() {
		// Only a started sender has a registered receiver and a scheduled alarm, so both are
		// undone here and the flag is cleared.
		if (hasStarted) {
			IPushTracer.d("IPushAlarmPingSender", IPush4LogHandler.makeServiceLog("IPushAlarmPingSender", IPush4LogAction.COMMON, TextBuilder.startBuilder("Unregister alarmreceiver to MqttService").append(client.getClient().getClientId()).toString()));
			try {
				service.getApplicationContext().unregisterReceiver(receiver);
			} catch (IllegalArgumentException e) {
				//Ignore unregister errors.
			}
			if (pendingIntent != null){
				AlarmManager alarmManager = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
				alarmManager.cancel(pendingIntent);
			}
			hasStarted = false;
		}
	}

	@Override
	public void start()
	{
		// The broadcast action includes the client id, so each client's alarm reaches only the
		// receiver that was registered for that client.
		String action = TextBuilder.startBuilder("IPushMqService.pingSender.").append(client.getClient().getClientId()).toString();

		IPushTracer.d("IPushAlarmPingSender", IPush4LogHandler.makeServiceLog("IPushAlarmPingSender", IPush4LogAction.COMMON, "Register alarmreceiver to MqttService " + action));
		try{
			// If registration fails, no alarm is scheduled and the sender is not marked started.
			// From Android 14 (target 34) a receiver of app broadcasts must say whether it is
			// exported, or registration throws; the alarm comes from this app, so not exported.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				service.getApplicationContext().registerReceiver(receiver, new IntentFilter(action),
						Context.RECEIVER_NOT_EXPORTED);
			} else {
				service.getApplicationContext().registerReceiver(receiver, new IntentFilter(action));
			}
		} catch (Exception e) {
			IPushTracer.d("IPushAlarmPingSender", IPush4LogHandler.makeServiceLog("IPushAlarmPingSender", IPush4LogAction.COMMON, TextBuilder.startBuilder("Register alarmreceiver failed ").append(action).append(":").append(String.valueOf(e.getMessage())).toString()));
			return;
		}

		// FLAG_UPDATE_CURRENT makes repeated starts reuse one pending intent per action, and
		// FLAG_IMMUTABLE stops other parties from altering the broadcast intent.
		pendingIntent = PendingIntent.getBroadcast(service, 0, new Intent(action), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// The first ping is due one keep-alive interval from now; each later alarm is set through
		// schedule.
		schedule(client.getKeepAlive());

		hasStarted = true;
	}

	@Override
	public void schedule(long delayInMilliseconds) {

		// The alarm time is absolute wall-clock time. For example, with a delay of 60000 ms at
		// time T, the alarm is due at T + 60000.
		final long nextAlarmInMilliseconds = System.currentTimeMillis()
				+ delayInMilliseconds;

		AlarmManager alarmManager = (AlarmManager) service
				.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP wakes the device, and setAndAllowWhileIdle lets the alarm fire even in idle
		// mode; because this is a one-shot alarm, each ping needs its own schedule call.
		alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
				nextAlarmInMilliseconds, pendingIntent);
	}

	/*
	 * This class sends PingReq packet to MQTT broker
	 */
	public class PingReceiver extends BroadcastReceiver {

		public PowerManager.WakeLock wakelock;
		/**
		 * Computed once when the receiver is constructed, which happens in init, so it uses the
		 * client id present at that time.
		 */
		public final String wakeLockTag = TextBuilder.startBuilder("IPushMqService.wakeLock.action.").append(AlarmPingSender.getClient(AlarmPingSender.getSelf(AlarmPingSender.this)).getClient().getClientId()).toString();

		@Override
		@SuppressLint("Wakelock")
		public void onReceive(Context context, Intent intent) {
			PowerManager pm = (PowerManager) service.getSystemService(Context.POWER_SERVICE);
			wakelock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, wakeLockTag);
			// The ten-minute timeout releases the lock even if neither listener callback ever
			// runs.
			wakelock.acquire(10*60*1000L /*10 minutes*/);

			// Hold a wake lock to wait for the ping to finish.

			org.eclipse.paho.mqttv5.client.internal.ClientComms client = AlarmPingSender.getClient(AlarmPingSender.getSelf(AlarmPingSender.this));

			// Whichever way the ping ends, the wake lock taken above is released, so the device
			// can sleep again.
			org.eclipse.paho.mqttv5.client.MqttActionListener listener = new org.eclipse.paho.mqttv5.client.MqttActionListener() {
				@Override
				public void onSuccess(IMqttToken asyncActionToken) {
					wakelock.release();
				}

				@Override
				public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
					IPushTracer.d("IPushAlarmPingSender", IPush4LogHandler.makeServiceLog("IPushAlarmPingSender", IPush4LogAction.COMMON, TextBuilder.startBuilder("Check for activity Failed. Release lock(").append(wakeLockTag).append("):").append(exception.getMessage()).toString()));
					wakelock.release();
				}
			};

			// Check for activity; if no ping was started, release the lock here.
			Object token = client.checkForActivity(listener);
			// A null token means no ping was sent and no listener will run. The isHeld check
			// guards against releasing a lock that is no longer held.
			if (token == null && wakelock.isHeld()) {
				wakelock.release();
			}
		}

	}
}
