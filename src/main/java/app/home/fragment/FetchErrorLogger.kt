/*
 * Prints stack traces of errors reaching the news subscription's final handler.
 */
package app.home.fragment

internal object FetchErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
    }
}
