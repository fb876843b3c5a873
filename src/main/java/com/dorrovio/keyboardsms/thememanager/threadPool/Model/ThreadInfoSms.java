package com.dorrovio.keyboardsms.thememanager.threadPool.Model;

/**
 * Result of an SMS-tab task, handed to SmsFragment.sendData.
 */
public class ThreadInfoSms extends ThreadInfo {
}
