package com.belrebex.core.db.generator;

/** The steps counted on one day (its start time), with that day's goal. */
public class StepRecord {
    private Long time;
    private Integer steps;
    private Integer goal;

    public StepRecord() {
    }

    public StepRecord(Long time, Integer steps, Integer goal) {
        this.time = time;
        this.steps = steps;
        this.goal = goal;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Integer getSteps() {
        return steps;
    }

    public void setSteps(Integer steps) {
        this.steps = steps;
    }

    public Integer getGoal() {
        return goal;
    }

    public void setGoal(Integer goal) {
        this.goal = goal;
    }
}
