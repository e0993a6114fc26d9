/*
 * Application that, only in the main process, registers modules with the OptionDispatcher
 * singleton and then starts it. Registration comes before onStart, and subclasses extend
 * registerModules to add their own handlers.
 */
package com.pritatec.sdk;

import com.pritatec.sdk.account.AccountModule;
import com.pritatec.sdk.account.MsgAccountModule;
import com.pritatec.sdk.ads.AdModule;
import com.pritatec.sdk.open.control.OptionChannel;
import com.pritatec.sdk.open.control.OptionType;

public class SdkApplication2 extends SdkApplication {
    @Override
    public void onCreate() {
    	super.onCreate();
    	
    	if(SdkUtils.isMainProcess(this)) {
    		registerModules();
    		
    		OptionDispatcher.getInstance(this).onStart();
    	}
    }
    
    /**
     * Registers the ad module on the miliweb channel and two account modules, one on the undefined
     * channel and one on milimsg. Overrides should call super to keep these registrations.
     */
    protected void registerModules() {
    	OptionDispatcher.getInstance(this).registerHandler(new AdModule(), OptionChannel.miliweb, OptionType.ALL_TYPES_AD);

		OptionDispatcher.getInstance(this).registerHandler(new AccountModule(), OptionChannel.undefined, OptionType.ALL_TYPES_ACCOUNT);
		OptionDispatcher.getInstance(this).registerHandler(new MsgAccountModule(), OptionChannel.milimsg, OptionType.ALL_TYPES_ACCOUNT);
    }
}
