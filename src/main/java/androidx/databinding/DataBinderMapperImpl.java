/*
 * Builds the binding for an inflated layout by turning its name into a class name and loading that
 * class by reflection. The name is camel-cased first, then each package is tried with the Impl
 * suffix and then without it, and the first concrete match is built from the component and root
 * view.
 */
package androidx.databinding;

import android.view.View;

import java.lang.reflect.Modifier;

/**
 * The app's layout -> binding map, found by name: layout fragment_tool_couplet is bound by
 * FragmentToolCoupletBindingImpl (or a concrete FragmentToolCoupletBinding) in one of the
 * databinding packages, so a new binding class needs no entry here.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String[] PACKAGES = {
        "com.garrilix.qws", "com.garrilix.common", "com.garrilix.splash", "com.brivalio.v.show"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View root, String layoutName) {
        StringBuilder name = new StringBuilder();
        // Each part between underscores gets an upper-case first letter and keeps the rest, so
        // fragment_dpdrama_video2 gives FragmentDpdramaVideo2Binding; empty parts from doubled
        // underscores add nothing.
        for (String part : layoutName.split("_")) {
            if (!part.isEmpty()) name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        name.append("Binding");
        // The suffix loop is outside the package loop, so an Impl class in a later package wins
        // over a bare class in an earlier one.
        for (String suffix : new String[] {"Impl", ""}) {
            for (String pkg : PACKAGES) {
                Class<?> type;
                try {
                    type = Class.forName(pkg + ".databinding." + name + suffix);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                // Abstract bindings such as ActivityLoginBinding are passed over, so their Impl
                // subclass gets built.
                if (Modifier.isAbstract(type.getModifiers())) continue;
                try {
                    // A match without a public (DataBindingComponent, View) constructor ends in
                    // IllegalStateException and is not skipped.
                    return (ViewDataBinding) type.getConstructor(DataBindingComponent.class, View.class)
                            .newInstance(component, root);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                    throw new IllegalStateException(cause);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        // Null when no package has a matching class.
        return null;
    }
}
