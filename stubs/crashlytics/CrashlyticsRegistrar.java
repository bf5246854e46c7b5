// Stand-in for the Firebase Crashlytics SDK's component registrar (not served): makes
// FirebaseApp.get(CrashReporter.class) answer. Declared in the manifest under
// com.google.firebase.components.ComponentDiscoveryService.
package crashlytics;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;

import helpers.CrashReporter;

import java.util.Collections;
import java.util.List;

public final class CrashlyticsRegistrar implements ComponentRegistrar {
    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(CrashReporter.class)
                .add(Dependency.required(Context.class))
                .factory(container -> new CrashReporter(container.get(Context.class)))
                .build());
    }
}
