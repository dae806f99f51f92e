/*
 * Keeps a local SQLite cache of GIF entries, stored as GiphyCacheB rows through the Cupboard
 * library, with each row tagged in its service column as 1 for Giphy or 2 for Tenor. The static
 * block registers the entity before any helper exists, so its table can be created or upgraded
 * when the database is first opened. insert uses getByIndex to skip rows whose url_index is
 * already stored, then writes the row and copies its new id into gId. getAllGiphy and getAllTenor
 * read rows back, filtered by service.
 */
package com.pribelio.kruso.lib.network.gifServices.giphy;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pribelio.kruso.lib.logging.Logger;

import nl.qbusict.cupboard.QueryResultIterable;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;

import java.util.ArrayList;

public final class GiphyCacheDB extends SQLiteOpenHelper {
    public static final Companion Companion;
    /**
     * Passed to SQLiteOpenHelper as the schema version, so raising it makes onUpgrade run on
     * databases created at a lower version.
     */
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
        databaseVersion = 2;
        giphyService = 1;
        tenorService = 2;
        // Must run before createTables or upgradeTables, since Cupboard only builds tables for
        // registered entity classes.
        cupboard().register(GiphyCacheB.class);
    }

    public GiphyCacheDB(Context context) {
        super(context, "giphy_cache.db", (SQLiteDatabase.CursorFactory) null, Companion.getDATABASE_VERSION());
        this.context = context;
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase db) {
        cupboard().withDatabase(db).createTables();
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Adds any columns the entity has gained before the service column is written below.
        cupboard().withDatabase(db).upgradeTables();
        // The check is on newVersion alone, so the tagging runs on any upgrade that ends at
        // version 2.
        if (newVersion == 2) {
            // rows already cached are marked as coming from Giphy
            ContentValues contentValues = new ContentValues();
            contentValues.put("service", Integer.valueOf(Companion.getGIPHY()));
            cupboard().withDatabase(db).update(GiphyCacheB.class, contentValues);
        }
    }

    public final void insert(GiphyCacheB giphyCacheB) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // getByIndex also returns null when its query throws, so a failed lookup lets the insert
        // go ahead.
        if (getByIndex(giphyCacheB.getUrl_index()) == null) {
            long id = cupboard().withDatabase(writableDatabase).put(giphyCacheB);
            Logger.logDefault("insert " + String.valueOf(id));
            // Copies the assigned row id into gId, so a row stored with _id 7 ends up with gId 7.
            updategId(id);
        }
    }

    private final void updategId(long id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("gId", Long.valueOf(id));
        Logger.logDefault("update Id " + String.valueOf(cupboard().withDatabase(getWritableDatabase()).update(GiphyCacheB.class, contentValues, "_id=?", String.valueOf(id))));
    }

    public final GiphyCacheB getByIndex(String str) {
        GiphyCacheB giphyCacheB;
        SQLiteDatabase writableDatabase = getWritableDatabase();
        try {
            // get() yields the first matching entity or null when none matches, and any exception
            // is printed and also turned into null.
            giphyCacheB = cupboard().withDatabase(writableDatabase).query(GiphyCacheB.class).withSelection("url_index=?", str).get();
        } catch (Exception e) {
            e.printStackTrace();
            giphyCacheB = null;
        }
        return giphyCacheB;
    }

    public final ArrayList<GiphyCacheB> getAllGiphy() {
        ArrayList<GiphyCacheB> arrayList;
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ArrayList<GiphyCacheB> arrayList2 = null;
        try {
            // Returns null if the query throws, while a query that matches nothing gives an empty
            // list.
            QueryResultIterable<GiphyCacheB> queryResult = cupboard().withDatabase(writableDatabase).query(GiphyCacheB.class).withSelection("service = ?", String.valueOf(Companion.getGIPHY())).query();
            if (queryResult != null) {
                arrayList = (ArrayList<GiphyCacheB>) queryResult.list();
            } else {
                arrayList = null;
            }
            arrayList2 = arrayList;
        } catch (Exception ignored) {
        }
        return arrayList2;
    }

    public final ArrayList<GiphyCacheB> getAllTenor() {
        ArrayList<GiphyCacheB> arrayList;
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ArrayList<GiphyCacheB> arrayList2 = null;
        try {
            // Same as getAllGiphy but filtered on service 2, so callers must also handle a null
            // result here.
            QueryResultIterable<GiphyCacheB> queryResult = cupboard().withDatabase(writableDatabase).query(GiphyCacheB.class).withSelection("service = ?", String.valueOf(Companion.getTENOR())).query();
            if (queryResult != null) {
                arrayList = (ArrayList<GiphyCacheB>) queryResult.list();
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

        /**
         * Private, but the outer constructor still reaches it to pass the version to
         * SQLiteOpenHelper.
         */
        private final int getDATABASE_VERSION() {
            return GiphyCacheDB.databaseVersion;
        }

        public final int getTENOR() {
            return GiphyCacheDB.tenorService;
        }
    }
}
