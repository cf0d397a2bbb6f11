/*
 * Posts status-bar notifications under id 0. The static method builds and posts a standard
 * notification in one step. The instance method builds a custom collapsed layout and, from Jelly
 * Bean on, an expanded one. It posts them at once with drawable placeholders, then asks
 * ImageLoader for the avatar and picture. Each completed load arrives in onLoadingComplete, which
 * patches the bitmap into the stored views and re-posts the same notification object. The fields
 * set by showNotification must therefore be in place before any callback on that instance.
 */
package cn.sh.scustom.janren.tools;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import cn.sh.scustom.janren.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.DateFormat;
import java.util.Date;

/**
 * 生成一个涵盖notification_msg.xml和notification_msg_expand
 * .xml的通知（自己完成了对notification_msg_expand.xml单独设置imageView）
 */
public class NotificationTools implements ImageLoadingListener {
	private String headUrl;
	private String picUrl;
	private RemoteViews small, big;
	private NotificationManager nm;
	private Notification notification;

	public static void showNotification(Context mContext, String title,
			String content, Intent targetIntent) {
		// Any failure while building or posting is only printed, so the caller gets no signal that
		// nothing was shown.
		try {
			// 创建通知
			Notification.Builder noti = new Notification.Builder(mContext)
					.setContentTitle(title)
					.setContentText(content)
					.setLargeIcon(
							BitmapTools.drawable2Bitmap(mContext,
									R.drawable.icon))
					.setSmallIcon(R.drawable.icon)
					.setAutoCancel(true)
					.setSound(
							RingtoneManager
									.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
					.setContentIntent(
							PendingIntent.getActivity(mContext, 1,
									targetIntent,
									PendingIntent.FLAG_CANCEL_CURRENT));
			// Id 0 matches the instance method, so each post replaces whichever notification from
			// this class is showing.
			NotificationManager notificationManager = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// 发送通知
			notificationManager.notify(0, noti.getNotification());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showNotification(Context mContext, String title,
			String content, String headUrl, String picUrl,Intent targetIntent) {
		this.headUrl = headUrl;
		this.picUrl = picUrl;
		// 创建通知
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				mContext);
		builder.setAutoCancel(true).setSound(
				RingtoneManager
						.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		// Request code 0 with FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent and
		// refreshes its extras with this intent's.
		PendingIntent intent = PendingIntent.getActivity(mContext, 0,
				targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(intent);
		builder.setTicker("ticker");		
		builder.setSmallIcon(R.drawable.state_icon);
		builder.setLargeIcon(BitmapTools.drawable2Bitmap(mContext,
				R.drawable.state_icon));
		
		builder.setAutoCancel(true);
		nm = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = builder.build();
		small = new RemoteViews(mContext.getPackageName(),
				R.layout.notification_msg);
		String time = DateFormat.getTimeInstance().format(new Date())
				.toString();
		small.setTextViewText(R.id.name, title);
		small.setTextViewText(R.id.time, time);
		small.setTextViewText(R.id.msg, content);
		// Set after build() so the custom layout overrides the builder's standard content.
		notification.contentView = small;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			big = new RemoteViews(mContext.getPackageName(),
					R.layout.notification_msg_expand);
			big.setTextViewText(R.id.name, title);
			big.setTextViewText(R.id.time, time);
			big.setTextViewText(R.id.msg, content);
			// Placeholder picture until the picUrl load completes.
			big.setImageViewBitmap(
					R.id.pic,
					BitmapTools.drawable2Bitmap(mContext, R.drawable.date_select));
			notification.bigContentView = big;
		}

		// Loads are asynchronous; the notification is posted below with placeholders and updated
		// again as each image finishes.
		ImageLoader.getInstance().loadImage(headUrl, this);
		ImageLoader.getInstance().loadImage(picUrl, this);
		nm.notify(0, notification);
	}

	@Override
	public void onLoadingStarted(String url, View view) {

	}

	@Override
	public void onLoadingFailed(String url, View view, FailReason reason) {

	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onLoadingComplete(String url, View view, Bitmap bitmap) {
		// The URL decides the target view; when headUrl equals picUrl, only the avatar branch
		// runs. A URL matching neither still re-posts the notification unchanged.
		if (headUrl.equals(url)) {
			small.setImageViewBitmap(R.id.icon, bitmap);
			// big stays null below Jelly Bean, which also leaves the API-16 bigContentView field
			// untouched there.
			if (big != null) {
				big.setImageViewBitmap(R.id.icon, bitmap);
			}
			notification.contentView = small;
		} else if (picUrl.equals(url)) {
			if (big != null) {
				big.setImageViewBitmap(R.id.pic, bitmap);
				notification.bigContentView = big;
			}
		}
		nm.notify(0, notification);
	}

	@Override
	public void onLoadingCancelled(String url, View view) {

	}
}
