package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.hihonor.android.support.standin.HelpCentreServer;
import com.hihonor.android.support.ui.SupportStartActivity;
import com.hihonor.magazine.host.StartProgram;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;

/** The magazine's way into the help centre: silent sign-in, SDK init from hcs_config.json, launch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaunchSdkCoroutineTest.App.class)
public class LaunchSdkCoroutineTest {
    /** The application base that the code reaches through AppContextHolder. */
    public static class App extends AppContextHolder {
    }

    private static void launch(Activity host) throws InterruptedException {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> new LaunchSdkCoroutine(new WeakReference<>(host)).run(continuation));
    }

    @Test
    public void opensTheCentreOnlyForASignedInAccount() throws Exception {
        HelpCentreServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        launch(host); // no Honor account on the device: nothing opens
        assertNull(shadowOf(host).getNextStartedActivity());

        Account account = new Account("1001", "com.hihonor.id");
        shadowOf(AccountManager.get(host)).addAccount(account);
        AccountManager.get(host).setAuthToken(account, "com.hihonor.id", "token-1001");
        launch(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SupportStartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1:47613/support/", next.getStringExtra("supportServerUrl"));
        assertEquals("1001", com.hihonor.android.support.SupportSDK.getUserInfo().getUserId());
        assertEquals(SupportStartActivity.class, StartProgram.launch(next).get().getClass());
    }
}
