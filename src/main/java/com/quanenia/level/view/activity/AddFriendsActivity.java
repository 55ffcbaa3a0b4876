/*
 * Builds the add-friends screen: a TabLayout with four icon-only tabs kept in step with a
 * ViewPager that holds four friend-source fragments. Tab i and page i must describe the same
 * source, so the order of the tabs in setupTabs has to match the order of the fragment array in
 * onCreate. Two listeners connect the widgets: tab selection moves the pager, and page swipes move
 * the tab indicator. The presenter is a NoOpPresenter that is only created and injected.
 */
package com.quanenia.level.view.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.level.R;
import com.quanenia.level.di.AppComponent;
import com.quanenia.level.presenter.NoOpPresenter;
import com.quanenia.level.presenter.Presenter;
import com.quanenia.level.view.adapter.FragmentArrayPagerAdapter;
import com.quanenia.level.view.fragment.AddFriendsLevelFragment;
import com.quanenia.level.view.fragment.FacebookFriendsFragment;
import com.quanenia.level.view.fragment.GooglePlusFriendsFragment;
import com.quanenia.level.view.fragment.TwitterFriendsFragment;

public class AddFriendsActivity extends ToolbarActivity implements NoOpPresenter.NoOpView {

    @BindView(R.id.add_friends_tab_layout)
    TabLayout addFriendsTabLayout;

    @BindView(R.id.add_friends_view_pager)
    ViewPager addFriendsViewPager;


    /**
     * The ImageButton is made non-clickable so a tap falls through to the tab view and selects the
     * tab instead of being consumed by the button.
     */
    private TabLayout.Tab createTab(TabLayout tabLayout, int res) {
        ImageButton item = new ImageButton(this);
        item.setImageResource(res);
        item.setClickable(false);
        return tabLayout.newTab().setCustomView(item);
    }

    private void setupTabs() {
        // Only the first tab, the Level one, is added as selected.
        this.addFriendsTabLayout.addTab(createTab(this.addFriendsTabLayout, R.drawable.tab_add_friends_level), true);
        this.addFriendsTabLayout.addTab(createTab(this.addFriendsTabLayout, R.drawable.tab_add_friends_fb));
        this.addFriendsTabLayout.addTab(createTab(this.addFriendsTabLayout, R.drawable.tab_add_friends_tw));
        this.addFriendsTabLayout.addTab(createTab(this.addFriendsTabLayout, R.drawable.tab_add_friends_gp));
        // Strip the default padding from every tab view so the icons fill the tabs
        ViewGroup tabStrip = (ViewGroup) this.addFriendsTabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            tabView.setPadding(0, 0, 0, 0);
            // Setting both absolute and relative padding to zero keeps the icons edge to edge in
            // left-to-right and right-to-left layouts.
            tabView.setPaddingRelative(0, 0, 0, 0);
        }
    }

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void attachPresenter(AppComponent appComponent, Presenter presenter) {
        attachPresenter(appComponent, (NoOpPresenter) presenter);
    }

    protected void attachPresenter(AppComponent appComponent, NoOpPresenter presenter) {
        appComponent.inject(presenter);
    }

    protected NoOpPresenter newPresenter() {
        return new NoOpPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friends);
        ButterKnife.bind(this);
        setupTabs();
        // The index order Level, Facebook, Twitter, Google+ matches the tab order in setupTabs.
        Fragment[] fragments = {new AddFriendsLevelFragment(), new FacebookFriendsFragment(), new TwitterFriendsFragment(), new GooglePlusFriendsFragment()};
        FragmentArrayPagerAdapter adapter = new FragmentArrayPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        this.addFriendsViewPager.setAdapter(adapter);
        // Selecting a tab sets the pager's current item to that tab's index.
        this.addFriendsTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(this.addFriendsViewPager));
        // With four pages, a limit of 4 covers the three pages beside the current one, so every
        // fragment stays created while the user switches tabs.
        this.addFriendsViewPager.setOffscreenPageLimit(4);
        // The reverse link: swiping the pager updates the selected tab and its indicator.
        this.addFriendsViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.addFriendsTabLayout));
    }
}
