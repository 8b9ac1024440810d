package app.series

import android.os.Bundle
import app.base.BaseFragment
import app.data.ContentType

/** The preview of the movie and series entries; it shows nothing of its own. */
class VodBrowseFragment : BaseFragment() {
    companion object {
        fun newInstance(type: ContentType) = VodBrowseFragment().apply { arguments = Bundle().apply { putString("type", type.name) } }
    }
}
