/*
 * Lists CharityGroupUser rows with a name, a profile picture and a friend-status button. It keeps
 * the full list (users) and the displayed list (filteredUsers). setUsers and addUsers update both
 * lists. filter() snapshots users into filterSource, then runs an Android Filter. performFiltering
 * works on a background thread, and publishResults swaps in the filtered list on the UI thread.
 * getView binds each row, styles the button from the friendship status and passes button clicks to
 * the listener. Subclasses can replace the picture loading through loadProfilePic.
 */
package com.quanenia.level.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.level.R;
import com.quanenia.level.model.CharityGroupUser;
import com.quanenia.level.widget.RoundButton;
import com.quanenia.level.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class UsersAdapter extends BaseAdapter {
    private List<CharityGroupUser> users;
    private List<CharityGroupUser> filteredUsers;
    /**
     * Volatile so the filter's background thread sees the snapshot that filter() wrote on the
     * calling thread.
     */
    private volatile List<CharityGroupUser> filterSource;
    private UserClickListener userClickListener;
    private Context context;
    private Filter filter;
    /**
     * Must be set before the first getView, because inflating layout 0 fails.
     */
    private int itemLayout;

    public UsersAdapter(Context context) {
        this.context = context;
    }

    public void setItemLayout(int itemLayout) {
        this.itemLayout = itemLayout;
    }

    public void setUserClickListener(UserClickListener userClickListener) {
        this.userClickListener = userClickListener;
    }

    /**
     * Hook that AvatarUsersAdapter overrides to load pictures through Glide instead.
     */
    protected void loadProfilePic(RoundImageView profilePic, CharityGroupUser user) {
        profilePic.setProfilePic(user);
    }

    public void filter(CharSequence searchTerm) {
        // Copied on the calling thread, which is the one that adds users.
        filterSource = users != null ? new ArrayList<CharityGroupUser>(users) : null;

        // Created once and reused, so the same background filter handles each later search.
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence searchTerm) {
                    FilterResults results = null;
                    List<CharityGroupUser> source = filterSource;
                    // A null or empty source leaves results null, and publishResults then shows an
                    // empty list.
                    if (source != null && !source.isEmpty()) {
                        List<CharityGroupUser> completeList = new ArrayList<CharityGroupUser>(source);
                        results = new FilterResults();
                        // An empty search term keeps every user.
                        if (!searchTerm.toString().isEmpty()) {
                            for (int i = 0; i < completeList.size(); i++) {
                                CharityGroupUser user = completeList.get(i);
                                // A user is kept when the lower-cased name starts with the term,
                                // or contains a space followed by the term. Example: for "blue
                                // river", the term "ri" matches " ri" and is kept, while "ver"
                                // matches neither and is removed. Null or empty names are removed
                                // whenever a term is given.
                                if (TextUtils.isEmpty(user.getName())
                                            || (!user.getName().toLowerCase().contains(" " + searchTerm.toString().toLowerCase())
                                                && !user.getName().toLowerCase().startsWith(searchTerm.toString().toLowerCase()))) {
                                    // The i-- re-checks the element that shifted into the removed
                                    // slot.
                                    completeList.remove(i);
                                    i--;
                                }
                            }
                        }
                        results.values = completeList;
                        results.count = completeList.size();
                    }
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    if (results != null) {
                        // Replaces the displayed list on the UI thread, then redraws.
                        filteredUsers = (List<CharityGroupUser>) results.values;
                    } else {
                        filteredUsers = new ArrayList<>();
                    }
                    notifyDataSetChanged();
                }
            };
        }
        filter.filter(searchTerm);
    }

    public void setUsers(List<CharityGroupUser> users) {
        this.users = users;
        // users is kept by reference, while filteredUsers is a new copy, so the list must be
        // non-null. Later addUsers calls append to the caller's list.
        this.filteredUsers = new ArrayList<>(users);

        notifyDataSetChanged();
    }

    public CharityGroupUser getUser(int position) {
        return filteredUsers.get(position);
    }

    public void addUsers(List<CharityGroupUser> users) {
        // New users are appended to the displayed list as they are, without applying the current
        // search term.
        if (this.users != null) {
            this.users.addAll(users);
            this.filteredUsers.addAll(users);
        } else {
            // setUsers already notifies, so this path notifies twice.
            setUsers(users);
        }
        notifyDataSetChanged();
    }

    @Override public int getCount() {
        // Returns 0 before any users are set.
        return filteredUsers != null ? filteredUsers.size() : 0;
    }

    @Override public Object getItem(int position) {
        return getUser(position);
    }

    @Override public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(itemLayout, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final CharityGroupUser user = getUser(position);
        viewHolder.userName.setText(user.getName());
        // A null status is styled the same as "NotFriend": an enabled "add friend" button with
        // light text on a dark fill and no stroke.
        if (user.getFriendshipStatusForUser() == null) {
            viewHolder.friendStatus.setEnabled(true);
            viewHolder.friendStatus.setText(R.string.add_friend);
            viewHolder.friendStatus.setTextColor(ContextCompat.getColor(context, R.color.white));
            viewHolder.friendStatus.setSolidBackground(ContextCompat.getColor(context, R.color.specialBlack));
            viewHolder.friendStatus.setStrokeAvailability(false);
        } else {
            switch (user.getFriendshipStatusForUser()) {
                case "NotFriend":
                    viewHolder.friendStatus.setEnabled(true);
                    viewHolder.friendStatus.setText(R.string.add_friend);
                    viewHolder.friendStatus.setTextColor(ContextCompat.getColor(context, R.color.white));
                    viewHolder.friendStatus.setSolidBackground(ContextCompat.getColor(context, R.color.specialBlack));
                    viewHolder.friendStatus.setStrokeAvailability(false);
                    break;
                // A pending invitation greys out the button and disables it, so clicks are not
                // passed on.
                case "Pending":
                    viewHolder.friendStatus.setStrokeAvailability(false);
                    viewHolder.friendStatus.setText(R.string.invitation_sent);
                    viewHolder.friendStatus.setTextColor(ContextCompat.getColor(context, R.color.white));
                    viewHolder.friendStatus.setSolidBackground(ContextCompat.getColor(context, R.color.friendsGrayColor));
                    viewHolder.friendStatus.setEnabled(false);
                    break;
                // An existing friend gets an outlined button with dark text on a light fill.
                case "Friend":
                    viewHolder.friendStatus.setEnabled(true);
                    viewHolder.friendStatus.setText(R.string.FRIENDS);
                    viewHolder.friendStatus.setSolidBackground(ContextCompat.getColor(context, R.color.white));
                    viewHolder.friendStatus.setTextColor(ContextCompat.getColor(context, R.color.specialBlack));
                    viewHolder.friendStatus.setStrokeAvailability(true);
                    viewHolder.friendStatus.setStrokeColor(ContextCompat.getColor(context, R.color.specialBlack));
                    break;
                // For any other status the button keeps whatever style the recycled row had
                // before.
                default:
                    break;
            }
        }
        loadProfilePic(viewHolder.friendProfilePic, user);
        // Notify the listener when the friend status button of a list item is clicked
        viewHolder.friendStatus.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (userClickListener != null) {
                    userClickListener.onUserClick(user);
                }
            }
        });
        return convertView;
    }

    public interface UserClickListener {
        void onUserClick(CharityGroupUser user);
    }

    /**
     * Its fields are filled by ButterKnife.bind through the matching ViewBinding class.
     */
    static class ViewHolder {

        @BindView(R.id.friend_profile_pic) RoundImageView friendProfilePic;
        @BindView(R.id.user_name) TextView userName;
        @BindView(R.id.friend_status) RoundButton friendStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
