/*
 * Forwards SDK lifecycle and business events to the AppLog library. onInit builds an InitConfig
 * from SdkConfig.metaInfo and starts AppLog. onResume and onPause pass activity state through.
 * reportRegister and reportPurchase turn account and order data into GameReportHelper events.
 */
package com.ixlevex.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.ixlevex.sdk.open.OrderInfo;

public class AppLogReporter implements ReportPlatform {

	@Override
	public void onPause(Activity activity) {
		AppLog.onPause(activity);
	}

	@Override
	public void reportPurchase(OrderInfo order, boolean success) {

		Logger.log("充值上报头条：" + order.toString());
		// The amount is sent in whole units: prices below 1 are raised to 1 and others are
		// truncated, so 0.5 reports 1 and 6.99 reports 6.
		int amount;
		// Price and count are parsed from strings, so a null or non-numeric value throws here
		// before anything is reported.
		double price = Double.parseDouble(order.getProduct_price());
		if (price < 1) {
			amount = 1; // 不足1时按1上报
		} else {
			amount = (int) price;
		}
		int count = Integer.parseInt(order.getProduct_count());

		GameReportHelper.onEventPurchase(
				order.getCurrency_name(),//支付货币单位类型
				order.getProduct_name(),//游戏币名称
				order.getProduct_id(),// 支付游戏币ID
				count, // 购买商品数量
				order.getPay_mode(),// 游戏币的支付渠道
				"¥", //支付货币单位
				success, //订单支付状态
				amount// 订单总金额
		);
		Logger.log("充值上报参数：" + order.getCurrency_name() + " " + order.getProduct_name()+ " " + order.getProduct_id()+ " " + count+ " " + order.getPay_mode()+ " ¥ " + success + " " + amount);
	}

	@Override
	public void reportRegister(String account) {
		Logger.log("注册上报头条： " + account);
		boolean status = true; //注册状态
		String phonePattern = "^(1)\\d{10}$";// 手机格式
		// Exactly 11 digits beginning with 1 reports phone; any other form, including 10 or 12
		// digits or letters, reports account.
		String registerType = account.matches(phonePattern) ? "phone" : "account";
		GameReportHelper.onEventRegister(
				registerType,// 注册渠道
				status// 用户注册是否成功
		);

		AppLog.setUserUniqueID(account);//将用户唯一编号设置给头条
	}

	@Override
	public void onInit(Activity activity) {

		MetaInfo metaInfo = SdkConfig.metaInfo;
		InitConfig config = new InitConfig(metaInfo.ttAppid, metaInfo.clientId);
		config.setUriConfig(0);
		config.setLogEnable(true);

		//设置自定义日志.
		config.setLogger(new ILogger() {
			@Override
			public void log(String message, Throwable throwable) {
				Log.d("巨量广告日志:", message);
			}
		});

		// 仅在有READ_PHONE_STATE权限时开启设备标识采集
		boolean hasPhoneStatePermission = ContextCompat.checkSelfPermission(activity,
				Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
		// Device identifier collection (IMEI, MAC, Android ID, ICCID) follows the READ_PHONE_STATE
		// grant as checked at init time; a permission granted later does not change this config.
		if (hasPhoneStatePermission) {
			config.setImeiEnable(true);
			config.setMacEnable(true);
			config.setAndroidIdEnabled(true);

			//打开iccID采集
			config.setIccIdEnabled(true);
		} else {
			config.setImeiEnable(false);
			config.setMacEnable(false);
			config.setAndroidIdEnabled(false);
			config.setIccIdEnabled(false);
		}

		config.setAutoTrackEnabled(true);
		config.setEnablePlay(true);
		config.setAbEnable(true);
		config.setAutoStart(true);

		AppLog.setEncryptAndCompress(true);
		AppLog.init(activity, config, activity);

		Logger.log("初始化头条SDK");
	}

	@Override
	public void onResume(Activity activity) {
		AppLog.onResume(activity);
	}

}
