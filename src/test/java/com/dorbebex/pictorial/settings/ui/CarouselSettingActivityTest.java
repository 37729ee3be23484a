package com.dorbebex.pictorial.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.Context;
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

    /** Settings 2: the order picked in the dialog and the rotation switch are stored and shown again. */
    @Test
    public void orderAndRotationPersistAndAreReadBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ContentServerStandIn.start(context);
        PictorialSettings.saveSwitchStates(true, true);
        CarouselSettingActivity activity = (CarouselSettingActivity) StartProgram.launch(
                StartProgram.launchIntent(context, CarouselSettingActivity.class.getName())).get();
        assertEquals(context.getString(R.string.hn_pictorial_carousel_order_ramdom),
                activity.getBinding().tvOrder.getText().toString());

        activity.getBinding().clSort.performClick();
        ListView choices = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        Shadows.shadowOf(choices).performItemClick(1);
        activity.getBinding().swTitle.rotationSwitch.performClick();
        activity.finish();

        CarouselSettingActivity again = (CarouselSettingActivity) StartProgram.launch(
                StartProgram.launchIntent(context, CarouselSettingActivity.class.getName())).get();
        assertEquals(context.getString(R.string.hn_pictorial_carousel_order_time),
                again.getBinding().tvOrder.getText().toString());
        assertFalse(((CompoundButton) again.getBinding().swTitle.rotationSwitch).isChecked());
        assertFalse(again.getBinding().swCarousel.isChecked());
    }
}
