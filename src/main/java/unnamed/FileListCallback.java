/*
 * Callback whose d override stores the received path array on the owner's outer instance,
 * replacing any earlier array.
 */
package unnamed;

public class FileListCallback extends li5.b {
    public final li5.c owner;
    
    public FileListCallback(li5.c owner) {
        this.owner = owner;
    }
    
    @Override
    public void d(String[] paths) {
        owner.this$0.f = paths;
    }
}
