package app.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A ListAdapter of T whose rows are view bindings: made by BindingAdapter(inflate, bind), where
 * inflate creates a row's binding and bind fills it with the item at a position. Each submitted
 * list binds its rows again, since a binder may read more than its item.
 */
class BindingAdapter<T : Any> private constructor(
    private val create: (ViewGroup, Int) -> ViewBinding,
    private val bind: (ViewBinding, Int, T) -> Unit,
) : ListAdapter<T, BindingAdapter.Holder>(Equal<T>()) {
    class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    private class Equal<T : Any> : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem
        override fun areContentsTheSame(oldItem: T, newItem: T) = false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(create(parent, viewType))

    override fun onBindViewHolder(holder: Holder, position: Int) = bind(holder.binding, position, getItem(position))

    companion object {
        @Suppress("UNCHECKED_CAST")
        operator fun <T : Any, B : ViewBinding> invoke(inflate: (ViewGroup, Int) -> B, bind: (B, Int, T) -> Unit) =
            BindingAdapter<T>(inflate) { binding, position, item -> bind(binding as B, position, item) }
    }
}
