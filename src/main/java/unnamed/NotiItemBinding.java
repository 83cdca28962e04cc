package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.peltavex.teamup.rnc.R;

/** The views of noti_item.xml, a schedule notification row (what view binding generates for it). */
public final class NotiItemBinding implements ViewBinding {
    public final View root;

    private NotiItemBinding(View root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static NotiItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new NotiItemBinding(inflater.inflate(R.layout.noti_item, parent, attachToParent));
    }
}
