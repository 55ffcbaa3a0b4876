/*
 * Declares the Retrofit endpoints of the app's REST backend, each method mapping one HTTP verb and
 * relative path to arguments sent as query parameters, form fields, a path segment or a serialized
 * body. Retrofit builds the implementation. Methods returning Call are run by the caller with
 * execute or enqueue, while the RxJava 1 Observable methods issue the request when subscribed.
 * Some paths are shared by several methods, such as battery and activity/days, which differ only
 * in body or result type.
 */
package com.quanenia.level.api;

import com.quanenia.level.levelandroidsdk.ble.model.BatteryReport;
import com.quanenia.level.levelandroidsdk.ble.model.Step;
import com.quanenia.level.levelandroidsdk.model.LastLocation;
import com.quanenia.level.model.AppVersions;
import com.quanenia.level.model.BaseNotification;
import com.quanenia.level.model.BatteryStatusLog;
import com.quanenia.level.model.CharityGroupUser;
import com.quanenia.level.model.CurrentGoal;
import com.quanenia.level.model.DashboardActivitySummary;
import com.quanenia.level.model.Friend;
import com.quanenia.level.model.FriendLike;
import com.quanenia.level.model.FriendProfile;
import com.quanenia.level.model.GivingCharityCount;
import com.quanenia.level.model.Goal;
import com.quanenia.level.model.LdapUser;
import com.quanenia.level.model.User;
import com.quanenia.level.model.UserActivity;
import com.quanenia.level.model.UserHourActivity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Package-private, so only classes in this package can obtain and call it.
 */
interface ApiService {

  /**
   * Returns a Call rather than an Observable, so the caller chooses between execute and enqueue.
   */
  @PUT("location")
  Call<LastLocation> postLocation(@Body LastLocation lastLocation);

  @POST("steps")
  Call<Step[]> postSteps(@Body Step[] steps);

  @GET("users/all")
  Observable<List<CharityGroupUser>> getAllUsers();

  /**
   * Same path as getAllUsers with a page query parameter added, for paged results.
   */
  @GET("users/all")
  Observable<List<CharityGroupUser>> getAllUsersPage(@Query("page") int page);

  /**
   * Three methods post to battery: this one sends a single log, and postBatteryReports and
   * postBatteryReportsCall send an array of reports as an Observable and as a Call.
   */
  @POST("battery")
  Observable<BatteryStatusLog> postBatteryStatus(@Body BatteryStatusLog batteryStatusLog);

  @POST("users")
  Observable<User> createUser(@Body LdapUser ldapUser);

  @PUT("users")
  Observable<User> updateUser(@Body User user);

  @GET("donations/bycharity/count/users-and-donations")
  Observable<GivingCharityCount> getGivingCharityCount(@Query("charity") String charity);

  @GET("users/charityMembersByCharity")
  Observable<List<CharityGroupUser>> getCharityMembers(@Query("charityName") String charityName,
      @Query("page") int page);

  /**
   * Form-encoded, so the three fields travel in the request body instead of the URL.
   */
  @FormUrlEncoded
  @POST("goal-tracker")
  Observable<Goal> createGoal(@Field("username") String username, @Field("newGoal") int newGoal,
      @Field("timeZone") String timeZone);

  /**
   * encoded = true tells Retrofit the username is already percent-encoded, so callers must encode
   * it themselves. A LinkedHashSet keeps the server's order and drops any element the set finds
   * equal to one already added.
   */
  @GET("users/friends")
  Observable<LinkedHashSet<Friend>> getFriends(@Query(value = "username", encoded = true) String username,
      @Query("page") int page, @Query("date") String date, @Query("timeZone") String timeZone);

  /**
   * Query parameters on a PUT still go in the URL, and Void means the response body is discarded.
   */
  @PUT("notification/register")
  Observable<Void> registerNotification(@Query("os") String os,
      @Query("registrationId") String registrationId);

  /**
   * Same request as getDashboardActivity; only the model the response is parsed into differs.
   */
  @GET("activity/days")
  Observable<List<UserActivity>> getActivityDays(
      @Query(value = "username", encoded = true) String username,
      @Query("activityDate") String activityDate, @Query("dateRange") int dateRange);

  @POST("feedback/question")
  Observable<Void> postFeedbackQuestion(@Query("name") String name,
      @Query("email") String email,
      @Query("question") String question);

  @PUT("users/settings/friendRequests")
  Observable<Void> updateFriendRequestSettings(
      @Query(value = "username", encoded = true) String username,
      @Query("notifying") boolean friendRequestsNotifying);

  /**
   * The username fills the path placeholder and Retrofit percent-encodes it, unlike the encoded
   * query values; the friend names form the body.
   */
  @PUT("users/{username}/friends")
  Observable<Void> updateFriends(@Path("username") String username, @Body String[] friends);

  @POST("battery")
  Observable<BatteryReport[]> postBatteryReports(@Body BatteryReport[] battery);

  @POST("battery")
  retrofit2.Call<BatteryReport[]> postBatteryReportsCall(@Body BatteryReport[] battery);

  @GET("donations/count/users-and-donations")
  Observable<ArrayList<GivingCharityCount>> getGivingCharityCounts();

  @GET("notification/past/month")
  Observable<BaseNotification> getPastMonthNotifications(
      @Query(value = "username", encoded = true) String username);

  @GET("activity/distance/hour")
  Observable<List<UserHourActivity>> getHourlyActivity(
      @Query(value = "username", encoded = true) String username,
      @Query("activityDate") String activityDate);

  @GET("activity/days")
  Observable<List<DashboardActivitySummary>> getDashboardActivity(
      @Query(value = "username", encoded = true) String username,
      @Query("activityDate") String activityDate, @Query("dateRange") int dateRange);

  @GET("users/friends/profile")
  Observable<FriendProfile> getFriendProfile(
      @Query(value = "friendname", encoded = true) String friendname, @Query("date") String date,
      @Query("timeZone") String timeZone);

  @PUT("users/settings/likes")
  Observable<Void> updateLikesSettings(@Query(value = "username", encoded = true) String username,
      @Query("notifying") boolean notifying);

  @GET("location")
  Observable<LastLocation> getLastLocation(@Query(value = "username", encoded = true) String username);

  @POST("interaction/friendrequest/request")
  Observable<Void> sendFriendRequest(
      @Query(value = "initiatorUsername", encoded = true) String initiatorUsername,
      @Query(value = "recipientUsername", encoded = true) String recipientUsername);

  @GET("interaction/likes")
  Observable<List<FriendLike>> getLikes(
      @Query(value = "username", encoded = true) String username,
      @Query("date") String date,
      @Query("page") int page);

  /**
   * Unlike sendFriendRequest, these usernames are not marked encoded, so Retrofit percent-encodes
   * them.
   */
  @PUT("interaction/friendrequest/accept")
  Observable<Void> acceptFriendRequest(@Query("initiatorUsername") String initiatorUsername,
      @Query("recipientUsername") String recipientUsername);

  /**
   * The like is identified by initiator, recipient and date, all sent as query parameters with no
   * body.
   */
  @DELETE("interaction/likes/initiator/recipient/date")
  Observable<Void> deleteLike(
      @Query(value = "initiatorUsername", encoded = true) String initiatorUsername,
      @Query(value = "recipientUsername", encoded = true) String recipientUsername,
      @Query("date") String date);
  @GET("users")
  Observable<User> getUser(@Query(value = "username", encoded = true) String username);

  @GET("users/basicprofile")
  Observable<CharityGroupUser> getBasicProfile(@Query(value = "username", encoded = true) String username);

  @PUT("interaction/friendrequest/reject")
  Observable<Void> rejectFriendRequest(@Query("initiatorUsername") String initiatorUsername,
      @Query("recipientUsername") String recipientUsername);

  /**
   * Returns a Call, unlike the other user lookups, which return Observables.
   */
  @GET("users/profile-pic")
  Call<CharityGroupUser> getProfilePic(@Query(value = "username", encoded = true) String username);

  /**
   * Only the friend and date are sent; there is no initiator parameter as deleteLike has.
   */
  @POST("interaction/like")
  Observable<FriendLike> postLike(
      @Query(value = "friendUsername", encoded = true) String friendUsername,
      @Query("date") String date);

  @GET("users/search/email")
  Observable<CharityGroupUser> searchUserByEmail(
      @Query(value = "email", encoded = true) String email);

  @GET("goal-tracker/currentGoal")
  Observable<CurrentGoal> getCurrentGoal(
      @Query(value = "username", encoded = true) String username, @Query("date") String date);

  @GET("app-versions")
  Observable<AppVersions> getAppVersions(@Query("os") String os);

  /**
   * A GET with the email as an already-encoded query value; the response body is read as a String.
   */
  @GET("resetPassword")
  Observable<String> resetPassword(@Query(value = "email", encoded = true) String email);
}
