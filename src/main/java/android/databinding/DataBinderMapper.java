/*
 * Maps a layout to its binding object by reflection, with no fixed table. The layout's resource
 * entry name becomes a class name in the app's binding package, and that class's static bind(View,
 * DataBindingComponent) is invoked. getLayoutId goes the other way, from a root view tag to the
 * int in the R.layout field of the same name.
 */
package android.databinding;

import android.view.View;

import java.lang.reflect.InvocationTargetException;

/**
 * The mapper the data binding compiler would generate for the app. The app's binding classes sit in
 * com.lannetix.lannetix.databinding, each named after its layout (activity_message_fans -> ActivityMessageFansBinding)
 * and tagging its root "layout/<name>_0", so the mapper finds them by that name.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        String layout = view.getResources().getResourceEntryName(layoutId);
        StringBuilder name = new StringBuilder("com.lannetix.lannetix.databinding.");
        // Each underscore-separated part is capitalised and the parts are joined, so
        // em_activity_add_contact becomes EmActivityAddContactBinding. Empty parts, from doubled
        // or edge underscores, are skipped.
        for (String part : layout.split("_")) {
            if (part.length() > 0) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        name.append("Binding");
        try {
            return (ViewDataBinding) Class.forName(name.toString())
                    .getMethod("bind", View.class, DataBindingComponent.class).invoke(null, view, bindingComponent);
        } catch (InvocationTargetException e) {
            // An exception thrown inside bind is unwrapped: a runtime exception propagates
            // unchanged, and a checked one is wrapped in a RuntimeException.
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            // A missing class or bind method gives null instead of an exception.
            return null;
        }
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        // The tag needs the "layout/" prefix and a later underscore.
        // "layout/em_activity_add_contact_0" looks up the field em_activity_add_contact, and any
        // failed lookup returns 0.
        if (tag == null || !tag.startsWith("layout/") || tag.lastIndexOf('_') < 7) {
            return 0;
        }
        try {
            return com.lannetix.lannetix.R.layout.class.getField(tag.substring(7, tag.lastIndexOf('_'))).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }
}
