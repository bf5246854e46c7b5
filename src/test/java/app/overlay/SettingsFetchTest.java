/*
 * Checks that ActivityHelper.then returns null for any finished task. It logs nothing for a
 * success, and one Crashlytics error carrying the exception when the settings fetch failed.
 */
package app.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Log;
import com.google.android.gms.tasks.Tasks;
import dravalio.draw.tutorials.howtodraw.AppTestCase;
import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class SettingsFetchTest extends AppTestCase {
    static List<String> errors() {
        // Each error is turned into its message plus the throwable's toString, so the exception
        // class and message are checked too.
        return ShadowLog.getLogsForTag("FirebaseCrashlytics").stream().filter(log -> log.type == Log.ERROR)
                .map(log -> log.msg + " " + log.throwable).collect(Collectors.toList());
    }

    @Test
    public void failedSettingsFetchIsLogged() {
        assertNull(ActivityHelper.INSTANCE.then(Tasks.forResult(1)));
        assertEquals(List.of(), errors());
        assertNull(ActivityHelper.INSTANCE.then(Tasks.forException(new IOException("offline"))));
        assertEquals(List.of("Error fetching settings. java.io.IOException: offline"), errors());
    }
}
