/* Stand-in for the game centre SDK's download button report (the game centre is not rebuilt): the game's click of a button type ("101" download, "102" open) with its click track address. */
package unnamed;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;

public final class ButtonReport extends GWTrackEvent {
    public ButtonReport(BaseGW gw, String buttonType) {
        super(gw);
        eventBuilder.source = "01";
        eventBuilder.scene = "02";
        eventBuilder.eventType = "07";
        eventId = eventBuilder.build();
        params.put("buttonType", buttonType);
        if (gw != null) {
            params.put("trackingParameter", gw.getTrackParam());
            params.put("externalJson", gw.getExtTrackParam());
            clickTrackUrl = gw.getClickTrackUrl(buttonType);
        }
    }
}
