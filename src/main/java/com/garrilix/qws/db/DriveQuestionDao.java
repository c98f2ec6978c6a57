/*
 * Room access to the cached driving questions. queryQuestions returns one model's and subject's
 * rows in id order. insert replaces any row whose primary key already exists.
 */
package com.garrilix.qws.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.garrilix.common.bean.DriveQuestionBean;

import java.util.List;

@Dao
public interface DriveQuestionDao {
    @Query("SELECT * FROM DriveQuestionBean WHERE model = :model AND subject = :subject ORDER BY id")
    List<DriveQuestionBean> queryQuestions(String model, String subject);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<DriveQuestionBean> list);
}
