/*
 * Maps a FileDescriptor to the number of entries in its items.
 */
package unnamed

object ItemCountGetter : (FileDescriptor) -> Int
{
    override fun invoke(file: FileDescriptor) = file.items.size
}
