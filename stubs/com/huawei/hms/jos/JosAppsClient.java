// Stand-in for HMS Game Service's JosAppsClient: init succeeds and is remembered in initialized,
// which game calls need first.
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;

public class JosAppsClient {
    public static boolean initialized;

    public Task<Void> init(AppParams appParams) {
        initialized = true;
        return Task.fromResult(null);
    }
}
