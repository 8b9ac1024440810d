package app.settings

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.base.BaseFragment
import app.util.EpgActions
import com.q4utwoltq2.ltq.R

/**
 * The "My Settings" page: the clock, the player and the catch-up address form, each showing its
 * current value and stored in LocalStore as soon as it is changed. The preview shows nothing.
 */
class SettingsFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val store = settings()
        val players = listOf("Built-in") + EpgActions.catchupSources(requireContext()).map { it.label }
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            choice("Clock", listOf("24 hours", "12 hours"), if (store.hourFormat() == 12) 1 else 0) { store.setHourFormat(if (it == 1) 12 else 24) }
            choice("Player", players, store.playerType(), store::setPlayerType)
            choice("Catch-up address", listOf("Timeshift path", "timeshift.php"), store.catchupFormat(), store::setCatchupFormat)
        }
    }

    /** A title and a row of options with the current one checked; a newly checked one goes to pick by position. */
    private fun LinearLayout.choice(title: String, options: List<String>, current: Int, pick: (Int) -> Unit) {
        addView(TextView(context).apply { text = title; setTextColor(Color.WHITE) })
        addView(RadioGroup(context).apply {
            orientation = RadioGroup.HORIZONTAL
            options.forEachIndexed { i, option ->
                addView(RadioButton(context).apply {
                    id = View.generateViewId()
                    text = option
                    isChecked = i == current
                    setTextColor(Color.WHITE)
                    setBackgroundResource(R.drawable.focus_background)
                })
            }
            setOnCheckedChangeListener { group, id -> pick(group.indexOfChild(group.findViewById(id))) }
        })
    }
}

class SettingsPreviewFragment : BaseFragment() {
    companion object {
        fun newInstance(page: Int) = SettingsPreviewFragment().apply { arguments = Bundle().apply { putInt("page", page) } }
    }
}
