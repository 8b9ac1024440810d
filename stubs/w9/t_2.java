// Stand-in: the shrunk name of kotlin.Unit, the one value (a) that the handlers return.
package w9;

public final class t_2 {
    public static final t_2 a = new t_2();

    private t_2() {
    }
}
