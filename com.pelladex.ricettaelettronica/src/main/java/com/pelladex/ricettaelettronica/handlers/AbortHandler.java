/*
 * Enables a cancel command only while jobs are running. A job-manager listener adds one to a
 * counter when a job starts and subtracts one when it finishes, and canExecute checks that
 * counter. execute passes null to cancel, which asks the job manager to cancel every job.
 */
package com.pelladex.ricettaelettronica.handlers;

import jakarta.annotation.PostConstruct;

import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.swt.widgets.Shell;

public class AbortHandler {

	/**
	 * Atomic because job change events arrive on job worker threads, not the UI thread.
	 */
	private final AtomicInteger jobNo = new AtomicInteger();

	@PostConstruct
	public void buildHandler() {
		// add listener to jobs
		Job.getJobManager().addJobChangeListener(new JobChangeAdapter() {
			public void running(IJobChangeEvent event) {
				jobNo.incrementAndGet();
			}

			public void done(IJobChangeEvent event) {
				jobNo.decrementAndGet();
			}
		});
	}

	@Execute
	public void execute(Shell shell) {
		Job.getJobManager().cancel(null);
	}

	@CanExecute
	public boolean canExecute() {
		if (jobNo.get() > 0)
			return true;
		return false;
	}

}
