package com.pritatec.sdk.account;

import com.pritatec.core.Callback;
import com.pritatec.sdk.OptionDispatcher;
import com.pritatec.sdk.config.AdOption;
import com.pritatec.sdk.config.HandlerChain;

import java.util.HashMap;
import java.util.Map;

/**
 * Account options of the undefined channel, sent to the account server through AccountApi, which
 * reports the server's reply to the option's callback.
 */
public class AccountModule implements HandlerChain {
    /**
     * The type sent with login, bind and unbind. preLogin in this class always uses TYPE_GUEST
     * instead.
     */
    final int accountType;

    public AccountModule() {
        this(AccountApi.TYPE_ACCOUNT);
    }

    AccountModule(int accountType) {
        this.accountType = accountType;
    }

    AccountApi api() {
        // Fetched anew on every call, from OptionDispatcher.appContext.
        return AccountApi.getInstance(OptionDispatcher.appContext);
    }

    /**
     * The event's params, or its value read as "key|value".
     */
    @SuppressWarnings("unchecked")
    static Map<String, String> params(Object param) {
        // A Map param is used as it is, without checking that its values are strings.
        if (param instanceof Map)
            return (Map<String, String>) param;
        // E.g. "user|pass" gives key user and value pass. Text without "|" gives only a key, parts
        // after the second are dropped, and a null param gives key "null".
        Map<String, String> params = new HashMap<>();
        String[] vals = String.valueOf(param).split("\\|");
        params.put("key", vals[0]);
        if (vals.length > 1)
            params.put("value", vals[1]);
        return params;
    }

    @Override
    public void login(AdOption option, Object param, Callback<Boolean> callback) {
        Map<String, String> params = params(param);
        api().login(accountType, params.get("key"), params.get("value"), callback);
    }

    @Override
    public void preLogin(AdOption option, Object param, Callback<Boolean> callback) {
        Map<String, String> params = params(param);
        api().login(AccountApi.TYPE_GUEST, params.get("key"), params.get("value"), callback);
    }

    @Override
    public void logout(AdOption option, Callback<Boolean> callback) {
        // No server is asked, and the answer is always true.
        callback.onResult(true);
    }

    @Override
    public void bindAccount(AdOption option, Object param, Callback<Boolean> callback) {
        Map<String, String> params = params(param);
        api().bindAccount(accountType, params.get("key"), params.get("value"), callback);
    }

    @Override
    public void unbindAccount(AdOption option, Callback<Boolean> callback) {
        api().unbindAccount(accountType, callback);
    }

    /**
     * Creates the order on the account server; the payment service is not here, so once the order
     * is answered the payment answers unpaid.
     */
    @Override
    public void pay(AdOption option, Object param, Callback<Boolean> callback) {
        Map<String, String> params = params(param);
        // A text param has no productId, price, title, desc or extData, so all of them are passed
        // as null.
        api().createOrder(params.get("productId"), params.get("price"), params.get("title"), params.get("desc"),
                params.get("extData"), new UnpaidCallback(callback));
    }
}
