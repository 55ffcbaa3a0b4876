/*
 * Declares the injection entry points that presenters call to have their dependencies filled in,
 * one overload per presenter type, implemented by DaggerAppComponent. A caller gets an instance
 * through DaggerAppComponent.builder(), sets the ActivityModule, calls build, and then passes a
 * newly created presenter to the matching inject method before using its injected fields.
 */
package com.quanenia.level.di;

import com.quanenia.level.presenter.BlinkToLinkPresenter;
import com.quanenia.level.presenter.CharityGroupUsersPresenter;
import com.quanenia.level.presenter.CharityGroupUsersPresenter2;
import com.quanenia.level.presenter.CharityMemberPresenter;
import com.quanenia.level.presenter.CharityRankingPresenter;
import com.quanenia.level.presenter.CreateAccountPresenter;
import com.quanenia.level.presenter.DashboardPresenter;
import com.quanenia.level.presenter.DashboardStepPresenter;
import com.quanenia.level.presenter.DelegatingPresenter;
import com.quanenia.level.presenter.DeviceConnectionPresenter;
import com.quanenia.level.presenter.DevicePresenter;
import com.quanenia.level.presenter.DevicePresenter2;
import com.quanenia.level.presenter.FriendDatePresenter;
import com.quanenia.level.presenter.FriendListPresenter;
import com.quanenia.level.presenter.FriendRequestPresenter;
import com.quanenia.level.presenter.FriendRequestPresenter2;
import com.quanenia.level.presenter.FriendsDayPresenter;
import com.quanenia.level.presenter.GivingCharityPresenter;
import com.quanenia.level.presenter.LastLocationPresenter;
import com.quanenia.level.presenter.NoOpPresenter;
import com.quanenia.level.presenter.NotificationSettingsPresenter;
import com.quanenia.level.presenter.NotificationsPresenter;
import com.quanenia.level.presenter.ProfilePresenter;
import com.quanenia.level.presenter.ProfilePresenter2;
import com.quanenia.level.presenter.SharePresenter;
import com.quanenia.level.presenter.SplashPresenter;
import com.quanenia.level.presenter.ToggleLoadingPresenter;
import com.quanenia.level.presenter.ToggleablePresenter;
import com.quanenia.level.presenter.UserPresenter;
import com.quanenia.level.presenter.UsersSearchPresenter;

/**
 * Every method here shares the name inject, so the one that runs is picked at compile time from
 * the declared type of the argument, not from the runtime class or the parameter name. A presenter
 * held in a variable of a type not listed here will not compile against these overloads.
 */
public interface AppComponent {
  /*---------------------------------------------------------------------------*
   * Injection Requests
   *---------------------------------------------------------------------------*/
  void inject(DashboardPresenter dailyPresenter);
  
  /**
   * DaggerAppComponent injects nothing into DelegatingPresenter, ToggleLoadingPresenter,
   * NoOpPresenter or ToggleablePresenter, so these calls leave those presenters unchanged.
   */
  void inject(DelegatingPresenter delegatingPresenter);
  
  void inject(UserPresenter invitesPresenter);
  
  void inject(LastLocationPresenter messagePresenter);
  
  void inject(SharePresenter rankingPresenter);
  
  void inject(FriendDatePresenter historyPresenter);
  
  void inject(FriendRequestPresenter devicesPresenter);
  
  void inject(FriendListPresenter deviceDetailsPresenter);
  
  void inject(FriendsDayPresenter editProfilePresenter);
  
  void inject(CharityMemberPresenter filterPresenter);
  
  void inject(GivingCharityPresenter levelPresenter);
  
  void inject(DeviceConnectionPresenter networkPresenter);
  
  void inject(NotificationsPresenter settingsPresenter);
  
  void inject(CharityRankingPresenter rankingPresenter);
  
  void inject(ToggleLoadingPresenter presenter);
  
  void inject(CharityGroupUsersPresenter uploadPresenter);
  
  void inject(NotificationSettingsPresenter cartPresenter);
  
  void inject(UsersSearchPresenter detailPresenter);
  
  void inject(SplashPresenter loginPresenter);
  
  void inject(CharityGroupUsersPresenter2 loginPresenter);
  
  void inject(NoOpPresenter presenter);
  
  void inject(FriendRequestPresenter2 presenter);
  
  void inject(BlinkToLinkPresenter presenter);
  
  void inject(DevicePresenter presenter);
  
  void inject(CreateAccountPresenter cartPresenter);
  
  void inject(ToggleablePresenter toggleablePresenter);
  
  void inject(ProfilePresenter presenter);
  
  void inject(DashboardStepPresenter presenter);
  
  void inject(DevicePresenter2 presenter);
  
  /**
   * Adding a presenter means adding an overload here plus a matching override, injector field and
   * initialize step in DaggerAppComponent, since that class implements every method of this
   * interface.
   */
  void inject(ProfilePresenter2 presenter);
}
