/*
 * Reduces a file copier result to its list of per-file results for the copy-to-cloud flow.
 */
package com.peltavex.teamup.ui.note.detail

import com.peltavex.teamup.data.model.FileCopyResult
import io.reactivex.functions.Function
import unnamed.FileCopier

object ResultMapper : Function<FileCopier.CopyResult, List<FileCopyResult>> {
    override fun apply(o: FileCopier.CopyResult) = o.files
}
