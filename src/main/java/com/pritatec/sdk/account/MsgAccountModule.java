package com.pritatec.sdk.account;

import com.pritatec.core.Callback;
import com.pritatec.sdk.config.AdOption;

/**
 * Account options of the milimsg channel, by phone: prelogin sends the message code, login takes
 * the phone and the code.
 */
public class MsgAccountModule extends AccountModule {

    public MsgAccountModule() {
        super(AccountApi.TYPE_PHONE);
    }

    @Override
    public void preLogin(AdOption option, Object param, Callback<Boolean> callback) {
        // Only the key, the phone, is sent. Any value after "|" is ignored.
        api().sendMessage(params(param).get("key"), callback);
    }
}
