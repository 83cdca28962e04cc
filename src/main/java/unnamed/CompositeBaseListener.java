/*
 * Abstract, memberless class combining several injector interfaces and Hilt's GeneratedComponent
 * into one supertype.
 */
package unnamed;

import dagger.hilt.internal.GeneratedComponent;

public abstract class CompositeBaseListener implements FileUploadListener, PushServiceInjector, PushReceiverInjector, ApplicationInjector, WorkerInjector, ServiceInjector, GeneratedComponent {
}
