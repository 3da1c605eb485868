/*
 * Runs HTTP requests on a fixed pool of five worker threads and delivers their results through an
 * Android Handler. Each start method stores the caller's listeners and the new HttpThread under
 * the command number, then submits the thread; the thread is given the handler, whose messages
 * must carry an HttpMessage in obj. On an error or content message the handler removes all three
 * entries for that command before calling the response listener, so each request gets one final
 * callback. Progress messages leave the entries in place. close and closeAll stop connections with
 * stopConnection.
 */
package com.torrono.ott.lib.pay.http;

import com.torrono.ott.lib.universal.common.http.HttpThread;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpManager implements IHttpManager {

	private static HttpManager mInstance;
	private ExecutorService mExecutorService;
	/**
	 * Holds one response listener per command; starting a request with a command already present
	 * overwrites the earlier listener.
	 */
	private HashMap<Integer, IOnResponseListener> mReponseLisenterMap;
	private HashMap<Integer, IOnProgressChangeListener> mProgressListenerMap;
	/**
	 * Despite its name this is a map from command to its running HttpThread, used by close and
	 * closeAll to stop connections.
	 */
	private HashMap<Integer, HttpThread> mRunnableList;
	/**
	 * The no-argument Handler binds to the Looper of the thread that creates it, so callbacks run
	 * on whichever thread first calls getInstance.
	 */
	private Handler mMessageHandler;

	public static HttpManager getInstance() {
		if (mInstance == null)
			mInstance = new HttpManager();
		return mInstance;
	}

	private HttpManager() {
		initExecutorService();
		initListenerHashMap();
		initMessageHandler();
	}

	@Override
	public void startPost(String url, int command, Object tag, String content, IOnResponseListener listener) {
		// A null URL means nothing is stored or submitted, so the listener is never called.
		if (url != null) {
			if (mReponseLisenterMap != null) {
				// Locked because the handler reads and removes entries from the same map.
				synchronized (mReponseLisenterMap) {
					mReponseLisenterMap.put(command, listener);
				}
			}
			HttpThread runnable = new HttpThread(url, HttpThread.KEY_CONNECTION_TYPE_POST, command, tag, content, mMessageHandler);
			if (mExecutorService != null) {
				if (mRunnableList != null) {
					synchronized (mRunnableList) {
						mRunnableList.put(command, runnable);
					}
				}
				// The thread is stored before it is submitted, so a close() issued right after
				// starting can already find and stop it.
				mExecutorService.submit(runnable);
			}
		}
	}

	@Override
	public void startGet(String url, int command, Object tag, IOnResponseListener listener) {
		if (url != null) {
			if (mReponseLisenterMap != null) {
				synchronized (mReponseLisenterMap) {
					mReponseLisenterMap.put(command, listener);
				}
			}
			// GET requests carry no body, so the content argument is null.
			HttpThread runnable = new HttpThread(url, HttpThread.KEY_CONNECTION_TYPE_GET, command, tag, null, mMessageHandler);
			if (mExecutorService != null) {
				if (mRunnableList != null) {
					synchronized (mRunnableList) {
						mRunnableList.put(command, runnable);
					}
				}
				mExecutorService.submit(runnable);
			}
		}
	}

	@Override
	public void startUpload(String url, int command, long rangeFrom, Object tag, String filePath, String requestContent,
			IOnResponseListener responseListener, IOnProgressChangeListener progressListener) {
		if (url != null) {
			if (mReponseLisenterMap != null) {
				synchronized (mReponseLisenterMap) {
					mReponseLisenterMap.put(command, responseListener);
				}
			}
			if (mProgressListenerMap != null) {
				synchronized (mProgressListenerMap) {
					mProgressListenerMap.put(command, progressListener);
				}
			}
			// method 2: normal upload
			HttpThread runnable = new HttpThread(url, 2, command, rangeFrom, tag, requestContent,
					filePath, mMessageHandler);
			if (mExecutorService != null) {
				if (mRunnableList != null) {
					synchronized (mRunnableList) {
						mRunnableList.put(command, runnable);
					}
				}
				mExecutorService.submit(runnable);
			}
		}
	}
	
	@Override
	public void startUploadPoint(String url, int command, long rangeFrom, Object tag, String filePath, String requestContent,
			IOnResponseListener responseListener, IOnProgressChangeListener progressListener) {
		if (url != null) {
			if (mReponseLisenterMap != null) {
				synchronized (mReponseLisenterMap) {
					mReponseLisenterMap.put(command, responseListener);
				}
			}
			if (mProgressListenerMap != null) {
				synchronized (mProgressListenerMap) {
					mProgressListenerMap.put(command, progressListener);
				}
			}
			// method 3: resumable upload
			HttpThread runnable = new HttpThread(url, 3, command, rangeFrom, tag, requestContent,
					filePath, mMessageHandler);
			if (mExecutorService != null) {
				if (mRunnableList != null) {
					synchronized (mRunnableList) {
						mRunnableList.put(command, runnable);
					}
				}
				mExecutorService.submit(runnable);
			}
		}
	}

	@Override
	public void close(int command) {
		if (mRunnableList != null) {
            synchronized (mRunnableList) {
                // Removing the entry means a later closeAll will not stop it again. Its listeners
                // stay registered until the handler gets that command's final message.
                HttpThread thread = mRunnableList.remove(command);
                if (thread != null)
                    thread.stopConnection();
            }
		}
	}

	@Override
	public void closeAll() {
		if (mRunnableList != null) {
			synchronized (mRunnableList) {
				// Stops every tracked request but removes no entries; only close and the handler
				// remove them.
				for (HttpThread runnable : mRunnableList.values()) {
					if (runnable != null)
						runnable.stopConnection();
				}
			}
		}
	}

	private void initExecutorService() {
		// At most five requests run at once; further submissions wait in the pool's queue.
		mExecutorService = Executors.newFixedThreadPool(5);
	}

	private void initListenerHashMap() {
		mReponseLisenterMap = new HashMap<Integer, IOnResponseListener>();
		mProgressListenerMap = new HashMap<Integer, IOnProgressChangeListener>();
		mRunnableList = new HashMap<Integer, HttpThread>();
	}

	private void initMessageHandler() {
		mMessageHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Messages with no obj are ignored.
				if (mReponseLisenterMap != null && msg != null && msg.obj != null) {
					HttpMessage data = (HttpMessage) msg.obj;
					synchronized (mReponseLisenterMap) {
						IOnResponseListener listener = mReponseLisenterMap.get(data.mCommand);
						if (listener != null) {
							if (data.mType == HttpMessage.KEY_MESSAGE_TYPE_ERROR
									|| data.mType == HttpMessage.KEY_MESSAGE_TYPE_CONTENT) {
								// Entries are removed before the callback, so a listener that
								// starts a new request with the same command registers fresh
								// entries that are not then wiped out.
								mReponseLisenterMap.remove(data.mCommand);
								if (mProgressListenerMap != null) {
									mProgressListenerMap.remove(data.mCommand);
								}
								if (mRunnableList != null) {
					                synchronized (mRunnableList) {
                                        mRunnableList.remove(data.mCommand);
                                    }
								}
								listener.onHttpResponse(data.mCommand, data);
							} else if (data.mType == HttpMessage.KEY_MESSAGE_TYPE_PROGRESS) {
								if (mProgressListenerMap != null) {
									IOnProgressChangeListener progressListener = mProgressListenerMap.get(data.mCommand);
									progressListener.onProgressChange(data.mPosition, data.mTotal);
								}
							}
						}
					}
				}
			}
		};
	}
}
