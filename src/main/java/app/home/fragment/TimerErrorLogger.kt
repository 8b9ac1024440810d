/*
 * Prints stack traces of errors from the news slider's timer.
 */
package app.home.fragment

internal object TimerErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
    }
}
