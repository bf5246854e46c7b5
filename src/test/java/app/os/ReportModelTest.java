/*
 * Checks value equality, hashing, toString and null checks of the report model classes
 * OperatingSystem, OsData and User.
 */
package app.os;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ReportModelTest {
    /**
     * Hash multiplier. The expected hashes start from it, then alternate between xor with a
     * field's hash and multiplication by it, ending with the last xor.
     */
    static final int P = 1000003;

    @Test
    public void operatingSystemOsDataAndUserCompareByValue() {
        OperatingSystem os = new OperatingSystem(3, "14", "b1", true);
        assertEquals(os, new OperatingSystem(3, "14", "b1", true));
        assertNotEquals(os, new OperatingSystem(3, "14", "b1", false));
        assertNotEquals(os, new OperatingSystem(3, "14", "b2", true));
        // 1231 and 1237 are Boolean.hashCode for true and false.
        assertEquals((((3 ^ P) * P ^ "14".hashCode()) * P ^ "b1".hashCode()) * P ^ 1231, os.hashCode());
        assertEquals("OperatingSystem{platform=3, version=14, buildVersion=b1, jailbroken=true}", os.toString());

        OsData data = new OsData("r", "c", false);
        assertEquals(data, new OsData("r", "c", false));
        assertNotEquals(data, new OsData("r", "d", false));
        assertEquals((("r".hashCode() ^ P) * P ^ "c".hashCode()) * P ^ 1237, data.hashCode());
        assertEquals("OsData{osRelease=r, osCodeName=c, isRooted=false}", data.toString());
        // The constructor refuses null strings with a message naming the field.
        assertEquals("Null osRelease", assertThrows(NullPointerException.class, () -> new OsData(null, "c", true)).getMessage());
        assertEquals("Null osCodeName", assertThrows(NullPointerException.class, () -> new OsData("r", null, true)).getMessage());

        User user = new User("u");
        // User equals any AbstractUser with the same identifier, whatever its class, but not the
        // bare identifier string.
        assertEquals(user, new CrashReport.Session.AbstractUser() {
            @Override
            public String getIdentifier() {
                return "u";
            }
        });
        assertNotEquals(user, new User("v"));
        assertNotEquals(user, "u");
        assertEquals("u".hashCode() ^ P, user.hashCode());
        assertEquals("User{identifier=u}", user.toString());
    }
}
