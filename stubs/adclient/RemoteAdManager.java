// Stand-in for the Mobile Ads SDK's remote ad manager of a banner: records the calls it gets.
package adclient;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class RemoteAdManager {
    public final List<String> calls = new ArrayList<>();

    public void pause() throws RemoteException {
        calls.add("pause");
    }

    public void resume() throws RemoteException {
        calls.add("resume");
    }

    public void destroy() throws RemoteException {
        calls.add("destroy");
    }
}
