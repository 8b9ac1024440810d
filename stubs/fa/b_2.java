// Stand-in: the shrunk name of Kotlin's CloseableKt; a is closeFinally.
package fa;

import java.io.Closeable;

public final class b_2 {
    private b_2() {
    }

    public static void a(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
