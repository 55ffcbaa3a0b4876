/*
 * Feeds a RecyclerView with a day-grouped list of notifications and also registers a device client
 * whose battery reports are forwarded to a remote API. The constructor and setNotifications
 * flatten the notifications into items, where a Date header comes before each day's run.
 * getItemViewType picks a holder type per entry, createHolder inflates the matching layout, and
 * bindViewHolder calls that holder's bind. Every holder extends DateHeaderViewHolder, so one bind
 * call dispatches to header, message or friend-request drawing. unregisterDeviceClient undoes the
 * registration made in the constructor.
 */
package com.quanenia.level.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quanenia.level.R;
import com.quanenia.level.api.ApiClient;
import com.quanenia.level.api.ClientFactory;
import com.quanenia.level.date.DateFormatter;
import com.quanenia.level.levelandroidsdk.ble.model.BatteryReport;
import com.quanenia.level.levelandroidsdk.ble.model.DeviceClient;
import com.quanenia.level.levelandroidsdk.ble.model.Step;
import com.quanenia.level.levelandroidsdk.ble.model.constants.BatteryState;
import com.quanenia.level.levelandroidsdk.ble.model.observer.DeviceBatteryObserverCallbacks;
import com.quanenia.level.levelandroidsdk.ble.model.observer.DeviceStepObserverCallbacks;
import com.quanenia.level.model.Notification;
import com.quanenia.level.model.event.UserRefreshEvent;

import rx.Subscriber;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter {
    private static final String logTag = NotificationAdapter.class.getSimpleName();
    private List<Notification> notifications;
    /**
     * Flattened display list of Date headers and Notification entries; adapter positions index
     * this list, not notifications.
     */
    private List<Object> items;
    private Context context;
    /**
     * A single Date shared by all holders and overwritten by each message bind to format that
     * row's time, so its value is only meaningful during one bind.
     */
    private Date currentDate;
    private OnNotificationActionListener actionListener;

    private ApiClient deviceService;
    private DeviceClient deviceClient;

    /**
     * Java runs instance field initializers before this body, so stepObserver and batteryObserver
     * are already non-null when they are added. items is created before groupByDay, which appends
     * to it.
     */
    public NotificationAdapter(Context context, List<Notification> notifications) {
        System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
        deviceService = ClientFactory.create(context);
        Log.d(logTag, "creating device client $$!!@@");
        deviceClient = new DeviceClient();


        deviceClient.addObserverCallbacks(stepObserver);
        deviceClient.addObserverCallbacks(batteryObserver);

        deviceClient.registerClient();
        this.notifications = notifications;
        items = new ArrayList<>();
        this.context = context;
        currentDate = new Date();
        groupByDay();
    }

    /**
     * Only logs each step, serialized to JSON with Jackson; a serialization failure is printed and
     * otherwise ignored.
     */
    public DeviceStepObserverCallbacks stepObserver = new DeviceStepObserverCallbacks() {
        @Override
        public void onStep(Step step) {
            Log.e(logTag, "onStep");
            try {
                Log.e(logTag, "onStep" + new ObjectMapper().writeValueAsString(step));
            } catch (JsonProcessingException e1) {
                e1.printStackTrace();
            }
        }
    };

    /**
     * Each report is sent alone as a one-element array. The subscriber's callbacks are empty, so
     * neither success nor an error has any effect here. Battery state and level updates are
     * ignored.
     */
    public DeviceBatteryObserverCallbacks batteryObserver = new DeviceBatteryObserverCallbacks() {
        @Override
        public void onBatteryReport(BatteryReport batteryReport) {
            System.out.println("In here onBatteryReport ************************************");

            BatteryReport[] batteryData = new BatteryReport[1];

            batteryData[0] = batteryReport;

            deviceService.sendBatteryReports(batteryData, new Subscriber<BatteryReport[]>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onNext(BatteryReport[] value) {
                }
                @Override
                public void onError(Throwable e) {
                }

            });
        }

        @Override
        public void onBatteryState(BatteryState batteryState) {

        }

        @Override
        public void onBatteryLevel(int batteryLevel) {

        }
    };

    /**
     * Returns 0 when the timestamp falls on the current calendar day, 1 when it falls on the
     * previous day, and 2 for anything else, future days included. Comparing year plus day-of-year
     * and stepping back with Calendar.add handles month and year boundaries: on the first day of a
     * year, the last day of the previous year counts as 1.
     */
    private int dayOffset(Date lastTimeStamp) {
        Calendar date = Calendar.getInstance();
        Calendar lastRead = Calendar.getInstance();
        lastRead.setTime(lastTimeStamp);
        if (date.get(Calendar.YEAR) == lastRead.get(Calendar.YEAR)
                && date.get(Calendar.DAY_OF_YEAR) == lastRead.get(Calendar.DAY_OF_YEAR)) {
            return 0;
        } else {
            date.add(Calendar.DAY_OF_MONTH, -1);
            if (date.get(Calendar.YEAR) == lastRead.get(Calendar.YEAR)
                    && date.get(Calendar.DAY_OF_YEAR) == lastRead.get(Calendar.DAY_OF_YEAR)) {
                return 1;
            } else {
                return 2;
            }
        }
    }

    /**
     *
     * @param timestamp a date formatted as "MMMM d"
     * @return the ordinal suffix for the day number that follows the first space.
     */
    private String ordinalSuffix(String timestamp) {
        // Example: for text ending in " 22" the parsed day is 22, and 22 % 10 is 2, so the
        // second-ordinal string is used; 12 hits the 11-to-13 case instead. With no space, indexOf
        // gives -1 and the whole string is parsed. Non-digit text throws NumberFormatException.
        final String date = timestamp.substring(timestamp.indexOf(' ') + 1, timestamp.length());
        final int dateNum = Integer.parseInt(date);
        String suffix;

        switch (dateNum) {
            case 11:
            case 12:
            case 13:
                suffix = context.getString(R.string.date_other);
                break;
            default:
                switch (dateNum % 10) {
                    case 1:
                        suffix = context.getString(R.string.date_first);
                        break;
                    case 2:
                        suffix = context.getString(R.string.date_second);
                        break;
                    case 3:
                        suffix = context.getString(R.string.date_third);
                        break;
                    default:
                        suffix = context.getString(R.string.date_other);
                        break;
                }
                break;
        }

        return suffix;
    }

    /**
     * Each notification is appended once, in input order, after a Date header for the first
     * notification of each day. groupDay only tracks the day of the current run of entries, so
     * same-day grouping relies on the input already being ordered by time.
     */
    private void groupByDay () {
        Calendar groupDay = Calendar.getInstance();
        Calendar itemDay = Calendar.getInstance();

        // Appends without clearing items, so callers must clear it first, as setNotifications
        // does.
        for (int i = 0; i < notifications.size(); i++) {
            long ts = notifications.get(i).getTimestamp();
            Notification notification = notifications.get(i);

            // Example: notifications at 09:00 and 15:00 on one day and 08:00 the next give [Date,
            // n1, n2, Date, n3]. Each header holds the full timestamp of its day's first
            // notification, not midnight. An empty list adds nothing.
            if (i == 0) {
                groupDay.setTimeInMillis(ts);
                items.add(groupDay.getTime());
                items.add(notification);
            } else {
                itemDay.setTimeInMillis(ts);
                if (itemDay.get(Calendar.YEAR) == groupDay.get(Calendar.YEAR) &&
                        itemDay.get(Calendar.DAY_OF_YEAR) == groupDay.get(Calendar.DAY_OF_YEAR)) {
                    items.add(notification);
                } else {
                    Date date = itemDay.getTime();
                    groupDay.setTime(date);
                    items.add(date);
                    items.add(notification);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Any other type returns null. The declared return type is the base holder, which both other
     * holder classes extend.
     */
    public DateHeaderViewHolder createHolder(ViewGroup parent, int type) {
        DateHeaderViewHolder viewHolder = null;
        final LayoutInflater inflater = LayoutInflater.from(context);

        switch (type) {
            case TYPE_HEADER:
                View headerView = inflater.inflate(R.layout.time_header_notification_item, parent, false);
                viewHolder = new DateHeaderViewHolder(headerView);
                break;

            case TYPE_MESSAGE:
                View msgView = inflater.inflate(R.layout.activity_notification_item, parent, false);
                viewHolder = new NotificationMsgViewHolder(msgView);
                break;
            case TYPE_FRIEND_REQUEST:
                View friendRequestView = inflater.inflate(R.layout.friend_req_notification_item, parent, false);
                viewHolder = new FriendRequestViewHolder(friendRequestView);
                break;

            default:
                break;
        }

        return viewHolder;
    }


    /**
     * Looks the entry up by equals in items and removes it from both lists; nothing happens if it
     * is absent. Only that one position is announced, so the rows after it move up by one.
     */
    public void removeNotification(Notification notification) {
        int index = items.indexOf(notification);

        if (index > -1) {
            notifications.remove(notification);
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * Removes the DeviceClient that the constructor registered.
     */
    public void unregisterDeviceClient() {
        deviceClient.unregisterDeviceCallbacks();
    }

    public void setActionListener(OnNotificationActionListener listener) {
        actionListener = listener;
    }

    /**
     * bind is overridden per holder class, so the holder created for the entry's type decides how
     * the entry is drawn. The item view is tagged with its position.
     */
    public void bindViewHolder(DateHeaderViewHolder holder, int position) {
        Object item = items.get(position);
        holder.bind(item);
        holder.itemView.setTag(position);
    }

    /**
     * Replaces the source list, then rebuilds items from scratch and refreshes every row.
     */
    public void setNotifications(List<Notification> notifications) {
        this.notifications = notifications;
        items.clear();
        groupByDay();
        notifyDataSetChanged();
    }

    /**
     * Notifications of an unknown or empty type are shown as messages. Non-Notification entries
     * fall back to super, which returns 0. That is the same value as TYPE_HEADER.
     */
    @Override
    public int getItemViewType(int position) {
        final int type;
        // The first switch maps a type string to a holder id, or to -1 for unknown strings. The
        // second switch turns -1 into TYPE_MESSAGE as well. String matching is case-sensitive.
        if (items.get(position) instanceof Date) {
            type = TYPE_HEADER;
        } else {
            if (items.get(position) instanceof Notification) {
                final String notificationType = ((Notification) items.get(position)).getType();
                if (!TextUtils.isEmpty(notificationType)) {
                    final int id;
                    switch (notificationType) {
                        case "FRIEND_REQUEST":
                            id = TYPE_FRIEND_REQUEST;
                            break;
                        case "FRIEND_ACCEPTED":
                        case "FRIEND_REJECTED":
                        case "COMMENT":
                        case "LIKE":
                        case "BASEGOALMET":
                        case "STRETCHGOALMET":
                        case "CHARITYGOALMET":
                        case "ENCOURAGEMENT":
                            id = TYPE_MESSAGE;
                            break;
                        default:
                            id = -1;
                            break;
                    }
                    switch (id) {
                        case TYPE_FRIEND_REQUEST:
                            type = TYPE_FRIEND_REQUEST;
                            break;
                        case TYPE_MESSAGE:
                            type = TYPE_MESSAGE;
                            break;
                        default:
                            type = TYPE_MESSAGE;
                            break;
                    }
                } else {
                    type = TYPE_MESSAGE;
                }
            } else {
                type = super.getItemViewType(position);
            }
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds for every holder this adapter creates, since both message holders extend
        // DateHeaderViewHolder.
        DateHeaderViewHolder dateHolder = (DateHeaderViewHolder) holder;
        bindViewHolder(dateHolder, position);
    }

    /**
     * Base holder for header rows. The message holders reuse dateText, found under the same id in
     * their layouts, for the notification text.
     */
    public class DateHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView dateText;

        public DateHeaderViewHolder(View view) {
            super(view);
            dateText = (TextView) view.findViewById(R.id.notification_txt);
        }

        void bind(Object o) {
            Date date = (Date) o;
            String timeStamp;

            // A header Date from today shows TODAY and one from yesterday shows YESTERDAY. An
            // older one is formatted as month and day, uppercased and followed by the ordinal
            // suffix for that day, and the result is parsed as HTML.
            switch (dayOffset(date)) {
                case 0:
                    timeStamp = "Today";
                    dateText.setText(timeStamp.toUpperCase());
                    break;
                case 1:
                    timeStamp = "Yesterday";
                    dateText.setText(timeStamp.toUpperCase());
                    break;
                default:
                    timeStamp = DateFormatter.formatDateWithPattern(date, "MMMM d");
                    dateText.setText(Html.fromHtml(String.format("%1s%2s", timeStamp.toUpperCase(),
                            ordinalSuffix(timeStamp))));
                    break;
            }
        }
    }

    /**
     * Field lookups and color values come from the generated binding that ButterKnife.bind runs in
     * the constructor.
     */
    class NotificationMsgViewHolder extends DateHeaderViewHolder {
        @BindView(R.id.notification_time)
        TextView notificationTime;

        @BindView(R.id.notification_icon)
        ImageView notificationActivityImg;

        @BindView(R.id.divider)
        View divider;

        @BindColor(R.color.notificationActivityBackground)
        int notificationColor;

        @BindColor(R.color.coachNotificationActivityBackground)
        int coachNotificationColor;

        @BindColor(R.color.notificationTxtColor2)
        int notificationTextColor;

        @BindColor(R.color.white)
        int coachNotificationTextColor;

        public NotificationMsgViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        void bind(Object o) {
            Notification notification = (Notification) o;
            dateText.setText(notification.getMessage());
            // Writes into the adapter's shared currentDate, which both formatter calls then read.
            currentDate.setTime(notification.getTimestamp());
            String text = DateFormatter.formatDayLabel(currentDate) + " " +
                    DateFormatter.formatDate(currentDate, "h:mm a");
            notificationTime.setText(text);

            // Clears any click listener left on a recycled row, so message rows do not respond to
            // taps.
            itemView.setOnClickListener(null);

            // A null type is switched on as "null", which matches no case.
            switch (String.valueOf(((Notification) o).getType())) {
                case "FRIEND_ACCEPTED":
                    notificationActivityImg.setImageResource(R.drawable.noti_user);
                    break;

                case "FRIEND_REJECTED":
                    notificationActivityImg.setImageResource(R.drawable.noti_user);
                    break;

                case "COMMENT":
                    break;

                case "LIKE":
                    notificationActivityImg.setImageResource(R.drawable.noti_like);
                    break;

                case "BASEGOALMET":
                case "STRETCHGOALMET":
                case "CHARITYGOALMET":
                case "ENCOURAGEMENT":
                    // The inner switch splits the four grouped types. The goal types post a
                    // UserRefreshEvent on every bind of such a row, including rebinds when it
                    // scrolls back into view.
                    switch (((Notification) o).getType()) {
                        case "BASEGOALMET":
                        case "STRETCHGOALMET":
                        case "CHARITYGOALMET":
                            // a goal was met, so ask for the user to be refreshed
                            Log.d(logTag, "sending out user refresh message");
                            EventBus.getDefault().post(new UserRefreshEvent("Some kind of goal was met!!!"));
                            notificationActivityImg.setImageResource(R.drawable.award);
                            break;
                        case "ENCOURAGEMENT":
                            notificationActivityImg.setImageResource(R.drawable.progress);

                            break;
                    }

                    break;
                default:
                    break;
            }

            // The divider shows only when another notification of the same day follows. It is
            // hidden on the last row and before a Date header.
            final int position = getAdapterPosition();
            if (position != NotificationAdapter.this.getItemCount() - 1 &&
                    !(NotificationAdapter.this.items.get(position + 1) instanceof Date)) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reuses the message holder's bound fields but overrides bind completely, so no icon is set
     * and no refresh event is posted for friend requests.
     */
    class FriendRequestViewHolder extends NotificationMsgViewHolder {

        private ImageButton acceptButton;
        private ImageButton deleteButton;

        public FriendRequestViewHolder(View view) {
            super(view);
            acceptButton = (ImageButton) view.findViewById(R.id.accept_req);
            deleteButton = (ImageButton) view.findViewById(R.id.delete_req);
        }

        @Override
        void bind(Object o) {
            final Notification n = (Notification) o;
            dateText.setText(n.getMessage());
            currentDate.setTime(n.getTimestamp());
            notificationTime.setText(DateFormatter.formatDayLabel(currentDate) + " " +
                    DateFormatter.formatDate(currentDate, "h:mm a"));

            final int position = getAdapterPosition();
            if (position != NotificationAdapter.this.getItemCount() - 1 &&
                    !(NotificationAdapter.this.items.get(position + 1) instanceof Date)) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }

            // New listeners replace the old ones on each bind, so a recycled row reports its
            // current notification. Taps do nothing while no listener is set.
            acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onAccept(n);
                    }
                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onDelete(n);
                    }
                }
            });
        }
    }

    public interface OnNotificationActionListener {
        void onAccept(Notification notification);
        void onDelete(Notification notification);
    }

    /**
     * Type ids shared by getItemViewType and createHolder; any other id makes createHolder return
     * null.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_MESSAGE = 2;
    private static final int TYPE_FRIEND_REQUEST = 1;
}
