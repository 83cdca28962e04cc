/*
 * Lists the ways a file upload can end badly, including permission denial and QUIET.
 */
package unnamed

enum class FileUploadError
{
    UNKNOWN, TOO_MUCH_FILE, UNSUPPORTED_FILE, DENIED_PERMISSION, QUIET
}
