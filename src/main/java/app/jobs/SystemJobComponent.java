/*
 * Takes the application context and builds a ComponentName pointing at WorkManager's
 * SystemJobService. A logging tag is created once for the class.
 */
package app.jobs;

import logging.WorkLogger;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

public final class SystemJobComponent {

    public static final String TAG = WorkLogger.tag("SystemJobInfoConverter");
    public final ComponentName component;

    public SystemJobComponent(Context context) {
        Context applicationContext = context.getApplicationContext();
        component = new ComponentName(applicationContext, SystemJobService.class);
    }
}
