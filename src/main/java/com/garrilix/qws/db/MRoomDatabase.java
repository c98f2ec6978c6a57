package com.garrilix.qws.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.garrilix.common.bean.DriveQuestionBean;

/** The question cache of order practice. */
@Database(entities = {DriveQuestionBean.class}, version = 2, exportSchema = false)
public abstract class MRoomDatabase extends RoomDatabase {
    private static MRoomDatabase instance;
    private static Context owner;

    public abstract DriveQuestionDao dao();

    public static synchronized MRoomDatabase getDatabase(Context context) {
        Context app = context.getApplicationContext();
        // one per application object (tests start a new one each time)
        if (instance == null || owner != app) {
            // a cache: a new schema drops the old rows, and an empty cache loads again from page 1
            instance = Room.databaseBuilder(app, MRoomDatabase.class, "drive_questions.db")
                    .fallbackToDestructiveMigration().build();
            owner = app;
        }
        return instance;
    }
}
