// Stand-in: the shrunk name of Kotlin's Ref.BooleanRef, a mutable holder shared with lambdas (field e).
package ia;

public final class r_2 {
    public boolean e;
}
