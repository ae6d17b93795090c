// Stand-in for HMS Game Service's PlayersClient: the player of the signed-in account.
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

public class PlayersClient {
    /** Status code of a game call made before JosAppsClient.init. */
    public static final int GAME_STATE_NOT_INIT = 7018;

    public Task<Player> getGamePlayer(boolean isRequirePlayerId) {
        if (!JosAppsClient.initialized) {
            return Task.fromException(new ApiException(new Status(GAME_STATE_NOT_INIT)));
        }
        if (AccountAuthManager.signedInAccount == null) {
            return Task.fromException(new ApiException(new Status(AccountAuthService.SIGN_IN_REQUIRED)));
        }
        return Task.fromResult(new Player(AccountAuthManager.signedInAccount));
    }
}
