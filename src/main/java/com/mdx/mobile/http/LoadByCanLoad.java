/*
 * Loads CanLoad results through a cache keyed by getVerify. A cache hit delivers the stored item
 * at once through disposeMessage on the calling thread. A miss starts a new thread that runs
 * runLoad, caches the result, and posts disposeMessage back through canload.post. If runLoad
 * throws, the exception is logged and no callback is made.
 */
package com.mdx.mobile.http;

import com.mdx.mobile.cache.memory.Cache;
import com.mdx.mobile.cache.memory.ObjectCache;
import com.mdx.mobile.log.MLog;
import com.mdx.mobile.tasks.threadpool.PRunnable;

public class LoadByCanLoad {
	protected Cache<Object, Object, CanLoad> cache;

	public LoadByCanLoad() {
		this.cache = new Cache<Object, Object, CanLoad>();
	}

	public LoadByCanLoad(Cache<Object, Object, CanLoad> cache) {
		if (cache != null)
			this.cache = cache;
	}

	public void load(CanLoad canload) {
		if (cache.get(canload.getVerify()) != null) {
			canload.disposeMessage(canload.getVerify(), cache.get(canload
					.getVerify()).getItem());
		} else {
			Runnable run = new LoadTask(canload);
			new Thread(run).start();
		}
	}

	protected void put(Object object, CanLoad canload) {
		cache.put(canload.getVerify(), new ObjectCache<Object>(object));
	}

	private class LoadTask extends PRunnable {
		private CanLoad canload;

		public LoadTask(CanLoad canload) {
			this.canload = canload;
		}

		@Override
		public void run() {
			try {
				final Object obj = canload.runLoad();
				// Caching before dispatch means a later load with the same verify key is served
				// from the cache.
				put(obj, canload);
				canload.post(new Runnable() {
					@Override
					public void run() {
						canload.disposeMessage(canload.getVerify(), obj);
					}
				});

			} catch (Exception e) {
				MLog.D(e);
			}

		}

	}

}
