// Stand-in for LiveEventBus (com.jeremyliao.liveeventbus, old get().with(key) API; not served): an event bus keyed by string, one channel per key, handing on to LiveData.
package com.jeremyliao.liveeventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Each key has one channel. A value posted on a channel reaches the observers that were registered
 * before it was posted, on the main thread; an observer added later does not get earlier values.
 * The program's two generations of screens observe with androidx and with android.arch lifecycle
 * types, so each channel hands on to one LiveData of each kind.
 */
public final class LiveEventBus {

    private static final LiveEventBus BUS = new LiveEventBus();

    private final Map<String, Channel<Object>> channels = new HashMap<>();

    public static LiveEventBus get() {
        return BUS;
    }

    public Channel<Object> with(String key) {
        return with(key, Object.class);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Channel<T> with(String key, Class<T> type) {
        Channel<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new Channel<>();
            channels.put(key, channel);
        }
        return (Channel<T>) channel;
    }

    /** A posted value with its number on the channel; observers skip numbers they were added after. */
    static final class Event {
        final long number;
        final Object value;

        Event(long number, Object value) {
            this.number = number;
            this.value = value;
        }
    }

    public static final class Channel<T> {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final Map<Object, Object> wrappers = new IdentityHashMap<>();
        private long lastNumber;

        private final androidx.lifecycle.MutableLiveData<Event> data =
                new androidx.lifecycle.MutableLiveData<Event>() {
                    @Override
                    public void removeObserver(androidx.lifecycle.Observer<? super Event> observer) {
                        // Also reached when an observer's owner is destroyed.
                        super.removeObserver(observer);
                        wrappers.values().remove(observer);
                    }
                };

        private final android.arch.lifecycle.MutableLiveData<Event> archData =
                new android.arch.lifecycle.MutableLiveData<Event>() {
                    @Override
                    public void removeObserver(android.arch.lifecycle.Observer<Event> observer) {
                        super.removeObserver(observer);
                        wrappers.values().remove(observer);
                    }
                };

        Channel() {
        }

        public void post(final T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                deliver(value);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(value);
                    }
                });
            }
        }

        private void deliver(T value) {
            Event event = new Event(++lastNumber, value);
            data.setValue(event);
            archData.setValue(event);
        }

        public void observe(androidx.lifecycle.LifecycleOwner owner, androidx.lifecycle.Observer<T> observer) {
            data.observe(owner, wrap(observer));
        }

        public void observe(android.arch.lifecycle.LifecycleOwner owner, android.arch.lifecycle.Observer<T> observer) {
            archData.observe(owner, wrap(observer));
        }

        public void observeForever(androidx.lifecycle.Observer<T> observer) {
            data.observeForever(wrap(observer));
        }

        public void observeForever(android.arch.lifecycle.Observer<T> observer) {
            archData.observeForever(wrap(observer));
        }

        @SuppressWarnings("unchecked")
        public void removeObserver(androidx.lifecycle.Observer<T> observer) {
            Object wrapper = wrappers.get(observer);
            if (wrapper != null) {
                data.removeObserver((androidx.lifecycle.Observer<Event>) wrapper);
            }
        }

        @SuppressWarnings("unchecked")
        public void removeObserver(android.arch.lifecycle.Observer<T> observer) {
            Object wrapper = wrappers.get(observer);
            if (wrapper != null) {
                archData.removeObserver((android.arch.lifecycle.Observer<Event>) wrapper);
            }
        }

        private androidx.lifecycle.Observer<Event> wrap(final androidx.lifecycle.Observer<T> observer) {
            final long since = lastNumber;
            androidx.lifecycle.Observer<Event> wrapper = new androidx.lifecycle.Observer<Event>() {
                @SuppressWarnings("unchecked")
                @Override
                public void onChanged(Event event) {
                    if (event != null && event.number > since) {
                        observer.onChanged((T) event.value);
                    }
                }
            };
            wrappers.put(observer, wrapper);
            return wrapper;
        }

        private android.arch.lifecycle.Observer<Event> wrap(final android.arch.lifecycle.Observer<T> observer) {
            final long since = lastNumber;
            android.arch.lifecycle.Observer<Event> wrapper = new android.arch.lifecycle.Observer<Event>() {
                @SuppressWarnings("unchecked")
                @Override
                public void onChanged(Event event) {
                    if (event != null && event.number > since) {
                        observer.onChanged((T) event.value);
                    }
                }
            };
            wrappers.put(observer, wrapper);
            return wrapper;
        }
    }
}
