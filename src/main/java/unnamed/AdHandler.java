package unnamed;

/**
 * One check of the ad slots' fail report chain (AdFailCheckManager): true stops the chain for this
 * ad type (the check found the reason and reported it), false hands the slot to the next check.
 */
public interface AdHandler {
    boolean intercept(AdCheckParam adCheckParam, int adType, AdRequestParams adRequestParams);
}
