package com.belrebex.pedometer.data;

import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.db.generator.StepRecord;

/**
 * The steps of each day, kept in the user's database by the day's start.
 */
public class StepRecordManager {
    private static final StepRecordManager INSTANCE = new StepRecordManager();

    public static StepRecordManager getInstance() {
        return INSTANCE;
    }

    public StepRecord getRecord(long dayStart) {
        return DatabaseManager.getInstance().getDaoSession().getStepRecordDao().load(dayStart);
    }

    public void saveRecord(long dayStart, int steps, int goal) {
        DatabaseManager.getInstance().getDaoSession().getStepRecordDao().insertOrReplace(new StepRecord(dayStart, steps, goal));
    }
}
