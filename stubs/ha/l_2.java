// Stand-in: the shrunk name of Kotlin's Function1.
package ha;

public interface l_2 extends kotlin.jvm.functions.Function1<Object, Object> {
}
