/* Stand-in for the game centre SDK's game-list answer (the game centre is not rebuilt): the games of one request, its template and tracking values; the stand-in server (RetrofitHolder) fills it from the data file. */
package com.hihonor.gamecenter.attributionsdk.base.net.resp;

import com.hihonor.gamecenter.attributionsdk.base.bean.BaseHnInfo;
import com.hihonor.gamecenter.attributionsdk.base.bean.HnParams;

import java.util.List;
import java.util.Map;

public class BaseGWInfoResp {
    private List<BaseHnInfo> gameList;
    private String trackId;
    private String templateType;
    private String templateInfo;
    private int posNum;
    private transient Map<String, Object> extraContextMap;
    private transient HnParams adParams;
    private transient long responseTimeMillis;
    private transient boolean cachedData;

    public List<BaseHnInfo> getGameList() { return gameList; }
    public void setGameList(List<BaseHnInfo> gameList) { this.gameList = gameList; }
    public String getTrackId() { return trackId; }
    public String getTemplateType() { return templateType; }
    public String getTemplateInfo() { return templateInfo; }
    public int getPosNum() { return posNum; }
    public Map<String, Object> getExtraContextMap() { return extraContextMap; }
    public void setExtraContextMap(Map<String, Object> map) { this.extraContextMap = map; }
    public HnParams getAdParams() { return adParams; }
    public void setAdParams(HnParams adParams) { this.adParams = adParams; }
    public void setResponseTimeMillis(long millis) { this.responseTimeMillis = millis; }
    public void setCachedData(boolean cachedData) { this.cachedData = cachedData; }
}
