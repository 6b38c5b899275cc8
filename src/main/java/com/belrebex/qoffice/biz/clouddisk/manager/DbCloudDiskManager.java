package com.belrebex.qoffice.biz.clouddisk.manager;

import android.database.Cursor;

import com.belrebex.core.db.DatabaseManager;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.google.gson.Gson;

import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's disk entries as the disk lists last showed them, in the user's local database, for
 * the disk's search (by a part of the name).
 */
public class DbCloudDiskManager {
    private static final Gson GSON = new Gson();

    private Database db() {
        if (DatabaseManager.getInstance().getDaoSession() == null) {
            return null;
        }
        Database db = DatabaseManager.getInstance().getDaoSession().getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS CLOUD_DISK_FILE (ID TEXT PRIMARY KEY, DIR TEXT, NAME TEXT, JSON TEXT)");
        return db;
    }

    /** The entries of the folder dirId, in place of those kept before. */
    public synchronized void save(String dirId, List<DiskFileInfoVo> files) {
        Database db = db();
        if (db == null) {
            return;
        }
        db.execSQL("DELETE FROM CLOUD_DISK_FILE WHERE DIR = ?", new Object[]{dirId});
        for (DiskFileInfoVo file : files) {
            db.execSQL("INSERT OR REPLACE INTO CLOUD_DISK_FILE (ID, DIR, NAME, JSON) VALUES (?, ?, ?, ?)",
                    new Object[]{file.getId(), dirId, file.getName(), GSON.toJson(file)});
        }
    }

    /** The entries whose name holds key. */
    public synchronized List<DiskFileInfoVo> searchFiles(String key) {
        List<DiskFileInfoVo> files = new ArrayList<>();
        Database db = db();
        if (db == null) {
            return files;
        }
        try (Cursor c = db.rawQuery("SELECT JSON FROM CLOUD_DISK_FILE WHERE instr(lower(NAME), lower(?)) > 0 ORDER BY NAME", new String[]{key})) {
            while (c.moveToNext()) {
                files.add(GSON.fromJson(c.getString(0), DiskFileInfoVo.class));
            }
        }
        return files;
    }
}
