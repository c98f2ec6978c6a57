// Stands in for androidx.databinding's DataBinderMapper: the app's layout -> binding map (DataBinderMapperImpl).
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /** The binding for the root of the layout named layoutName, or null if the layout has none. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View root, String layoutName);
}
