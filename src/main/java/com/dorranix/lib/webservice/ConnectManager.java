/*
 * A process-wide throttle: push adds a task to waiting, didComplete frees its slot in running, and
 * startNext moves tasks from waiting to running and calls run() on each. Every HttpUtil must
 * report didComplete when it finishes, or its slot stays taken.
 */
package com.dorranix.lib.webservice;

import com.dorranix.lib.https.HttpUtil;
import com.dorranix.lib.utils.LibConstant;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * Request queue: runs each pushed HttpUtil, at most LibConstant.MAX_REQUEST_CONNECT_NUMBER at once;
 * the others wait in order until a running one reports didComplete.
 * A task runs on the thread that pushed it (or that completed the previous one); HttpUtil only
 * starts an asynchronous xUtils send there, so the caller is not blocked.
 */
public class ConnectManager {

	private static ConnectManager instance;

	private final LinkedList<HttpUtil> waiting = new LinkedList<>();
	private final Set<HttpUtil> running = new HashSet<>();

	private ConnectManager() {
	}

	public static synchronized ConnectManager getInstance() {
		if (instance == null) {
			instance = new ConnectManager();
		}
		return instance;
	}

	public void push(HttpUtil task) {
		synchronized (this) {
			waiting.add(task);
		}
		startNext();
	}

	public void didComplete(HttpUtil task) {
		synchronized (this) {
			running.remove(task);
		}
		startNext();
	}

	/**
	 * Starts waiting tasks while there is a free slot.
	 */
	private void startNext() {
		// Worked case: with a limit of 3 and 3 tasks running, a fourth push only queues; the next
		// didComplete frees a slot and starts it.
		while (true) {
			HttpUtil next;
			synchronized (this) {
				if (waiting.isEmpty() || running.size() >= LibConstant.MAX_REQUEST_CONNECT_NUMBER) {
					return;
				}
				next = waiting.removeFirst();
				// The slot is claimed inside the lock so concurrent callers can never exceed the
				// limit. run() is called outside the lock, so other threads can push or complete
				// while a task starts.
				running.add(next);
			}
			next.run();
		}
	}
}
