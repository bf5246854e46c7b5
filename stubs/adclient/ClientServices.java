// Stand-in for the Mobile Ads SDK's client services; with no remote flag service each flag reads
// its default.
package adclient;

import app.model.Flag;

public final class ClientServices {
    public static final ClientServices instance = new ClientServices();

    public final Flags flags = new Flags();

    public static final class Flags {
        public Object read(Flag flag) {
            return flag.value();
        }
    }
}
