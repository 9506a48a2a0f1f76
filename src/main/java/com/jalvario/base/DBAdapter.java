/*
 * Creates and migrates the local SQLite store of seven tables: datauser, datakota, datafoto,
 * dataoption, datagps, datarecognition and periodeabsensi. Android's open helper calls onCreate
 * when no database file exists yet, and onUpgrade when the stored version is below SCHEMA_VERSION.
 * getInstance hands one shared helper to all callers.
 */
package com.jalvario.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBAdapter extends SQLiteOpenHelper {
    /**
     * Shared helper built by the first getInstance call; contexts passed in later calls are
     * ignored.
     */
    private static DBAdapter instance;
    // Database Version
    private static final int SCHEMA_VERSION = 2;

    // Database Name
    private static final String DATABASE_NAME = "rchabsensi.sl";

    /**
     * The constructor is public, so code can still build more helpers on the same database file
     * alongside the shared one.
     */
    public DBAdapter(Context context) {
        super(context, DATABASE_NAME, null, SCHEMA_VERSION);
    }

    /**
     * Synchronized so that two threads racing on first use cannot each build their own helper.
     */
    public static synchronized DBAdapter getInstance(Context context) {

        if (instance == null) {
            instance = new DBAdapter(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every table gets an autoincrement integer M_ID key. The other columns are declared
        // VARCHAR, which gives them text affinity in SQLite; datarecognition.EXTRA is declared
        // TEXT instead.
        db.execSQL("CREATE TABLE datauser (M_ID integer primary key autoincrement, " +
                "NAMADATABASEPILIHAN VARCHAR, " +
                "USERTOKEN VARCHAR, " +
                "FUNCABSENSI VARCHAR, " +
                "NAMAOFFICEABSEN VARCHAR, " +
                "IDOFFICEABSEN VARCHAR, " +
                "GPSLOFFICE VARCHAR, " +
                "GPSBOFFICE VARCHAR, " +
                "IDKANTOR VARCHAR" +
                "); ");
        db.execSQL("CREATE TABLE datakota (" +
                "M_ID integer primary key autoincrement, " +
                "NAMAKOTA VARCHAR, " +
                "IDOFFICE VARCHAR, " +
                "NAMAOFFICE VARCHAR" +
                "); ");

        db.execSQL("CREATE TABLE datafoto (" +
                "M_ID integer primary key autoincrement, " +
                "IDORDER VARCHAR, " +
                "JENISFOTO VARCHAR, " +
                "NAMAFOTO VARCHAR, " +
                "STATUS_KIRIM VARCHAR" +
                "); ");
        db.execSQL("CREATE TABLE dataoption (" +
                "M_ID integer primary key autoincrement, " +
                "TIPE VARCHAR, " +
                "ID VARCHAR, " +
                "VALUE VARCHAR, " +
                "LABEL VARCHAR, " +
                "TIPELAPORAN VARCHAR, " +
                "SALESORDER VARCHAR, " +
                "TANGGALSURVEY VARCHAR" +
                "); ");
        db.execSQL("CREATE TABLE datagps (" +
                "M_ID integer primary key autoincrement, " +
                "TIME VARCHAR, " +
                "GPS_L VARCHAR, " +
                "GPS_B VARCHAR" +
                "); ");
        // FUNCABSENSI and NOTE are already part of the fresh schema, so onUpgrade only has to add
        // them to databases created at version 1.
        db.execSQL("CREATE TABLE datarecognition (" +
                "M_ID integer primary key autoincrement, " +
                "ID VARCHAR, " +
                "NAMA VARCHAR," +
                "JENISPEGAWAI VARCHAR," +
                "FUNCABSENSI VARCHAR, " +
                "NOTE VARCHAR, " +
                "DISTANCE VARCHAR, " +
                "LOCATION VARCHAR, " +
                "EXTRA TEXT, " +
                "COLOR VARCHAR" +
                "); ");
        db.execSQL("CREATE TABLE periodeabsensi (" +
                "M_ID integer primary key autoincrement, " +
                "namaPeriode VARCHAR, " +
                "awalPeriode VARCHAR, " +
                "akhirPeriode VARCHAR" +
                "); ");
        // Seeds datauser with one row keyed 1, with every other column null. The string "1" is
        // stored as integer 1 because of the key's integer affinity. The nullColumnHack argument
        // has no effect here because the values are not empty.
        ContentValues cv = new ContentValues();
        cv.put("M_ID", "1");
        db.insert("datauser", "M_ID", cv);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Only a move from version 1 has any steps; a database already at version 2 runs nothing
        // here.
        if (oldVersion == 1) {
            // Each ALTER sits in its own try, so if SQLite rejects one because the column already
            // exists, the other column is still added.
            try {
                sqLiteDatabase.execSQL("ALTER TABLE datarecognition ADD COLUMN FUNCABSENSI VARCHAR");
            } catch (Exception e) {
            }
            try {
                sqLiteDatabase.execSQL("ALTER TABLE datarecognition ADD COLUMN NOTE VARCHAR");
            } catch (Exception e) {
            }
        }
    }
}
