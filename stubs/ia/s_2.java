// Stand-in: the shrunk name of Kotlin's Ref.IntRef, a mutable holder shared with lambdas (field e).
package ia;

public final class s_2 {
    public int e;
}
