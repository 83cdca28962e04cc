package unnamed

/**
 * A BaseSource that can also report its SourceInfo through getSource.
 */
interface DataSource : BaseSource {

    fun getSource(): SourceInfo
}
