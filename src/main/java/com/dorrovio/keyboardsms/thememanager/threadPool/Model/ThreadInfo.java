package com.dorrovio.keyboardsms.thememanager.threadPool.Model;

/**
 * Result type of the tasks run in the application's thread pool. The tasks report through their
 * fragments and return none.
 */
public class ThreadInfo {
}
