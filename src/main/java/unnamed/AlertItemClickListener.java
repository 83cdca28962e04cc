/*
 * Handles a tap on a list row by passing the controller's b and the row position to the params
 * callback x, then calls dismiss on b unless the params flag H is true.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertController;

public class AlertItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertController.AlertParams builder;
    public final AlertController controller;

    public AlertItemClickListener(AlertController.AlertParams builder, AlertController controller) {
        this.builder = builder;
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        builder.x.onClick(controller.b, position);
        if (!builder.H) {
            controller.b.dismiss();
        }
    }
}
