/*
 * An injection entry point that fills the members of a FileCollectionActivity.
 */
package unnamed;

import com.peltavex.teamup.ui.filecollection.FileCollectionActivity;

public interface FileCollectionInjector {
  void injectFileCollectionActivity(FileCollectionActivity activity);
}
