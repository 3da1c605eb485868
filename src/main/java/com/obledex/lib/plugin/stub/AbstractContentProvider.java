package com.obledex.lib.plugin.stub;

import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import app.core.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class AbstractContentProvider extends ContentProvider {

    /**
     * Set in onCreate and used only to acquire clients.
     */
    private ContentResolver resolver;
    /**
     * Maps each authority to its acquired client; a cached client is reused for every later call
     * with that authority.
     */
    protected Map<String, ContentProviderClient> clientCache = new HashMap<String, ContentProviderClient>(3);

    /**
     * Synchronized so that concurrent binder threads acquire at most one client per authority. A
     * failed acquire returns null without caching anything, so the next call with that authority
     * tries again.
     */
    private synchronized ContentProviderClient getClient(final String authority) {
        final ContentProviderClient client = clientCache.get(authority);
        if (client != null) {
            return client;
        }
        final ContentProviderClient newClient = resolver.acquireContentProviderClient(authority);
        if (newClient == null) {
            return null;
        }
        clientCache.put(authority, newClient);
        return clientCache.get(authority);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Logger.debug("kestrel", "delete");
        String uriString = uri.getQueryParameter("target");
        if (!TextUtils.isEmpty(uriString)) {
            uri = Uri.parse("content://" + uriString);
        }
        try {
            ContentProviderClient client = getClient(uri.getAuthority());
            if (client != null) return client.delete(uri, selection, selectionArgs);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Reached when no client exists or the call threw.
        return -1;
    }

    @Override
    public String getType(Uri uri) {
        Logger.debug("kestrel", "getType=" + uri.toString());
        String uriString = uri.getQueryParameter("target");
        if (!TextUtils.isEmpty(uriString)) {
            uri = Uri.parse("content://" + uriString);
        }
        try {
            ContentProviderClient client = getClient(uri.getAuthority());
            if (client != null) return client.getType(uri);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Logger.debug("kestrel", "insert");
        String uriString = uri.getQueryParameter("target");
        if (!TextUtils.isEmpty(uriString)) {
            uri = Uri.parse("content://" + uriString);
        }
        try {
            ContentProviderClient client = getClient(uri.getAuthority());
            if (client != null) return client.insert(uri, values);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        resolver = getContext().getContentResolver();
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        Logger.debug("kestrel", "start query");
        // Uses the same target rewrite as the other methods. The returned cursor is null on any
        // failure.
        String uriString = uri.getQueryParameter("target");
        if (!TextUtils.isEmpty(uriString)) {
            uri = Uri.parse("content://" + uriString);
        }
        Logger.debug("kestrel", "query=" + uri.getAuthority());
        try {
            ContentProviderClient client = getClient(uri.getAuthority());
            if (client != null) cursor = client.query(uri, projection, selection, selectionArgs, sortOrder);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Logger.debug("kestrel", "update");
        String uriString = uri.getQueryParameter("target");
        if (!TextUtils.isEmpty(uriString)) {
            uri = Uri.parse("content://" + uriString);
        }
        try {
            ContentProviderClient client = getClient(uri.getAuthority());
            if (client != null) return client.update(uri, values, selection, selectionArgs);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

}
