// Stand-in: the shrunk name of Kotlin's Intrinsics; hands on to kotlin.jvm.internal.Intrinsics.
package ia;

import kotlin.jvm.internal.Intrinsics;

public final class l_2 {
    private l_2() {
    }

    public static void f(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void s(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    public static void e(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void c(Object value) {
        Intrinsics.checkNotNull(value);
    }
}
