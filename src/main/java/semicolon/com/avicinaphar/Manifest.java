/*
 * Holds the C2D_MESSAGE permission name as a string constant.
 */
package semicolon.com.avicinaphar;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "semicolon.com.avicinaphar.permission.C2D_MESSAGE";
    }
}
