package com.garrilix.common.bean

/** Order-practice totals over all runs (stored as JSON). */
class DriveOrderTestReport(var doQuestionSize: Int, var doErrorSize: Int)

/** Timed-test totals: tests taken and the sum of their scores. */
class DriveRandTestReport(var testSize: Int, var score: Int)
