/*
 * Stands in for the device's media store with three 120 by 120 PNG photos in the public Pictures
 * folder, indexed in an in-memory SQLite table. install registers it under the media authority,
 * after which onCreate writes the files and rows. Both query forms feed one SQL builder that picks
 * the thumbnails or files table from the URI and narrows item URIs to their id. openFile and
 * getType reuse that query, and the write methods change nothing.
 */
package com.calvirex.app.start;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * The phone's media store (authority "media"): a few photos on the device, plain one-colour PNGs in the shared
 * Pictures folder of its storage (outside the app's folders, which the app clears), listed in an SQLite table that
 * answers MediaStore queries as the system's provider does.
 */
public class Gallery extends ContentProvider {
    /**
     * One photo per colour, so three rows.
     */
    private static final int[] COLOURS = {0xFFD32F2F, 0xFF388E3C, 0xFF1976D2};
    private SQLiteDatabase db;

    public static void install() {
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // A null path gives a database kept in memory, empty on every create.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, mime_type TEXT, media_type INTEGER,"
                + " width INTEGER, height INTEGER, duration INTEGER, _size INTEGER, bucket_id INTEGER, bucket_display_name TEXT,"
                + " date_added INTEGER, orientation INTEGER)");
        // No thumbnails made yet: a viewer then reads the photo itself.
        db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY, _data TEXT, image_id INTEGER, kind INTEGER, width INTEGER, height INTEGER)");
        // The shared Pictures folder, which is created if missing.
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        for (int i = 0; i < COLOURS.length; i++) {
            BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_ARGB);
            // Seeded by the photo index, so each photo's grain is the same on every run. The mask
            // changes only the low bits of each colour channel and leaves alpha intact.
            java.util.Random grain = new java.util.Random(i);
            for (int x = 0; x < 120; x++) {
                // A light grain over the colour: PictureSelector lists no image under 1 KB.
                for (int y = 0; y < 120; y++) image.setRGB(x, y, COLOURS[i] ^ (grain.nextInt() & 0x0F0F0F));
            }
            File file = new File(folder, "photo_" + (i + 1) + ".png");
            try {
                ImageIO.write(image, "png", file);
            } catch (IOException e) {
                // A write failure aborts provider creation instead of indexing a missing file.
                throw new IllegalStateException(e);
            }
            ContentValues row = new ContentValues();
            row.put("_data", file.getPath());
            row.put("_display_name", file.getName());
            row.put("mime_type", "image/png");
            row.put("media_type", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            row.put("width", 120);
            row.put("height", 120);
            row.put("duration", 0);
            row.put("_size", file.length());
            // All three photos share one folder, so they fall in a single bucket whose id is the
            // path's hash.
            row.put("bucket_id", folder.getPath().hashCode());
            row.put("bucket_display_name", folder.getName());
            // Adding the index keeps the dates distinct even when the files share a modification
            // second, so sorting by date_added has a fixed order with photo_3 newest.
            row.put("date_added", file.lastModified() / 1000 + i);
            row.put("orientation", 0);
            db.insert("files", null, row);
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return select(uri, projection, selection, selectionArgs, sortOrder, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
        // A null bundle is read as empty, which leaves selection, arguments, order and limit all
        // null.
        args = args == null ? Bundle.EMPTY : args;
        String limit = args.getString(ContentResolver.QUERY_ARG_SQL_LIMIT);
        return select(uri, projection, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER), limit);
    }

    /** The provider's own SQL, as MediaStore builds it: the selection goes inside WHERE ( ... ). */
    private Cursor select(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, String limit) {
        // With no selection, "1" matches every row.
        String where = selection == null ? "1" : selection;
        if (isItem(uri)) {
            where = "_id = ? AND (" + where + ")";
            // The id argument goes first because its placeholder comes first in the WHERE clause.
            // Any caller arguments follow it.
            selectionArgs = java.util.stream.Stream.concat(java.util.stream.Stream.of(String.valueOf(ContentUris.parseId(uri))),
                    selectionArgs == null ? java.util.stream.Stream.empty() : java.util.Arrays.stream(selectionArgs)).toArray(String[]::new);
        }
        // A path with a "thumbnails" segment reads the empty thumbnails table. Every other URI
        // reads files.
        return db.rawQuery("SELECT " + (projection == null ? "*" : String.join(", ", projection)) + " FROM " + (uri.getPathSegments().contains("thumbnails") ? "thumbnails" : "files") + " WHERE (" + where + ")"
                + (sortOrder == null ? "" : " ORDER BY " + sortOrder) + (limit == null ? "" : " LIMIT " + limit), selectionArgs);
    }

    private static boolean isItem(Uri uri) {
        // A URI is an item only when its last segment is all digits.
        return uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+");
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor row = query(uri, new String[]{"_data"}, null, null, null)) {
            // A collection URI, or an id with no row, gives FileNotFoundException even when other
            // rows exist.
            if (!isItem(uri) || !row.moveToFirst()) throw new FileNotFoundException(uri.toString());
            // Opens the photo's own file for reading only.
            return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor row = query(uri, new String[]{"mime_type"}, null, null, null)) {
            // Null for a collection URI or an unknown id.
            return isItem(uri) && row.moveToFirst() ? row.getString(0) : null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserts are ignored and return no URI.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes remove nothing and report zero rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates change nothing and report zero rows.
        return 0;
    }
}
