/*
 * Binds the user page. It looks up its views by id once, at construction. Its three property
 * setters act immediately, on every assignment including null: model and pageModel are pushed into
 * the included default page, and userImg loads the avatar. None of them waits for a rebind pass.
 */
package com.garrilix.qws.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.ToolUserBean
import com.garrilix.common.databinding.LayoutDefaultPageBinding
import com.garrilix.common.databinding.WebIncludeTitleBarBinding
import com.garrilix.common.network.IdiomModel
import com.garrilix.common.network.PageModel
import com.garrilix.qws.R
import unnamed.ImageLoader

/** Binding for fragment_tool_users: title, avatar, name, the list, and the default page for the load state. */
class FragmentToolUsersBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    val includeTitle: WebIncludeTitleBarBinding = DataBindingUtil.bind(root.findViewById(R.id.user_title))
    private val defaultPage: LayoutDefaultPageBinding = DataBindingUtil.bind(root.findViewById(R.id.user_default_page))
    private val avatar: ImageView = root.findViewById(R.id.user_avatar)
    val userName: TextView = root.findViewById(R.id.user_name)
    val recyclerView: RecyclerView = root.findViewById(R.id.user_list)

    /**
     * The default page decides from this model's status whether to show loading, error or nothing.
     */
    var model: IdiomModel<ToolUserBean>? = null
        set(value) { field = value; defaultPage.setIdiomModel(value) }
    /**
     * The default page's retry calls this object's reloadPage.
     */
    var pageModel: PageModel? = null
        set(value) { field = value; defaultPage.setPageModel(value) }
    /**
     * Every assignment starts a new image load, even when the address is unchanged.
     */
    var userImg: String? = null
        set(value) { field = value; ImageLoader.loadImage(root.context, value, avatar) }
}
