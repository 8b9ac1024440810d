// Stand-in: the shrunk name of Kotlin's DefaultConstructorMarker, passed as null to synthetic constructors.
package ia;

public final class g_2 {
    private g_2() {
    }
}
