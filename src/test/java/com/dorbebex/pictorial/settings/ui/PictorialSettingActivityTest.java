/*
 * Robolectric test of the main magazine settings screen. It starts ContentServerStandIn, adds
 * shared storage, grants all-files access and stores the switch states, then launches
 * PictorialSettingActivity. It checks the screen's texts, the favourites count and the two
 * switches, then taps both switches and reads the values back from PictorialSettings. Last, it
 * taps three entries in turn; the recorded started activities are cleared first, so each
 * getNextStartedActivity returns the intent of the tap just made.
 */
package com.dorbebex.pictorial.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.hihonor.magazine.R;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import com.hihonor.magazine.host.StartProgram;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import standin.contentserver.ContentServerStandIn;
import unnamed.PictorialSettings;

@RunWith(RobolectricTestRunner.class)
public class PictorialSettingActivityTest {

    /** Settings 1: the stored switches shown and stored back, each under its own value, and the entries to the screens. */
    @Test
    public void showsAndStoresTheMagazineSwitchesAndOpensTheScreens() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ContentServerStandIn.start(context);
        // The device's shared storage, and the all-files access that the screen asks for.
        ShadowEnvironment.addExternalDir("sdcard");
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        // With these values the carousel switch must read checked and the slide switch unchecked,
        // as the assertions below expect.
        PictorialSettings.saveSwitchStates(true, false);
        PictorialSettingActivity activity = (PictorialSettingActivity) StartProgram.launch(
                StartProgram.launchIntent(context, PictorialSettingActivity.class.getName())).get();
        // One carousel settings row, the double mode's; the favourites entry shows their count.
        List<String> texts = StartProgram.texts(activity.getWindow().getDecorView());
        // frequency counts exact matches among all texts under the decor view, so a second
        // carousel settings row would fail this check.
        assertEquals(1, Collections.frequency(texts, context.getString(R.string.hn_pictorial_carousel_settings)));
        // The count is set after launch, so the test waits for it to read "0"; no favourite was
        // stored.
        StartProgram.idleUntil(Duration.ofMillis(50), () -> "0".contentEquals(activity.collectionTextRight.getText()));
        assertEquals("0", activity.collectionTextRight.getText().toString());
        assertTrue(activity.doubleCarouselSwitch.isChecked());
        assertFalse(activity.doubleSlideSwitch.isChecked());

        // Each switch is tapped once, turning slide on and carousel off. Rotation must still read
        // enabled, which shows these taps left that value alone.
        StartProgram.tap(activity.doubleSlideSwitch);
        StartProgram.tap(activity.doubleCarouselSwitch);
        assertTrue(PictorialSettings.isSlideEnabled());
        assertFalse(PictorialSettings.isCarouselEnabled());
        assertTrue(PictorialSettings.isRotationEnabled());

        ShadowActivity shadow = Shadows.shadowOf(activity);
        // Clears the intents queued during launch, so each getNextStartedActivity below returns
        // the intent from the tap just before it.
        shadow.clearNextStartedActivities();
        StartProgram.tap(activity.getBinding().carouselSettingsItem);
        assertEquals(CarouselSettingActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        StartProgram.tap(activity.getBinding().itemSubscribe);
        assertEquals(SubscribeChannelActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        // The collection entry is scrolled into view before it is tapped.
        StartProgram.scrollInto(activity.getBinding().itemCollection);
        StartProgram.tap(activity.getBinding().itemCollection);
        assertEquals(CollectActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
