// Stand-in for the HMS update SDK's description of an offered update.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    public final String versionName;

    public ApkUpgradeInfo(String versionName) {
        this.versionName = versionName;
    }
}
