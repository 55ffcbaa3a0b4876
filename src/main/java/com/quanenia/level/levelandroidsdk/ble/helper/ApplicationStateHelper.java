/*
 * Tracks whether the app is in the foreground by listening to every activity lifecycle event, and
 * keeps the latest fused location while it is. Created, started and resumed events call
 * reactivate. On the first open, it starts location updates if fine-location permission is
 * granted, cancels the BleScheduler job and calls onAppOpen. Later events while already open only
 * set restarted. Pausing any activity other than BlinkToLinkActivity clears restarted and, after a
 * one-second background wait, closes unless restarted was set again. Closing stops location
 * updates, calls onAppClosed and schedules the job.
 */
package com.quanenia.level.levelandroidsdk.ble.helper;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.quanenia.level.levelandroidsdk.ble.scheduler.BleScheduler;
import com.quanenia.level.levelandroidsdk.model.LastLocation;
import com.quanenia.level.view.activity.BlinkToLinkActivity;

import java.util.Date;
import java.util.TimeZone;

public class ApplicationStateHelper implements Application.ActivityLifecycleCallbacks {

  private static final String TAG = ApplicationStateHelper.class.getSimpleName();
  private static final int TEN_METERS = 10;
  /**
   * 300000 ms, used as the location request interval.
   */
  private static final int FIVE_MIN = 1000 * 60 * 5;
  /**
   * 120000 ms, the freshness window used by isBetterLocation.
   */
  private static final int TWO_MIN = 1000 * 60 * 2;
  private FusedLocationProviderClient fusedLocationProviderClient;
  /**
   * Set by reactivate when the app is already open and cleared by a pause. The delayed close runs
   * only if this is still false.
   */
  private boolean restarted = false;
  private boolean appOpen = false;
  private Location currentLocation = null;

  private Application application;
  private final ApplicationStateCallbacks callbacks;
  private LocationRequest locationRequest;

  /**
   * Each delivered batch replaces currentLocation with its last fix, without comparing through
   * isBetterLocation.
   */
  private LocationCallback locationCallback = new LocationCallback() {
    @Override
    public void onLocationResult(LocationResult locationResult) {
      super.onLocationResult(locationResult);
      Log.d(TAG, "LOCATION CHANGED!!!");
      Log.d(TAG, "UPDATING CURRENT LOCATION!!");
      currentLocation = locationResult.getLastLocation();
    }
  };


  /**
   * Registers at once, so lifecycle events after construction drive the open and closed state;
   * unregisterCallbacks undoes this.
   */
  public ApplicationStateHelper(Application application, ApplicationStateCallbacks callbacks) {
    this.application = application;
    this.callbacks = callbacks;
    application.registerActivityLifecycleCallbacks(this);
    fusedLocationProviderClient= LocationServices.getFusedLocationProviderClient(application.getApplicationContext());
    createLocationRequest();
  }

  private void createLocationRequest() {
    // Asks for high-accuracy fixes about every five minutes, delivered only after at least ten
    // metres of movement.
    locationRequest = new LocationRequest();
    locationRequest.setSmallestDisplacement(TEN_METERS);
    locationRequest.setInterval(FIVE_MIN);
    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
  }

  private void disconnectAndSetAlarm() {
    callbacks.onAppClosed();
    // set alarm
    BleScheduler.scheduleJob(application.getApplicationContext());
  }

  /**
   * Null-safe equality, so two null providers count as the same provider.
   */
  private boolean isSameProvider(String provider1, String provider2) {
    if (provider1 == null) {
      return provider2 == null;
    }
    return provider1.equals(provider2);
  }

  private synchronized void reactivate() {
    if (!appOpen) {
      // Without fine-location permission, no location work happens, but the app is still marked
      // open.
      if (application.getPackageManager().checkPermission( Manifest.permission.ACCESS_FINE_LOCATION, application.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
        if (currentLocation == null) {
          // Seeds the location from the last known fix only when none is held yet. The task
          // completes asynchronously, so currentLocation can still be null right after this
          // returns, and a failed task leaves it unchanged.
          fusedLocationProviderClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
            @Override
            public void onComplete(Task<Location> task) {
              if (task.isSuccessful()) {
                currentLocation = task.getResult();
              }
            }
          });
        }
        // Lifecycle callbacks run on the main thread, so updates are delivered on that thread's
        // looper.
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
      }
      Log.d(TAG, "sssettting appOpen = true");
      appOpen = true;
      reconnectAndCancelAlarm();
    } else {
      Log.d(TAG, "seetting restarted = true");
      restarted = true;
    }
  }

  private void reconnectAndCancelAlarm() {
    BleScheduler.cancelJob(application.getApplicationContext());
    callbacks.onAppOpen();
  }

  public Location getCurrentLocation() {
    return currentLocation;
  }

  /**
   * Null until a fix exists. The LastLocation is stamped with the current time, not the fix time,
   * and with the default time zone ID.
   */
  public LastLocation getLastLocation() {
    LastLocation lastLocation = null;

    if(currentLocation != null) {
      lastLocation = new LastLocation(currentLocation.getLatitude(), currentLocation.getLongitude(), currentLocation.getAccuracy(), currentLocation.getAltitude(), new Date().getTime(), null, TimeZone.getDefault().getID());
    }

    return lastLocation;
  }

  public boolean isAppOpen() {
    return appOpen;
  }

  /** Determines whether one Location reading is better than the current Location fix
   * @param location  The new Location that you want to evaluate
   * @param currentBestLocation  The current Location fix, to which you want to compare the new one
   */
  protected boolean isBetterLocation(Location location, Location currentBestLocation) {
    // A fix more than two minutes newer wins outright, and one more than two minutes older loses.
    // Otherwise accuracy decides, using int-truncated differences. Example: one minute newer,
    // accuracy 50 against 30, gives a delta of 20. That is less accurate but not by more than 200,
    // so the new fix wins only if both come from the same provider.
    if (currentBestLocation == null) {
      // A new location is always better than no location
      return true;
    }

    // Check whether the new location fix is newer or older
    long timeDelta = location.getTime() - currentBestLocation.getTime();
    boolean isSignificantlyNewer = timeDelta > TWO_MIN;
    boolean isSignificantlyOlder = timeDelta < -TWO_MIN;
    boolean isNewer = timeDelta > 0;

    // If it's been more than two minutes since the current location, use the new location
    // because the user has likely moved
    if (isSignificantlyNewer) {
      return true;
      // If the new location is more than two minutes older, it must be worse
    } else if (isSignificantlyOlder) {
      return false;
    }

    // Check whether the new location fix is more or less accurate

    int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
    boolean isLessAccurate = accuracyDelta > 0;
    boolean isMoreAccurate = accuracyDelta < 0;
    boolean isSignificantlyLessAccurate = accuracyDelta > 200;

    // Check if the old and new location are from the same provider
    boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());

    // Determine location quality using a combination of timeliness and accuracy
    if (isMoreAccurate) {
      return true;
    } else if (isNewer && !isLessAccurate) {
      return true;
    } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
      return true;
    }
    return false;
  }


  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    Log.d(TAG,"onActivityCreated " + activity.getClass().getSimpleName());
    reactivate();
  }

  /**
   * Destroy, save-state and stop events do not affect the open state.
   */
  @Override
  public void onActivityDestroyed(Activity activity) {

  }

  @Override
  public void onActivityPaused(final Activity activity) {
  Log.d(TAG,"onActivityPaused " + activity.getClass().getSimpleName());
    // Classes are compared by simple name, ignoring case. Pausing BlinkToLinkActivity never starts
    // a close.
    if (!BlinkToLinkActivity.class.getSimpleName().equalsIgnoreCase(activity.getClass().getSimpleName())) {
      Log.d(TAG, "seetting restarted = false");
      restarted = false;
      // The wait runs off the main thread so the next activity's start or resume can set restarted
      // before the check.
      AsyncTask.execute(new Runnable() {
        @Override
        public void run() {
          Log.d(TAG, "Starting async task");
          try {
            // sleep for one second, this will give the app time to get to the next screen
            // instead of calling close when its already opening
            Thread.sleep(1000);
          } catch (InterruptedException e) {
            // An interruption only shortens the wait; the restarted check still runs.
            Log.d(TAG, "LOOOSER");
          }
          Log.d(TAG, "restarted = " + restarted);
          // Uses the same lock as the synchronized reactivate, so an open and a close cannot
          // interleave on appOpen.
          synchronized (ApplicationStateHelper.this) {
          if (!restarted) {
            appOpen = false;
            Log.d(TAG, "setting appOpen to false");
            if (application.getPackageManager().checkPermission( Manifest.permission.ACCESS_FINE_LOCATION, application.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
              fusedLocationProviderClient.removeLocationUpdates(locationCallback);
            }
            disconnectAndSetAlarm();
          }
          }
        }
      });
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {
    Log.d(TAG,"onActivityResumed " + activity.getClass().getSimpleName());
    reactivate();
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

  }

  @Override
  public void onActivityStarted(Activity activity) {
    Log.d(TAG,"onActivityStarted " + activity.getClass().getSimpleName());
    reactivate();
  }

  @Override
  public void onActivityStopped(Activity activity) {

  }

  /**
   * Only detaches lifecycle listening. Location updates and the scheduled job are left as they
   * are.
   */
  public void unregisterCallbacks() {
    application.unregisterActivityLifecycleCallbacks(this);
  }

  public interface ApplicationStateCallbacks {
    void onAppOpen();
    void onAppClosed();
  }
}
