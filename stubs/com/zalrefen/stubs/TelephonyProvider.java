/*
 * Stand-in for the device's telephony provider (authority "telephony"). It keeps the preferred APN
 * that is inserted on content://telephony/carriers/preferapn and returns it, with the columns _id
 * and name, from a query on that uri. Register it with Robolectric.setupContentProvider.
 */
package com.zalrefen.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class TelephonyProvider extends ContentProvider {
    public static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
    private ContentValues mPreferredApn = null;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!PREFERRED_APN_URI.equals(uri)) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "name"});
        if (null != mPreferredApn) {
            cursor.addRow(new Object[] {mPreferredApn.getAsLong("_id"), mPreferredApn.getAsString("name")});
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (!PREFERRED_APN_URI.equals(uri)) {
            return null;
        }
        mPreferredApn = new ContentValues(values);
        return uri;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // This stub always returns 0 and keeps the stored APN, whereas Android's telephony
        // provider clears the preferred APN on a delete of this uri.
        return 0;
    }
}
