/*
 * Declares one injection method per activity type; each takes the activity and fills its injected
 * members. DaggerActivityComponent implements every method by delegating to a members injector for
 * that type.
 */
package com.quanenia.level.di;

import com.quanenia.level.view.activity.ContainerActivity;
import com.quanenia.level.view.activity.FinishCreatingProfileActivity;
import com.quanenia.level.view.activity.GlassConnectionSuccessActivity;
import com.quanenia.level.view.activity.IntroduceYourselfActivity;
import com.quanenia.level.view.activity.SetGoalActivity;

/**
 * Common activity injector interface.
 */

public interface ActivityInjector {

    void injectContainerActivity(ContainerActivity service);
    void injectFinishCreatingProfileActivity(FinishCreatingProfileActivity service);
    void injectGlassConnectionSuccessActivity(GlassConnectionSuccessActivity service);
    void injectIntroduceYourselfActivity(IntroduceYourselfActivity service);
    void injectSetGoalActivity(SetGoalActivity service);

}
