// Stand-in for XXPermissions' OnPermission (com.hjq.permissions, library not served), under the
// shrunk name the project calls (b.l.a.b is the same interface, see Extensions.kt).
package b.l.a;

import java.util.List;

public interface b_2 {
    /** Called with the granted permissions; all is true when every asked permission is granted. */
    void hasPermission(List<String> granted, boolean all);

    /** Called with the denied permissions; never is true when one was denied for good. */
    void noPermission(List<String> denied, boolean never);
}
