/*
 * Handles tasks that a ThreadPoolExecutor refuses by logging the task and its queue size. The task
 * is dropped, and the submitter sees no exception.
 */
package com.dorrovio.keyboardsms.thememanager.threadPool;

import com.talnerix.keyboardplus.utils.Log;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class ThreadRejected implements RejectedExecutionHandler
{
	@Override
	public void rejectedExecution(Runnable task, ThreadPoolExecutor executor)
	{
		Log.d("Thread_Rejected", " Message : " + task.toString() + " Queue size : " + executor.getQueue().size());
	}
}
