/*
 * Sends the same SDK events as AppLogReporter to TurboAgent. onInit configures it from
 * SdkConfig.metaInfo and marks the app active. Page events follow onResume and onPause, and only
 * successful purchases are reported.
 */
package com.ixlevex.sdk;

import android.app.Activity;

import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.ixlevex.sdk.open.OrderInfo;

public class TurboReporter implements ReportPlatform {

	@Override
	public void onPause(Activity activity) {
		TurboAgent.onPagePause(activity);
	}

	@Override
	public void reportPurchase(OrderInfo order, boolean isSuccess) {
		if (!isSuccess)
			return;
		Logger.log("充值上报快手：" + order.toString());
		// The price is parsed as a double and reported without rounding; a non-numeric price
		// throws.
		TurboAgent.onOrderPayed(Double.parseDouble(order.getProduct_price()));
	}

	@Override
	public void reportRegister(String account) {

		Logger.log("注册上报快手：" + account);
		TurboAgent.onRegister();// 注册
	}

	@Override
	public void onInit(Activity activity) {

		MetaInfo metaInfo = SdkConfig.metaInfo;
		TurboConfig config = TurboConfig.TurboConfigBuilder.create(activity)
				.setAppId(metaInfo.ksAppid)
				.setAppName(metaInfo.ksAppName)
				.setAppChannel(metaInfo.clientId)
				.setEnableDebug(true)
				.build();
		TurboAgent.init(config);
		TurboAgent.onAppActive();
		Logger.log("初始化快手SDK");
	}

	@Override
	public void onResume(Activity activity) {
		TurboAgent.onPageResume(activity);
	}

}
