package unnamed;

/**
 * The component's view of the searched sent notes page: fills a NoteSearchSentFragment on its
 * first attach.
 */
public interface FragmentInjector {
    void inject(NoteSearchSentFragment fragment);
}
