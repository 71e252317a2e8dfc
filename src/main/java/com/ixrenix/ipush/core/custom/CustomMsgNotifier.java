/*
 * Builds and posts a system notification for one custom push message as a BackgroundTask.
 * doInBackground chooses the tap PendingIntent, creates the notification channel, downloads the
 * optional image and fills the builder field. onPostExecute then posts it under the next static
 * CustomMsgReceiver.notifyId and hands the message to the receiver's onNoceMessage for its
 * broadcast.
 */
package com.ixrenix.ipush.core.custom;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import com.ixrenix.ipush.core.data2.IPushCustomMsg;
import com.ixrenix.ipush.core.thread.BackgroundTask;
import com.ixrenix.ipush.core.utils.DeviceUtil2;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Objects;

public class CustomMsgNotifier extends BackgroundTask {

    public final CustomMsgReceiver receiver;

    public final Context context;

    public final IPushCustomMsg msg;

    /**
     * Assigned only in doInBackground and read in onPostExecute, so the two must run in that order
     * on the same instance.
     */
    public Notification.Builder builder;

    public CustomMsgNotifier(CustomMsgReceiver receiver, Context context, IPushCustomMsg msg) {
        this.receiver = receiver;
        this.context = context;
        this.msg = msg;
    }

    @Override
    public void onPreExecute()
    {
    }

    @Override
    public Object doInBackground(Object... params)
    {
        // request code mixed from the current time and a random offset
        Calendar instance = Calendar.getInstance();
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        int withMillis = hour + instance.get(Calendar.MILLISECOND);
        int withMinutes = withMillis + instance.get(Calendar.MINUTE);
        int withSeconds = withMinutes + instance.get(Calendar.SECOND);
        // The sum of hour, millisecond, minute and second plus 0 to 99 lies in 0 to 1239; at
        // 14:30:20.500 with a draw of 42 the code is 14+500+30+20+42 = 606. Parsing the decimal
        // string gives back the same int.
        int notificationRequestCode = Integer.parseInt("" + (withSeconds + CustomMsgReceiver.random.nextInt(100)));
        PendingIntent pendingIntent;
        // Apps targeting below 32 get a tap that broadcasts to IPushInnerReceiver; higher targets
        // open an activity directly, and that intent is null when the app has no launch activity.
        if (context.getApplicationInfo().targetSdkVersion < 32) {
            pendingIntent = receiver.getReceiverPendingIntent(context, msg, notificationRequestCode);
        } else {
            pendingIntent = receiver.getActivityPendingIntent(context, msg, notificationRequestCode);
        }
        builder = new Notification.Builder(context);
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        builder.setPriority(Notification.PRIORITY_DEFAULT);
        builder.setContentTitle(msg.getTitle());
        builder.setContentText(msg.getContent());
        builder.setContentIntent(pendingIntent);
        builder.setStyle(new Notification.BigTextStyle());
        builder.setAutoCancel(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String packageName = context.getPackageName();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The channel id is the package name, so every message shares one channel, and
                    // creating it again for each message keeps any settings the user has already
                    // changed.
                    NotificationChannel channel = new NotificationChannel(packageName, "IPushCustomMsg", NotificationManager.IMPORTANCE_HIGH);
                    channel.setLightColor(Color.BLUE);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.createNotificationChannel(channel);
                } else {
                    packageName = null;
                }
            }
            builder.setChannelId(packageName);
        }

        // The image is best effort: any failure in URL parsing, the connection or decoding is
        // caught, and the notification is still posted without a picture.
        if (msg.getImage() != null && !msg.getImage().isEmpty()) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(msg.getImage());
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(is);
                } finally {
                    is.close();
                }

                builder.setLargeIcon(bitmap);

                // Only when the brand name is exactly "MEIZU" does a big-picture style replace the
                // big-text style, with the large icon hidden in the expanded view.
                if (Objects.equals(DeviceUtil2.instance.getBrandName(), "MEIZU")) {
                    Notification.BigPictureStyle style = new Notification.BigPictureStyle();
                    builder.setStyle(style.bigPicture(bitmap).bigLargeIcon((Bitmap) null));
                }
            } catch (Exception ignored) {
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        // This runs on every path because a notification without a small icon is rejected when
        // posted; the app's own icon is used.
        builder.setSmallIcon(context.getApplicationInfo().icon);
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The post-increment gives the first notification id 11 and the next 12, so a new
        // notification does not replace an earlier one.
        notificationManager.notify(CustomMsgReceiver.notifyId++, builder.build());
        receiver.onNoceMessage(context, msg);
    }
}
