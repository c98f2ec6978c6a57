package com.garrilix.common.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A driving-test question; cached per model and subject for order practice. */
@Entity
public class DriveQuestionBean {
    @PrimaryKey
    public int id;
    public String question;
    /** options A-D; a true/false question has two */
    public String item1, item2, item3, item4;
    /** letters of the right options, e.g. "A" or "AC" (more than one: multiple choice) */
    public String answer;
    public String explains;
    public String model, subject;
    public String curAnswer, lastAnswer;
}
