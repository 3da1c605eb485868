package app.hook;

import android.content.Context;

import java.lang.reflect.InvocationHandler;

/**
 * The handler of a dynamic proxy that stands in front of a system service's binder object
 * (service): each hook rewrites the calls it cares about and hands every call on to it.
 */
public abstract class BaseServiceHook implements InvocationHandler {

    protected Context context;
    protected Object service;
}
