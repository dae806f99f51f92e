package com.pribelio.kruso.lib.network.gifServices.giphy;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pribelio.kruso.lib.logging.Logger;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import f.a.a.d_2;
import f.a.a.g_2;

import java.util.ArrayList;

/**
 * SQLite cache of GIF entries from two services, told apart by the "service" column value (1 for
 * Giphy, 2 for Tenor).
 */
public final class GiphyCacheDB extends SQLiteOpenHelper {
    public static final Companion Companion;
    private static int databaseVersion = 2;
    private static int giphyService = 1;
    private static int tenorService = 2;
    private final Context context;

    public static final int getDatabaseVersion() {
        return GiphyCacheDB.databaseVersion;
    }

    public static final int getGiphyService() {
        return GiphyCacheDB.giphyService;
    }

    public static final int getTenorService() {
        return GiphyCacheDB.tenorService;
    }

    static {
        Companion = new Companion();
        // Re-assigns the same values as the field initialisers; the version passed to the helper
        // is always 2.
        databaseVersion = 2;
        giphyService = 1;
        tenorService = 2;
        d_2.a().a(GiphyCacheB.class);
    }

    public GiphyCacheDB(Context context) {
        // Bumping the version passed here is what makes Android call onUpgrade on devices that
        // already have the file.
        super(context, "giphy_cache.db", (SQLiteDatabase.CursorFactory) null, Companion.getDATABASE_VERSION());
        this.context = context;
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase db) {
        // Schema creation is handed to d_2 for the registered entity class.
        d_2.a().a(db).a();
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // This runs before the service back-fill, so any schema change from d_2 is applied before
        // rows are updated.
        d_2.a().a(db).b();
        // Only an upgrade targeting version 2 back-fills the column; a later target version skips
        // it.
        if (newVersion == 2) {
            // rows already cached are marked as coming from Giphy
            ContentValues contentValues = new ContentValues();
            contentValues.put("service", Integer.valueOf(Companion.getGIPHY()));
            d_2.a().a(db).b(GiphyCacheB.class, contentValues);
        }
    }

    /**
     * Skips the insert when a row with the same url_index already exists, so a repeated URL is
     * stored once.
     */
    public final void insert(GiphyCacheB giphyCacheB) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        if (getByIndex(giphyCacheB.getUrl_index()) == null) {
            long id = d_2.a().a(writableDatabase).a(giphyCacheB);
            Logger.logDefault("insert " + String.valueOf(id));
            // The new row id is copied into gId right after the insert, so gId equals _id for rows
            // added here.
            updategId(id);
        }
    }

    /**
     * Writes the given row id into that same row's gId column, matched on _id.
     */
    private final void updategId(long id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("gId", Long.valueOf(id));
        Logger.logDefault("update Id " + String.valueOf(d_2.a().a(getWritableDatabase()).a(GiphyCacheB.class, contentValues, "_id=?", String.valueOf(id))));
    }

    /**
     * Returns null both when no row matches and when the lookup throws; callers cannot tell the
     * two apart.
     */
    public final GiphyCacheB getByIndex(String str) {
        GiphyCacheB giphyCacheB;
        SQLiteDatabase writableDatabase = getWritableDatabase();
        try {
            giphyCacheB = (GiphyCacheB) d_2.a().a(writableDatabase).b(GiphyCacheB.class).a("url_index=?", str).b();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            giphyCacheB = null;
        }
        return giphyCacheB;
    }

    /**
     * Returns null, not an empty list, when the query yields nothing or fails; failures are
     * swallowed silently.
     */
    public final ArrayList<GiphyCacheB> getAllGiphy() {
        ArrayList<GiphyCacheB> arrayList;
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ArrayList<GiphyCacheB> arrayList2 = null;
        try {
            g_2 queryResult = d_2.a().a(writableDatabase).b(GiphyCacheB.class).a("service = ?", String.valueOf(Companion.getGIPHY())).a();
            if (queryResult != null) {
                arrayList = (ArrayList<GiphyCacheB>) queryResult.c();
            } else {
                arrayList = null;
            }
            arrayList2 = arrayList;
        } catch (Exception ignored) {
        }
        return arrayList2;
    }

    /**
     * Same as getAllGiphy but filtered on the Tenor service value, with the same null-on-failure
     * behaviour.
     */
    public final ArrayList<GiphyCacheB> getAllTenor() {
        ArrayList<GiphyCacheB> arrayList;
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ArrayList<GiphyCacheB> arrayList2 = null;
        try {
            g_2 queryResult = d_2.a().a(writableDatabase).b(GiphyCacheB.class).a("service = ?", String.valueOf(Companion.getTENOR())).a();
            if (queryResult != null) {
                arrayList = (ArrayList<GiphyCacheB>) queryResult.c();
            } else {
                arrayList = null;
            }
            arrayList2 = arrayList;
        } catch (Exception ignored) {
        }
        return arrayList2;
    }

    public static final class Companion {
        private Companion() {
        }

        public final int getGIPHY() {
            return GiphyCacheDB.giphyService;
        }

        private final int getDATABASE_VERSION() {
            return GiphyCacheDB.databaseVersion;
        }

        public final int getTENOR() {
            return GiphyCacheDB.tenorService;
        }
    }
}
