package unnamed;

/** Where an ad event comes from: its request, ad slot, resource and magazine source, as reported. */
public final class AdSourceInfo {
    public final String requestId;
    public final String adSlotId;
    public final String resId;
    public final String pictorialSource;

    public AdSourceInfo(String requestId, String adSlotId, String resId, String pictorialSource) {
        this.requestId = requestId;
        this.adSlotId = adSlotId;
        this.resId = resId;
        this.pictorialSource = pictorialSource;
    }
}
