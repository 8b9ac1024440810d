package app.widget

import android.content.Context
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import com.q4utwoltq2.ltq.R

/** A PopupMenu in the app's popup style. */
class ThemedPopupMenu(context: Context, anchor: View) :
    PopupMenu(ContextThemeWrapper(context, R.style.AppTheme_PopupMenu), anchor)
