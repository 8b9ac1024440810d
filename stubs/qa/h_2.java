// Stand-in: the shrunk name of Kotlin's StringsKt; o is equals(other, ignoreCase).
package qa;

public final class h_2 {
    private h_2() {
    }

    public static boolean o(String a, String b, boolean ignoreCase) {
        return kotlin.text.StringsKt.equals(a, b, ignoreCase);
    }
}
