/*
 * Provides five shared no-argument tasks, chosen by index in invoke. Index 0 marks the browser
 * tracker as not started and calls update(true); index 1 logs and clears the bright-picture
 * initializing flag; indexes 2 to 4 do nothing. Every index returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DbStateTask extends Lambda implements Function0 {
    public final int index;
    public static final DbStateTask resetBrowserTrackerTask = new DbStateTask(0, 0);
    public static final DbStateTask clearBrightInitTask = new DbStateTask(0, 1);
    public static final DbStateTask noopTaskTwo = new DbStateTask(0, 2);
    public static final DbStateTask noopTaskThree = new DbStateTask(0, 3);
    public static final DbStateTask noopTaskFour = new DbStateTask(0, 4);

    @Override
    public final Object invoke() {
        Object invoke;
        switch (index) {
            case 0:
                BrowserTracker browserTracker = BrowserTracker.INSTANCE;
                // Clears the static started flag before calling update, so update runs with the
                // flag already false.
                BrowserTracker.started = false;
                BrowserTracker.update(true);
                return Unit.INSTANCE;
            case 1:
                Logger.d("DBManager", "getBrightPictorialInfo brightInitializing set false");
                PictorialDbManager.INSTANCE.getClass();
                PictorialDbManager.getBrightInitializing().set(false);
                invoke = Unit.INSTANCE;
                return invoke;
            case 2:
            case 3:
            case 4:
                return Unit.INSTANCE;
            // An index outside 0 to 4 also returns Unit and has no side effects.
            default:
                return Unit.INSTANCE;
        }
    }

    /**
     * The first argument goes to Lambda as the arity, 0 for a no-argument function; the second
     * selects the task in invoke.
     */
    public DbStateTask(int i10, int i11) {
        super(i10);
        index = i11;
    }
}
