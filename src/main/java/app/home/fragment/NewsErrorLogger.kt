/*
 * Prints stack traces of news request errors as they pass doOnError.
 */
package app.home.fragment

internal object NewsErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
    }
}
