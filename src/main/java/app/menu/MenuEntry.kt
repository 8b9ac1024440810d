/*
 * Passes id and title straight to Menu and adds nothing of its own.
 */
package app.menu

import com.brabetor.core.data.Menu

class MenuEntry(id: Int, title: String) : Menu(id, title)
