/*
 * Stand-in for the maker's utility library (not available here): where a long-running service
 * posts its progress messages, and the monitor it checks for cancellation.
 */
package com.pelladex.common.utils;

import org.eclipse.core.runtime.SubMonitor;

public interface IMessagesBroadcast {

	void postInfo(String message);

	void postWarning(String message);

	void postError(String message);

	SubMonitor getSubMonitor();
}
