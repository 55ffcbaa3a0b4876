/*
 * Shows which glasses model and color just connected, then routes the user to the next setup step.
 * onCreate creates a DeviceClient, adds the state and frame observers, registers the client and
 * requests the frame. When a Frame arrives, showGlassModel picks a drawable and updates the text
 * and image on the UI thread; the frame is also requested again once the device reports ready.
 * Tapping the image or the text checks the User loaded from UserSessionStore in a fixed order and
 * starts the first screen whose data is missing. onDestroy unregisters the client's callbacks.
 */
package com.quanenia.level.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.ImageView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanenia.level.R;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.di.ActivityModule;
import com.quanenia.level.di.DaggerActivityComponent;
import com.quanenia.level.levelandroidsdk.ble.model.DeviceClient;
import com.quanenia.level.levelandroidsdk.ble.model.observer.DeviceFrameObserverCallbacks;
import com.quanenia.level.levelandroidsdk.ble.model.observer.DeviceStateObserverCallbacks;
import com.quanenia.level.levelandroidsdk.ble.model.response.Frame;
import com.quanenia.level.model.User;
import com.quanenia.level.widget.VolteTextView;

public class GlassConnectionSuccessActivity extends BaseActivity {
    private static final String TAG = GlassConnectionSuccessActivity.class.getSimpleName();

    private User user;

    @BindView(R.id.glasses_model) VolteTextView modelTextView;
    @BindView(R.id.glasses_image) ImageView glassesImage;

    /**
     * Injected by the Dagger component built in onCreate, and null until then.
     */
    @Inject UserSessionStore userSession;

    /**
     * Created per activity instance in onCreate and shared by both callback objects.
     */
    DeviceClient deviceClient;

    /**
     * Only onDeviceReady acts here; every other state event is ignored.
     */
    private DeviceStateObserverCallbacks deviceStateCallbacks = new DeviceStateObserverCallbacks() {
        @Override
        public void onConnected() {

        }

        @Override
        public void onAccessCodeRequired() {

        }

        @Override
        public void onAccessCodeCodeNotNeeded() {

        }

        @Override
        public void onAccessCodeAccepted() {

        }

        @Override
        public void onAccessCodeFailed() {

        }

        @Override
        public void onDeviceReady() {
            //get the frame data now that the device is ready
            Log.e(TAG, "onDeviceReady: client id = " + deviceClient.getId().toString());
            // Requests the frame again once the device is ready; the result arrives through
            // frameCallbacks.onFrame.
            deviceClient.getFrame();
        }

        @Override
        public void onDisconnect() {

        }
    };

    private DeviceFrameObserverCallbacks frameCallbacks = new DeviceFrameObserverCallbacks() {
        @Override
        public void onFrame(Frame frame) {
            showGlassModel(frame);
        }
    };

    private void showGlassModel(Frame frame) {
        int resourceId;
        final String modelName = frame.getModel().getModelName();
        final String colorName = frame.getColor().getColorName();
        // The key is the model number, an underscore and the color number; for example, model 200
        // with color 60 gives "200_60", which the switch maps to level_200_60.
        String imagename = frame.getModel().getModelNumber()+"_"+frame.getColor().getColorNumber();
        Log.d(TAG, "setSTuff imagename = " + imagename);
        switch (imagename) {
            case "100_1":
                resourceId = R.drawable.level_100_1;
                break;
            case "100_60":
                resourceId = R.drawable.level_100_60;
                break;
            case "100_400":
                resourceId = R.drawable.level_100_400;
                break;
            case "100_200":
                resourceId = R.drawable.level_100_200;
                break;
            case "200_1":
                resourceId = R.drawable.level_200_1;
                break;
            case "200_60":
                resourceId = R.drawable.level_200_60;
                break;
            case "200_400":
                resourceId = R.drawable.level_200_400;
                break;
            case "200_200":
                resourceId = R.drawable.level_200_200;
                break;
            case "300_1":
                resourceId = R.drawable.level_300_1;
                break;
            case "300_60":
                resourceId = R.drawable.level_300_60;
                break;
            case "300_400":
                resourceId = R.drawable.level_300_400;
                break;
            case "300_200":
                resourceId = R.drawable.level_300_200;
                break;
            // Any combination not listed above, including an unknown model or color, falls back to
            // glass_black.
            default:
                resourceId = R.drawable.glass_black;
        }
        Log.d(TAG, "Resource id = " + resourceId);
        final int drawable = resourceId;
        // post queues the update on the main thread through the view, so the text and image are
        // set there whichever thread delivered the frame; the names and drawable are captured as
        // finals for the Runnable.
        modelTextView.post(new Runnable() {
            @Override
            public void run() {
                modelTextView.setText(modelName + " - " + colorName);
                glassesImage.setImageDrawable(ContextCompat.getDrawable(GlassConnectionSuccessActivity.this, drawable));

            }
        });
    }

    @OnClick({R.id.imageView5, R.id.editText3})
    void continueToNextActivity() {
        Log.d(TAG, "continueToNextActivity");
        // With no stored user there is no profile at all, so setup starts from the first step.
        if (user == null) {
            Log.d(TAG, "user null starting introduce yourself");
            startActivity(new Intent(GlassConnectionSuccessActivity.this, IntroduceYourselfActivity.class));
        } else if (user != null) {
            String name = user.getName();
            String email = user.getEmail();
            String email1 = user.getEmail();
            // Holds the user's charity, which is checked last below.
            String gender = user.getCharity();
            String dob = user.getBirthdate();
            int goal = user.getBaseGoal();

            Log.d(TAG, name + " == " + email + " ++ " + email1 + " ++ " + gender + " ++ " + dob);

            // The checks run in a fixed order, and only the first that fails picks a screen: name,
            // then birthdate and email, then base goal, then charity. For example, a user with a
            // name and an email but an empty birthdate goes to FinishCreatingProfileActivity even
            // when no goal is set.
            if (name == null || name.isEmpty()) {
                Log.d(TAG, "name or email or gender empty starting introduce yourself");
                startActivity(new Intent(GlassConnectionSuccessActivity.this, IntroduceYourselfActivity.class));
            } else if (dob == null || dob.isEmpty() || email1 == null || email1.isEmpty()) {
                Log.d(TAG, "bday or gender empty starting finish profile");
                startActivity(new Intent(GlassConnectionSuccessActivity.this, FinishCreatingProfileActivity.class));
            } else if (goal == 0) {
                startActivity(new Intent(this, SetGoalActivity.class));
            } else if (gender == null || gender.isEmpty()) {
                Log.d(TAG, "charity not set starting donation");
                startActivity(new Intent(GlassConnectionSuccessActivity.this, DonationChooserActivity.class));
            } else {
                Log.d(TAG, "everything is ok, starting dashboard");
                startActivity(new Intent(GlassConnectionSuccessActivity.this, ContainerActivity.class));
            }
        }
        // Always called, so this screen leaves the back stack whichever screen was started.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        Log.d(TAG, "creating device client $$!!@@");
        // The client is created and asked for the frame before the layout is set and the views are
        // bound.
        deviceClient = new DeviceClient();
        Log.d(TAG, "client id = " + deviceClient.getId().toString());
        //set the callbacks
        deviceClient.addObserverCallbacks(deviceStateCallbacks);
        deviceClient.addObserverCallbacks(frameCallbacks);
        //register the client and request the frame data
        deviceClient.registerClient();
        deviceClient.getFrame();

        setContentView(R.layout.activity_glass_connection_success);
        ButterKnife.bind(this);
        DaggerActivityComponent.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .injectGlassConnectionSuccessActivity(this);

        // The user read here is the one continueToNextActivity checks when the user taps to
        // continue.
        user = userSession.getUser();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the observers so the client stops calling into this destroyed activity.
        deviceClient.unregisterDeviceCallbacks();
    }
}
