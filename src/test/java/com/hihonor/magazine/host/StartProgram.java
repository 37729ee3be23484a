package com.hihonor.magazine.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import unnamed.GrsUtils;
import unnamed.ServiceFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;

/**
 * The program's start under Robolectric, its host here: Robolectric creates the application that
 * the manifest names, then this launches an activity (the manifest's launcher, or the class named
 * by -Dactivity=...), saves a PNG of its window under target/screens and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        // stand-in servers start here
        standin.contentserver.ContentServerStandIn.start(RuntimeEnvironment.getApplication());
        standin.agreement.AgreementServerStandIn.start(RuntimeEnvironment.getApplication());
        com.hihonor.android.support.standin.HelpCentreServer.start();
        com.hihonor.hm.remoteconfig.RemoteConfigStandInServer.start(8730);
        // The device's shared storage (the settings home asks whether it may manage it).
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        Context context = RuntimeEnvironment.getApplication();
        // The device's lock-screen carousel feature, which its keyguard writes and the magazine's init reads.
        android.provider.Settings.Global.putInt(context.getContentResolver(), "enable_magazinelock_carousel_feature", 1);
        System.out.println("application: " + context.getClass().getName());
        Intent intent = launchIntent(context, System.getProperty("activity", ""));
        if (intent == null) {
            System.out.println("no activity to launch: the manifest names no launcher yet");
            return;
        }
        ActivityController<? extends Activity> controller = launch(intent);
        Activity activity = controller.get();
        assertNotNull(activity);
        System.out.println("activity: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println("text: " + text);
        }
        System.out.println("screenshot: " + screenshot(activity).getAbsolutePath());
    }

    /**
     * Runs the main looper, its clock moving on by {@code step} each round, until {@code done} holds or
     * ten seconds have passed: the program's loads run on background threads before they land on the
     * main thread.
     */
    public static void idleUntil(Duration step, BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(step);
            Thread.sleep(20);
        }
    }

    /**
     * The magazine turned on as a new user does it: the device's carousel feature set as its keyguard
     * does, the launcher's welcome screen opened and its switch tapped.
     */
    public static void turnMagazineOn(Context context) throws ClassNotFoundException {
        android.provider.Settings.Global.putInt(context.getContentResolver(), "enable_magazinelock_carousel_feature", 1);
        tap(launch(launchIntent(context, "")).get().findViewById(com.hihonor.magazine.R.id.singleline_switch));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap on the view: down and up at its centre, handed to its window's root; the main looper runs between. */
    public static void tap(View view) {
        tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /**
     * A finger's tap on the first letter of {@code text} where the text view shows it (a link's span). The
     * layout places letters as drawn only in native graphics (@GraphicsMode NATIVE).
     */
    public static void tapText(TextView view, String text) {
        int at = view.getText().toString().indexOf(text);
        android.text.Layout layout = view.getLayout();
        int line = layout.getLineForOffset(at);
        tap(view, view.getTotalPaddingLeft() + (layout.getPrimaryHorizontal(at) + layout.getPrimaryHorizontal(at + 1)) / 2,
                view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f);
    }

    /** A finger's tap at (x, y) of the view, handed to its window's root; the main looper runs between down and up. */
    public static void tap(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long down = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                    action, at[0] + x, at[1] + y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The view's window dragged up by a finger that stops before it lifts (no fling), until all the view shows. */
    public static void scrollInto(View view) {
        View root = view.getRootView();
        android.graphics.Rect shown = new android.graphics.Rect();
        for (int round = 0; round < 10; round++) {
            if (view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight()) {
                return;
            }
            long down = android.os.SystemClock.uptimeMillis();
            // The finger held still for the velocity tracker's 100 ms before it lifts: Robolectric draws no
            // frame, so a fling's scroller never ends and the list would take the next tap as its stop.
            for (int i = 0; i <= 18; i++) {
                int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN
                        : i == 18 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
                android.view.MotionEvent event = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                        action, root.getWidth() / 2f, root.getHeight() * (0.8f - Math.min(i, 10) * 0.05f), 0);
                root.dispatchTouchEvent(event);
                event.recycle();
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i == 18 ? 1000 : 16));
            }
        }
    }

    /** A page fetched as the WebView does it (which Robolectric's doesn't): its text, or the failure's status. */
    public static String fetchPage(String url) throws IOException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        if (connection.getResponseCode() != 200) {
            return "HTTP " + connection.getResponseCode();
        }
        try (java.io.InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /**
     * The content server's client built afresh on its next request: it is kept in statics that outlive
     * a test class in one sandbox, with the route that an earlier test's stand-in gave.
     */
    public static void freshRequestClient() {
        ReflectionHelpers.setStaticField(ServiceFactory.class, "retrofit", null);
        GrsUtils.INSTANCE.setAppContextRef(null);
    }

    /** The intent that starts the named activity class, or the manifest's launcher when none is named. */
    public static Intent launchIntent(Context context, String activityClass) {
        if (activityClass != null && !activityClass.isEmpty()) {
            return new Intent().setClassName(context, activityClass);
        }
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** Creates, starts and resumes the activity that the intent names, and lets its main looper run. */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return controller;
    }

    /** The texts of the visible text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File screenshot(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screens", "target/screens"));
        dir.mkdirs();
        File file = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
