/*
 * Wraps a fair ReentrantLock behind ISyncMgr and registers it as an OSGi component. Exceptions
 * from locking or unlocking are swallowed.
 */
package com.pelladex.ricettaelettronica.data.inner;

import com.pelladex.ricettaelettronica.data.ISyncMgr;

import java.util.concurrent.locks.ReentrantLock;

import org.osgi.service.component.annotations.Component;

@Component (
		service = {ISyncMgr.class},
		property = {
			"osgi.command.scope=test",
			"osgi.command.function=syncServiceMgr",
		}
)
public class SyncMgr implements ISyncMgr {

	private final ReentrantLock innerLock;
	
	public SyncMgr() {
		this.innerLock = new ReentrantLock(true);
	}
	
	@Override
	public void unlock() {
		try {
			// Reentrant: each lock() needs its own unlock(). Calls from a thread that does not
			// hold the lock are ignored.
			if(this.innerLock.isHeldByCurrentThread()) {
				this.innerLock.unlock();
			}
		} catch(Exception lazy) {
		}
	}

	@Override
	public void lock() {
		try {
			this.innerLock.lock();
		} catch(Exception lazy) {
		}
	}

	
}
