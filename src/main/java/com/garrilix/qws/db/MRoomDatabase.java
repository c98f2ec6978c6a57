package com.garrilix.qws.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.garrilix.common.bean.DriveQuestionBean;

/** The question cache of order practice. */
@Database(entities = {DriveQuestionBean.class}, version = 1, exportSchema = false)
public abstract class MRoomDatabase extends RoomDatabase {
    private static MRoomDatabase instance;
    private static Context owner;

    public abstract DriveQuestionDao dao();

    public static synchronized MRoomDatabase getDatabase(Context context) {
        Context app = context.getApplicationContext();
        // one per application object (tests start a new one each time)
        if (instance == null || owner != app) {
            instance = Room.databaseBuilder(app, MRoomDatabase.class, "drive_questions.db").build();
            owner = app;
        }
        return instance;
    }
}
