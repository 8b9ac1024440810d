// Stand-in: the shrunk name of Kotlin's Function0.
package ha;

public interface a_2 extends kotlin.jvm.functions.Function0<Object> {
}
