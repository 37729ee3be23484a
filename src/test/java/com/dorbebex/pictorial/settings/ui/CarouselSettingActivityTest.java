/*
 * Robolectric tests of the carousel settings screen. Each test starts ContentServerStandIn and
 * sets stored state first: switch states, a file in the public Pictures folder, or a global
 * setting. It then launches CarouselSettingActivity through StartProgram and reads the screen's
 * bound views or the intent it starts. The first test launches the screen twice, so the values the
 * first instance stores must be read back by the second from storage; the other two check a single
 * launch.
 */
package com.dorbebex.pictorial.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.time.Duration;
import android.widget.CompoundButton;
import android.widget.ListView;
import com.hihonor.magazine.R;
import com.hihonor.magazine.host.StartProgram;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import standin.contentserver.ContentServerStandIn;
import unnamed.PictorialSettings;

@RunWith(RobolectricTestRunner.class)
public class CarouselSettingActivityTest {

    /**
     * Settings 2: the order picked in the dialog is shown on its row at once; the rotation switch is stored
     * under its own value, apart from the picture carousel's; both are shown again on reopening.
     */
    @Test
    public void orderAndRotationPersistAndAreReadBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ContentServerStandIn.start(context);
        // Both stored switches start on. The later checks that the carousel switch and value are
        // still on show that tapping the rotation switch left them alone.
        PictorialSettings.saveSwitchStates(true, true);
        CarouselSettingActivity activity = (CarouselSettingActivity) StartProgram.launch(
                StartProgram.launchIntent(context, CarouselSettingActivity.class.getName())).get();
        // Before any pick, the order row reads the random-order label, which the dialog choice
        // must then change.
        assertEquals(context.getString(R.string.hn_pictorial_carousel_order_ramdom),
                activity.getBinding().tvOrder.getText().toString());

        StartProgram.tap(activity.getBinding().clSort);
        // The order dialog is taken as the latest one ShadowAlertDialog recorded. The assertion
        // after the pick shows that its second list child (index 1) is the time-order choice.
        ListView choices = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        StartProgram.tap(choices.getChildAt(1));
        // The label is read only once the dialog no longer shows, so the pick has been applied.
        StartProgram.idleUntil(Duration.ofMillis(50), () -> !ShadowAlertDialog.getLatestDialog().isShowing());
        assertEquals(context.getString(R.string.hn_pictorial_carousel_order_time),
                activity.getBinding().tvOrder.getText().toString());
        StartProgram.tap(activity.getBinding().swTitle.rotationSwitch);
        // The first instance is finished before the relaunch, so the second screen must get its
        // values from storage rather than from the first one's views.
        activity.finish();

        CarouselSettingActivity again = (CarouselSettingActivity) StartProgram.launch(
                StartProgram.launchIntent(context, CarouselSettingActivity.class.getName())).get();
        assertEquals(context.getString(R.string.hn_pictorial_carousel_order_time),
                again.getBinding().tvOrder.getText().toString());
        // After one tap in the first instance, rotation reads off on reopening, while the carousel
        // switch and the stored carousel value stay on.
        assertFalse(((CompoundButton) again.getBinding().swTitle.rotationSwitch).isChecked());
        assertTrue(again.getBinding().swCarousel.isChecked());
        assertTrue(PictorialSettings.isCarouselEnabled());
    }

    /** Settings 2, its own pictures (MagicImageFragment): the wallpapers folder's picture shown; the add card opens the gallery. */
    @Test
    public void ownPicturesListedAndAddCardOpensTheGallery() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ContentServerStandIn.start(context);
        // The public Pictures/Wallpapers folder is where the own-pictures row looks. mkdirs
        // returns false when the folder already exists, hence the isDirectory fallback.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Wallpapers");
        assertTrue(folder.mkdirs() || folder.isDirectory());
        // createNewFile returns false when the file already exists, so this check also requires
        // that no such picture is left in the folder.
        assertTrue(new File(folder, "own.png").createNewFile());
        CarouselSettingActivity activity = (CarouselSettingActivity) StartProgram.launch(
                StartProgram.launchIntent(context, CarouselSettingActivity.class.getName())).get();
        RecyclerView row = activity.findViewById(R.id.recycler_add_image);
        // The adapter is filled after launch. The loop polls up to 100 times, each time sleeping
        // 20 ms and draining the main looper (about 2 s at most), and stops as soon as the adapter
        // has any item.
        for (int i = 0; i < 100 && row.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one item: the single file created above.
        assertEquals(1, row.getAdapter().getItemCount());

        StartProgram.tap(activity.findViewById(R.id.frame_add_image));
        // The intent the tap started is recognised by its gallery category, not by a component.
        Intent gallery = Shadows.shadowOf(activity).getNextStartedActivity();
        assertTrue(gallery.hasCategory(Intent.CATEGORY_APP_GALLERY));
    }

    /**
     * Settings 2, the frequency row: shown when the keyguard reports the ability bit (16); with no stored
     * frequency it names the default one rather than staying blank.
     */
    @Test
    public void frequencyRowWithoutAStoredValueShowsTheDefaultFrequency() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ContentServerStandIn.start(context);
        // The global value is written before launch, and no frequency is stored, so the row has to
        // fall back to its default label.
        Settings.Global.putInt(context.getContentResolver(), "keyguard_magazine_ability", 16);
        CarouselSettingActivity activity = (CarouselSettingActivity) StartProgram.launch(
                StartProgram.launchIntent(context, CarouselSettingActivity.class.getName())).get();
        assertEquals(context.getString(R.string.hn_pictorial_carousel_frequency_screen_off),
                activity.getBinding().tvFreq.getText().toString());
    }
}
