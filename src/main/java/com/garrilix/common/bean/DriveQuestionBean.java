package com.garrilix.common.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/** A driving-test question; cached per model and subject for order practice. */
@Entity(primaryKeys = {"id", "model", "subject"})
public class DriveQuestionBean {
    /** licence types share questions, so an id is unique only within its model and subject */
    public int id;
    public String question;
    /** options A-D; a true/false question has two */
    public String item1, item2, item3, item4;
    /** letters of the right options, e.g. "A" or "AC" (more than one: multiple choice) */
    public String answer;
    public String explains;
    @NonNull
    public String model, subject;
    public String curAnswer, lastAnswer;
}
