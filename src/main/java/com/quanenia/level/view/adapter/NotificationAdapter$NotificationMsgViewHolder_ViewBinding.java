/*
 * Binds a NotificationAdapter.NotificationMsgViewHolder to one notification row. It looks up the
 * time text, icon and divider views, and it resolves four color values from the row's context.
 * unbind can run once and clears only the three view fields; the color fields are plain ints and
 * keep their values.
 */
package com.quanenia.level.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.level.R;

public class NotificationAdapter$NotificationMsgViewHolder_ViewBinding implements Unbinder {
  private NotificationAdapter.NotificationMsgViewHolder target;

  public NotificationAdapter$NotificationMsgViewHolder_ViewBinding(
      NotificationAdapter.NotificationMsgViewHolder target, View source) {
    this.target = target;

    target.notificationTime = Utils.findRequiredViewAsType(source, R.id.notification_time, "field 'notificationTime'", TextView.class);
    target.notificationActivityImg = Utils.findRequiredViewAsType(source, R.id.notification_icon, "field 'notificationActivityImg'", ImageView.class);
    // The divider is fetched as a plain View, so any view class is accepted under that id; a
    // missing id still throws.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    Context context = source.getContext();
    target.notificationColor = ContextCompat.getColor(context, R.color.notificationActivityBackground);
    target.coachNotificationColor = ContextCompat.getColor(context, R.color.coachNotificationActivityBackground);
    target.notificationTextColor = ContextCompat.getColor(context, R.color.notificationTxtColor2);
    target.coachNotificationTextColor = ContextCompat.getColor(context, R.color.white);
  }

  @Override
  public void unbind() {
    NotificationAdapter.NotificationMsgViewHolder target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationTime = null;
    target.notificationActivityImg = null;
    target.divider = null;
  }
}
