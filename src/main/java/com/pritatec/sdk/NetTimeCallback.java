/*
 * Handles the network timestamp response. On success it parses the JSON body into NetTimeResponse
 * and stores data.t as the current timestamp; on failure it stores the local clock in milliseconds
 * instead.
 */
package com.pritatec.sdk;

import com.alibaba.fastjson.JSON;
import com.pritatec.sdk.net.HttpCallback;
import com.pritatec.sdk.vivo.NetTimeResponse;

class NetTimeCallback implements HttpCallback {
	final SdkBaseActivity.HeartbeatTimer heartbeat;

	NetTimeCallback(SdkBaseActivity.HeartbeatTimer heartbeat) {
		this.heartbeat=heartbeat;
	}

	@Override
	public void onSuccess(String body) {
		Logger.debug(body);

		NetTimeResponse response=JSON.parseObject(body, NetTimeResponse.class);

		Logger.debug("网络时间戳"+" : "+response.data.t);

		SdkUtils.setCurrentTimeStamp(response.data.t);
	}

	@Override
	public void onFailure(String message) {
		Logger.debug(message);

		// Falls back to device time, so a timestamp is set even when the request fails.
		SdkUtils.setCurrentTimeStamp(String.valueOf(System.currentTimeMillis()));
	}
}
