/*
 * Tells WorkManager whether a job is held back by its battery-not-low requirement. Only jobs that
 * request that constraint are checked, and they stay blocked while the battery tracker's latest
 * value is false.
 */
package app.billing2;

import android.content.Context;

import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.constraints.trackers.Trackers;

public class ConditionalFilter extends ConstraintController {
    public ConditionalFilter(Context context, TaskExecutor config) {
        super((ConstraintTracker) new Trackers(context, config).getBatteryNotLowTracker());
    }

    @Override
    public boolean hasConstraint(WorkSpec data) {
        return data.constraints.requiresBatteryNotLow();
    }

    @Override
    public boolean isConstrained(Object cached) {
        // A false reading means the battery is low, so the job counts as constrained.
        return !(boolean) cached;
    }
}
