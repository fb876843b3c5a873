/*
 * Logs a warning with the thread name and the error message for any throwable that escapes a
 * thread using this handler.
 */
package com.dorrovio.keyboardsms.thememanager.threadPool;

import com.talnerix.keyboardplus.utils.Log;

public class Thread_Exception implements Thread.UncaughtExceptionHandler
{

	@Override
	public void uncaughtException(Thread th, Throwable error)
	{
		Log.w("Thread_Exception", "ThreadName : " + th.getName() + " ERROR : " + error.getMessage());
	}

}
