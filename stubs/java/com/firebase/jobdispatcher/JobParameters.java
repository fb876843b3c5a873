/*
 * Stand-in for Firebase JobDispatcher's JobParameters (com.firebase.jobdispatcher): the job a
 * JobService is asked to start or stop.
 */
package com.firebase.jobdispatcher;

public interface JobParameters {
}
