package com.cyvifen;

import com.cyvifen.sdk.open.CyvifenOrderInfo;
import com.cyvifen.sdk.open.CyvifenRoleInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The channel server's API calls, each answered through its callback class.
 */
public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * Server time and API domain from the entry host; on failure, fallbackDomain.
     */
    public void checkHost(StringCallback callback) {
        request(Constants.HOST_URL + "api/host/check", new HashMap<String, String>(),
                new HostCheckCallback(this, callback));
    }

    /**
     * Reads the API domain as plain text from the backup host; the callback always succeeds.
     */
    public static void fallbackDomain(RequestManager requestManager, StringCallback callback) {
        ApiClient.getInstance().send(Constants.BACKUP_HOST_URL, null, new HostResultCallback(requestManager, callback));
    }

    public void initGame(InitCallback callback) {
        request(HostManager.getDomain() + "api/game/init", new HashMap<String, String>(),
                new InitGameCallback(this, callback));
    }

    /**
     * Verifies this device's account (the device ids of the common parameters).
     */
    public void loginVerify(LoginCallback callback) {
        request(HostManager.getDomain() + "api/user/verify", new HashMap<String, String>(),
                new LoginVerifyCallback(this, callback));
    }

    public void submitRole(CyvifenRoleInfo roleInfo, StringCallback callback) {
        request(HostManager.getDomain() + "api/role/submit", roleInfo.getParams(),
                new SubmitRoleCallback(this, callback));
    }

    public void createOrder(CyvifenOrderInfo orderInfo, OrderCallback callback) {
        request(HostManager.getDomain() + "api/order/create", orderInfo.getParams(),
                new CreateOrderCallback(this, callback));
    }

    /**
     * Reports the logged-in player online, with the SDK calls the game has used.
     */
    public void checkOnline() {
        Map<String, String> data = new HashMap<>();
        data.put("api_status", ApiStatusManager.getInstance().getApiStatus());
        request(HostManager.getDomain() + "api/user/online", data, new OnlineCheckCallback(this));
    }

    private void request(String url, Map<String, String> data, final RequestCallback callback) {
        ApiClient.getInstance().call(url, data, new ApiCallBack() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailed(String error) {
                callback.onError(error);
            }
        });
    }
}
