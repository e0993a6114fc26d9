/*
 * Registers the Umeng log handler for all log types before calling super, so it comes ahead of the
 * ad and account modules in registration order.
 */
package com.pritatec.sdk;

import com.pritatec.sdk.open.control.OptionChannel;
import com.pritatec.sdk.open.control.OptionType;
import com.pritatec.sdk.umeng.UmengLogHandler;

public class UmengLogApplication extends SdkApplication2{
	@Override
	protected void registerModules() {
		OptionDispatcher.getInstance(this).registerHandler(new UmengLogHandler(), OptionChannel.undefined, OptionType.ALL_TYPES_LOG);
		super.registerModules();
	}
}
