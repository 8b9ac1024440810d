// Stand-in: the shrunk name of Kotlin's Lambda base class; hands on to kotlin.jvm.internal.Lambda.
package ia;

public abstract class m_2 extends kotlin.jvm.internal.Lambda<Object> {
    protected m_2(int arity) {
        super(arity);
    }
}
