/*
 * Inflates a layout and turns the result into a data binding through a shared static mapper, which
 * starts as a BindingMapperRegistry and can be replaced by assigning the field. When the layout is
 * attached to a parent, the views it added are found by comparing the parent's child count before
 * and after inflation.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public class DataBindingUtil {

    public static DataBindingComponent defaultComponent = null;

    public static DataBinderMapper defaultBinderMapper = new BindingMapperRegistry();

    public static <T extends ViewDataBinding> T mapBind(
            DataBindingComponent bindingComponent, View root, int layoutId) {
        return (T) defaultBinderMapper.getDataBinder(bindingComponent, root, layoutId);
    }

    @SuppressWarnings("TypeParameterUnusedInFormals")
    public static <T extends ViewDataBinding> T inflate(
            LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent,
            DataBindingComponent bindingComponent) {
        // Added views can only be read back from the parent when attaching to a non-null parent;
        // in every other case the view returned by the inflater is bound directly.
        final boolean useChildren = parent != null && attachToParent;
        final int startChildren = useChildren ? parent.getChildCount() : 0;
        final View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            final int endChildren = parent.getChildCount();
            final int childrenAdded = endChildren - startChildren;
            // A single added child is bound as one root. Any other count takes the array form: for
            // example, 3 children before and 5 after gives an array of the views at indices 3 and
            // 4. Zero added children also takes this path, with an empty array.
            if (childrenAdded == 1) {
                // The only added child is the parent's last child, at index endChildren - 1.
                return mapBind(bindingComponent, parent.getChildAt(endChildren - 1), layoutId);
            } else {
                final View[] children = new View[childrenAdded];
                for (int i = 0; i < childrenAdded; i++) {
                    children[i] = parent.getChildAt(i + startChildren);
                }
                return (T) defaultBinderMapper.getDataBinder(bindingComponent, children, layoutId);
            }
        }
        return mapBind(bindingComponent, view, layoutId);
    }

}
