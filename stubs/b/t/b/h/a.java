// Stand-in for XUpdate's ApkInstallUtils (library not served), shrunk name: a_4 = whether silent
// install is supported.
package b.t.b.h;

public final class a {
    public static boolean a_4;
}
