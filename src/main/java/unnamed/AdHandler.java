package unnamed;

/**
 * One check of the ad slots' fail report chain (AdFailCheckManager): true stops the chain for this
 * ad type (the check found the reason and reported it), false hands the slot to the next check.
 */
public interface AdHandler {
    boolean intercept(AdCheckParam adCheckParam, int adType, AdRequestParams adRequestParams);
}

/*
 * The other checks of AdFailCheckManager's chains. No file tells what they check (the chains only
 * name them and the kind that each entry is built with), so each hands the slot on to the next
 * check, as a check that finds no reason does.
 */
abstract class UntoldAdCheck implements AdHandler {
    final int kind;

    UntoldAdCheck(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean intercept(AdCheckParam adCheckParam, int adType, AdRequestParams adRequestParams) {
        return false;
    }
}

final class AdFetchHandler extends UntoldAdCheck {
    AdFetchHandler(int kind) {
        super(kind);
    }
}

final class AdCacheHandler extends UntoldAdCheck {
    AdCacheHandler(int kind) {
        super(kind);
    }
}

final class AdTimeoutHandler extends UntoldAdCheck {
    AdTimeoutHandler(int kind) {
        super(kind);
    }
}

final class AdFilterHandler extends UntoldAdCheck {
    AdFilterHandler() {
        super(0);
    }
}

final class AdLimitHandler extends UntoldAdCheck {
    AdLimitHandler() {
        super(0);
    }
}

final class AdPriorityHandler extends UntoldAdCheck {
    AdPriorityHandler() {
        super(0);
    }
}

final class AdLoadHandler extends UntoldAdCheck {
    AdLoadHandler() {
        super(0);
    }
}
