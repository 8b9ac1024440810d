/*
 * Names two kinds of content: MOVIE and SERIES.
 */
package app.data

enum class ContentType {
    MOVIE, SERIES
}
