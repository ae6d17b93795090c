// Stand-in for the ad aggregation SDK's SimaoPlatformConfig: one ad zone of the remote config.
package com.welvalia.spfan;

public class SimaoPlatformConfig {
    public final String zoneName;
    public final SimaoAggregate.ZoneType zoneType;
    public final String zoneId;
    public final String appId;
    public final int platformTypeId;

    public SimaoPlatformConfig(String zoneName, SimaoAggregate.ZoneType zoneType, String zoneId, String appId,
                               int platformTypeId) {
        this.zoneName = zoneName;
        this.zoneType = zoneType;
        this.zoneId = zoneId;
        this.appId = appId;
        this.platformTypeId = platformTypeId;
    }

    @Override
    public String toString() {
        return zoneName + "/" + zoneType + "/" + platformTypeId;
    }
}
