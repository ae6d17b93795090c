// Stand-in for HMS's AppUpdateClient. offeredUpdate is the update the app store offers, null for
// none (the default); a test fills it.
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    public static final int HAS_UPGRADE_INFO = 7;
    public static final int NO_UPGRADE_INFO = 3;
    public static ApkUpgradeInfo offeredUpdate;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Intent result = new Intent();
        if (offeredUpdate == null) {
            result.putExtra("status", NO_UPGRADE_INFO);
        } else {
            result.putExtra("status", HAS_UPGRADE_INFO);
            result.putExtra("updatesdk_update_info", offeredUpdate);
        }
        callBack.onUpdateInfo(result);
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        // The update button has no action in this stub, so tapping it only closes the dialog; the
        // HMS client starts the update from it instead.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(info.versionName)
                .setCancelable(!forceUpdate)
                .setPositiveButton("更新", null);
        if (!forceUpdate) {
            builder.setNegativeButton("取消", null);
        }
        builder.show();
    }
}
