/*
 * Drives a three-page graph pager: hourly activity for one day, weekly activity and monthly
 * activity. The setters store the date, the goals and the activity lists, and they call
 * notifyDataSetChanged only when a value really changes. Because getItemPosition reports every
 * page as gone, each notification rebuilds the pages. getItem then packs the current state into a
 * fresh argument Bundle. As a page-change listener, the adapter logs an analytics event with the
 * selected page's title. The first page's title depends on how far the stored date lies before
 * today's midnight.
 */
package com.quanenia.level.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.quanenia.level.R;
import com.quanenia.level.analytics.Analytics;
import com.quanenia.level.model.UserActivity;
import com.quanenia.level.model.UserHourActivity;
import com.quanenia.level.view.fragment.MonthGraphFragment;
import com.quanenia.level.view.fragment.TodayGraphFragment;
import com.quanenia.level.view.fragment.WeekGraphFragment;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DashboardPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * One static formatter shared by every instance, fixed to the default locale at class load. It
     * prints the abbreviated month and the day of the month.
     */
    private static final DateFormat shortDateFormat = new SimpleDateFormat("MMM d", Locale.getDefault());

    private Context context;
    private Date date;
    private List<UserActivity> weekActivities;
    private List<UserActivity> monthActivities;
    private List<UserHourActivity> hourActivities;
    /**
     * Both goals stay 0 until setGoals gives them a value.
     */
    private int baseGoal;
    private int stretchGoal;

    public DashboardPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        // Starts as the current moment, so the first page reads "today" until setDate changes it.
        date = new Date();
    }

    /**
     * notifyDataSetChanged() runs only when the date actually changes.
     */
    public void setDate(Date date) {
        // Date.equals compares exact milliseconds, so another time on the same day still counts as
        // a change and rebuilds the pages.
        if (!this.date.equals(date)) {
            this.date = date;
            notifyDataSetChanged();
        }
    }

    /**
     * notifyDataSetChanged() runs only when either goal differs from the stored value.
     */
    public void setGoals(int baseGoal, int stretchGoal) {
        if (this.baseGoal != baseGoal || this.stretchGoal != stretchGoal) {
            this.baseGoal = baseGoal;
            this.stretchGoal = stretchGoal;
            notifyDataSetChanged();
        }
    }

    /**
     * On the first call the stored lists are null, so it always stores and notifies. After that it
     * notifies only when at least one list is no longer equal element by element to the one
     * stored.
     */
    public void setActivities(List<UserActivity> weekActivities, List<UserActivity> monthActivities, List<UserHourActivity> hourActivities) {
        // Check if activities are different
        if (this.weekActivities == null ||
                !this.weekActivities.equals(weekActivities) ||
                this.monthActivities == null ||
                !this.monthActivities.equals(monthActivities) ||
                this.hourActivities == null ||
                !this.hourActivities.equals(hourActivities)) {
            this.weekActivities = weekActivities;
            this.monthActivities = monthActivities;
            this.hourActivities = hourActivities;
            notifyDataSetChanged();
        }
    }

    @Override
    public Fragment getItem(int position) {
        Fragment graphFragment = null;
        Bundle graphData = new Bundle();
        // Any position other than 0 to 2 leaves the fragment null, and null is returned without
        // arguments.
        switch (position) {
            case 0:
                graphFragment = new TodayGraphFragment();
                // All three pages use the same key, "weekUserActivity", for their data. The cast
                // needs the list to be a Serializable implementation such as ArrayList, or a
                // ClassCastException is thrown.
                graphData.putSerializable("weekUserActivity", (Serializable) hourActivities);
                break;
            case 1:
                graphFragment = new WeekGraphFragment();
                graphData.putSerializable("weekUserActivity", (Serializable) weekActivities);
                break;
            case 2:
                graphFragment = new MonthGraphFragment();
                graphData.putSerializable("weekUserActivity", (Serializable) monthActivities);
                break;
        }

        if (graphFragment != null) {
            // Every page gets the same date and goals, taken at the moment the fragment is built.
            graphData.putSerializable("date", date);
            graphData.putInt("baseGoal", baseGoal);
            graphData.putInt("stretchGoal", stretchGoal);
            graphFragment.setArguments(graphData);
        }

        return graphFragment;
    }

    @Override
    public int getCount() {
        // Fixed at three to match the cases in getItem and getPageTitle.
        return 3;
    }

    @Override
    public void onPageSelected(int position) {
        // Logs the same title string that the tab shows for this position.
        Analytics.logEvent("Event_Page_Changed", "Dashboard_Details", getPageTitle(position).toString());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title;
        switch (position) {
            case 0:
                // The reference point is midnight at the start of today: hours, minutes,
                // seconds and milliseconds are zeroed.
                Calendar todayDate = Calendar.getInstance();
                todayDate.set(Calendar.HOUR_OF_DAY, 0);
                todayDate.set(Calendar.MINUTE, 0);
                todayDate.set(Calendar.SECOND, 0);
                todayDate.set(Calendar.MILLISECOND, 0);

                // A positive difference means the date lies before today's midnight. Example: a
                // date at 22:00 yesterday gives 2 h = 7,200,000 ms, which is at most 86,400,000,
                // so the title is "yesterday". A date at 22:00 two days back gives 93,600,000, so
                // the date is formatted. Any moment from midnight today onward gives 0 or less, so
                // the title is "today".
                long timeDiff = todayDate.getTimeInMillis() - date.getTime();

                title = timeDiff > 0
                        ? (timeDiff > 86400000 ? shortDateFormat.format(date.getTime()) : context.getString(R.string.dashboard_graph_yesterday_title))
                        : context.getString(R.string.dashboard_graph_today_title);
                break;
            case 1:
                title = context.getString(R.string.dashboard_graph_week_title);
                break;
            case 2:
                title = context.getString(R.string.dashboard_graph_month_title);
                break;
            default:
                title = super.getPageTitle(position);
                break;
        }
        return title;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: pages are rebuilt on every data change
        return -2;
    }

    /**
     * Empty implementation required by OnPageChangeListener. Only page selection is used.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
