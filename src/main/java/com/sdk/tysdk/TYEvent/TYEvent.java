/*
 * A small event bus built on reflection. Objects register themselves, and post walks a snapshot of
 * them, calling each public @Subscribe method whose single parameter type accepts the event.
 */
package com.sdk.tysdk.TYEvent;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 事件总线：post 调用每个已注册对象中参数类型匹配的 @Subscribe 方法
 */
public class TYEvent {

	private static final TYEvent DEFAULT = new TYEvent();

	/**
	 * Kept in order with no duplicates by equals; every access is guarded by this.
	 */
	private final List<Object> subscribers = new ArrayList<>();

	public static TYEvent getDefault() {
		return DEFAULT;
	}

	public synchronized void register(Object subscriber) {
		if (!subscribers.contains(subscriber)) {
			subscribers.add(subscriber);
		}
	}

	public synchronized void unregister(Object subscriber) {
		subscribers.remove(subscriber);
	}

	/**
	 * getMethods lists public methods only, inherited ones included, so a private handler never
	 * fires. A subscriber with several matching methods, such as one for a supertype and one for a
	 * subtype, receives the event in each of them.
	 */
	public void post(final Object event) {
		List<Object> copy;
		synchronized (this) {
			// The loop runs on a copy, so a handler may register or unregister during delivery
			// without a ConcurrentModificationException.
			copy = new ArrayList<>(subscribers);
		}
		for (final Object subscriber : copy) {
			for (final Method method : subscriber.getClass().getMethods()) {
				Subscribe subscribe = method.getAnnotation(Subscribe.class);
				if (subscribe == null || method.getParameterTypes().length != 1
						|| !method.getParameterTypes()[0].isInstance(event)) {
					continue;
				}
				Runnable call = new Runnable() {
					@Override
					public void run() {
						try {
							method.invoke(subscriber, event);
						} catch (Exception e) {
							// A handler's exception arrives wrapped in InvocationTargetException
							// and is rethrown unchecked; when it runs inline, this stops delivery
							// to the rest of the subscribers.
							throw new RuntimeException(e);
						}
					}
				};
				// A MAIN handler posted from another thread is queued and runs later; on the main
				// thread, or with POSTING, the handler runs right away.
				if (subscribe.threadMode() == ThreadMode.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
					new Handler(Looper.getMainLooper()).post(call);
				} else {
					call.run();
				}
			}
		}
	}
}
