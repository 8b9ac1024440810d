package app.repository

/**
 * How a category's posters are ordered; NEW_ON_TOP puts the newest first.
 */
enum class SortOrder {
    NEW_ON_TOP
}
