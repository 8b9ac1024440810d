// Stand-in: the shrunk name of Kotlin's Ref.ObjectRef, a mutable holder shared with lambdas (field e).
package ia;

public final class t_2 {
    public Object e;
}
