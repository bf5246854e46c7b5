package app.billing2;

import android.content.Context;

import executors.TaskExecutor;

import model.WorkItem;

import trackers.ConstraintTracker;
import trackers.Trackers;

public class ConditionalFilter extends ConstraintController {
    public ConditionalFilter(Context context, TaskExecutor config) {
        super((ConstraintTracker) Trackers.getInstance(context, config).conditionTracker);
    }

    @Override
    public boolean hasConstraint(WorkItem data) {
        return data.constraints.requiresCondition;
    }

    @Override
    public boolean isConstrained(Object cached) {
        // The tracked value is a Boolean. False means the condition is unmet, so the work counts
        // as constrained.
        return !(boolean) cached;
    }
}
