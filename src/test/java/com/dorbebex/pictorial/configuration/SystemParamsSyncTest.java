package com.dorbebex.pictorial.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.contentserver.ContentServerStandIn;
import com.hihonor.magazine.host.StartProgram;

/** The system parameters come from the content server into the store and the cache. */
@RunWith(RobolectricTestRunner.class)
public class SystemParamsSyncTest {
    /** Each test is a fresh start of the program: the request client and the route context that an earlier test left go. */
    @Before
    @After
    public void freshRequestClient() {
        StartProgram.freshRequestClient();
    }

    @Test
    public void updateFromServerStoresTheAppsParametersAndDropsSwitchedOffOnes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ContentServerStandIn.start(context);
        SharedPreferences store = context.getSharedPreferences("system_params_v2", Context.MODE_PRIVATE);
        // This key is written before the update and is not kept by the server's answer, so the
        // update must remove it.
        store.edit().putString("static_game_channels", "1").commit();

        // Forcing the update makes the request whatever version is stored.
        assertEquals(200, update(true));
        assertEquals("5", store.getString("nested_page_max_num", null));
        assertEquals("60", store.getString("silent_update_battery_limit", null));
        assertFalse(store.contains("static_game_channels"));
        // The cache holds the number 5 taken from the stored string "5". Casting the expected
        // value to Object selects assertEquals(Object, Object) rather than the long overload.
        assertEquals((Object) 5, SystemParamsV2Manager.INSTANCE.getNestedPageMaxNum().getValue());
        // The version the server reported is now the fetched one: no request without force.
        assertEquals(-2, update(false));
    }

    @Test
    public void unreachableServerReportsFailureAndKeepsTheStore() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The release route points at port 1 on loopback, so the connection fails.
        context.getSharedPreferences("grs_routes", Context.MODE_PRIVATE).edit()
                .putString("RELEASE", "http://127.0.0.1:1/").commit();
        SharedPreferences store = context.getSharedPreferences("system_params_v2", Context.MODE_PRIVATE);
        store.edit().putString("nested_page_max_num", "3").commit();

        // The update is forced and still reports -1, and the value 3 stored beforehand is left as
        // it was.
        assertEquals(-1, update(true));
        assertEquals("3", store.getString("nested_page_max_num", null));
    }

    /**
     * Blocks until the callback reports and returns its code. If no callback arrives within 20
     * seconds, the assertion fails the test.
     */
    private static int update(boolean force) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicInteger code = new AtomicInteger();
        // The callback is a Kotlin function of two arguments, so the Java lambda has to return
        // Unit.INSTANCE.
        SystemParamsV2Manager.INSTANCE.updateFromServer(force, (ret, message) -> {
            code.set(ret);
            done.countDown();
            return Unit.INSTANCE;
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return code.get();
    }
}
