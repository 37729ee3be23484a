/*
 * Receives the outcome of a keyguard dismissal that was requested before acting on a game ad. Each
 * of the three outcomes reports an unlock result through AdReporter2 with the same request code,
 * position, package name and impression id, but with a different result code. Cancel and error
 * then only log the open-later setting. Success also opens the ad's deeplink, reports to the game
 * center, and runs the optional callback.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import android.app.Activity;
import android.app.KeyguardManager;

import com.dorbebex.pictorial.configuration.SystemParamsManager;
import com.dorbebex.pictorial.entities.GameInfoVo;
import com.dorbebex.pictorial.repository.GameRepository;

public final class KeyguardUnlockCallback extends KeyguardManager.KeyguardDismissCallback {
    public final GameInfoVo gameInfo;
    public final int requestCode;
    /**
     * adTask supplies only the position used in reports. downloadTask is the task that is opened
     * and reported on success.
     */
    public final PictorialGroupData adTask;
    public final GameRepository gameRepository;
    public final PictorialGroupData downloadTask;
    public final Activity activity;
    /**
     * A source equal to 10 is passed as the boolean flag to both openDeeplink and
     * startReportToGameCenter.
     */
    public final int source;
    public final Function0 callback;

    public KeyguardUnlockCallback(GameInfoVo gameInfoVo, int i, PictorialGroupData gameTask, Activity activity, GameRepository gameRepository, PictorialGroupData gameTask2, Activity activity2, int i2, Function0 func0) {
        this.gameInfo = gameInfoVo;
        this.requestCode = i;
        this.adTask = gameTask;
        this.gameRepository = gameRepository;
        this.downloadTask = gameTask2;
        this.activity = activity2;
        this.source = i2;
        this.callback = func0;
    }

    @Override
    public final void onDismissCancelled() {
        super.onDismissCancelled();
        GameInfoVo gameInfoVo = gameInfo;
        String gamePackageName;
        // A null game info or package name becomes an empty string, while a missing impression id
        // stays null. A null adTask likewise sends a null position.
        if (gameInfoVo == null || (gamePackageName = gameInfoVo.getGamePackageName()) == null) {
            gamePackageName = "";
        }
        String impId = gameInfoVo != null ? gameInfoVo.getImpId() : null;
        PictorialGroupData task = this.adTask;
        AdReporter2.reportUnlockResult(this.requestCode, task != null ? Integer.valueOf(task.getPosition()) : null, "999", gamePackageName, impId, "7", "5");
        // The open-later setting is only logged here, and nothing is opened on cancel.
        LogHelper.logWithValue("requestKeyGuardUnlock onDismissCancelled adOpenLater:", "AdExts", SystemParamsManager.InstanceHolder.getInstance().isAdOpenLaterWhenBeCancel());
    }

    @Override
    public final void onDismissError() {
        super.onDismissError();
        GameInfoVo gameInfoVo = gameInfo;
        String gamePackageName;
        if (gameInfoVo == null || (gamePackageName = gameInfoVo.getGamePackageName()) == null) {
            gamePackageName = "";
        }
        String impId = gameInfoVo != null ? gameInfoVo.getImpId() : null;
        PictorialGroupData task = this.adTask;
        // Same report as the cancellation path, except for the result code.
        AdReporter2.reportUnlockResult(this.requestCode, task != null ? Integer.valueOf(task.getPosition()) : null, "-1", gamePackageName, impId, "7", "5");
        LogHelper.logWithValue("requestKeyGuardUnlock onDismissError adOpenLater:", "AdExts", SystemParamsManager.InstanceHolder.getInstance().isAdOpenLaterWhenBeCancel());
    }

    @Override
    public final void onDismissSucceeded() {
        super.onDismissSucceeded();
        GameInfoVo gameInfoVo = gameInfo;
        String gamePackageName;
        if (gameInfoVo == null || (gamePackageName = gameInfoVo.getGamePackageName()) == null) {
            gamePackageName = "";
        }
        Activity activity = null;
        String impId = gameInfoVo != null ? gameInfoVo.getImpId() : null;
        PictorialGroupData task = this.adTask;
        // The report is sent before anything is opened, so the unlock result is recorded even if a
        // later step throws.
        AdReporter2.reportUnlockResult(this.requestCode, task != null ? Integer.valueOf(task.getPosition()) : null, "0", gamePackageName, impId, "7", "5");
        Logger2.d("AdExts", "requestKeyGuardUnlock onDismissSucceeded");
        int i = this.source;
        boolean z = i == 10;
        GameRepository repository = this.gameRepository;
        // getClass serves as a null check on the repository. openDeeplink is then called on the
        // companion, and the instance itself is used only for the game-center report.
        repository.getClass();
        GameRepository.Companion.openDeeplink(this.downloadTask, this.activity, z);
        Activity activity2 = this.activity;
        // A screen that tells no position is passed on as null instead of causing a cast failure.
        PictorialPositionProvider provider = activity2 instanceof PictorialPositionProvider ? (PictorialPositionProvider) activity2 : null;
        repository.startReportToGameCenter(this.downloadTask, provider, i == 10);
        Function0 func0 = this.callback;
        if (func0 != null) {
            // The callback runs last, after both the deeplink call and the report call have
            // returned.
            func0.invoke();
        }
    }
}
