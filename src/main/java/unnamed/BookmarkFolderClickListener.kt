/*
 * Handles clicks for the bookmark path finder's folder dialog: mode 0 validates the name and
 * inserts a folder under the current path, and mode 1 only closes the dialog. Empty, duplicate and
 * forbidden-character names each show an alert and leave the dialog open.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.feedgroup.bookmark.FeedGroupBookmarkPathFinderActivity
import java.util.LinkedHashMap
import java.util.regex.Pattern

class BookmarkFolderClickListener(val mode:Int,val target:Any) : View.OnClickListener {
    override fun onClick(view:View?) {
        when(mode) {
            0->{
                // The name comes from the clicked view's tag, trimmed, and a missing tag counts as
                // an empty name.
                val folderName:String=(view?.tag as String?)?.trim()?:""
                if(folderName.isEmpty()) {
                    AlertDialogBuilder(target as FeedGroupBookmarkPathFinderActivity).apply{setMessage(R.string.toast_empty_folder_name);show()}
                } else {
                    val currentFolderPath=(target as FeedGroupBookmarkPathFinderActivity).currentPath
                    val currentFolderNode=target.cachedMap[currentFolderPath]!!
                    // Compares with the folder names of the current node's child paths;
                    // currentPath must be in cachedMap or !! throws.
                    if(currentFolderNode.children.keys.any{target.getFolderName(it)==folderName}) {
                        AlertDialogBuilder(target as FeedGroupBookmarkPathFinderActivity).apply{setMessage(R.string.toast_duplicated_folder_name);show()}
                    } else if(Pattern.compile("[\\\\/|\"<>]").matcher(folderName).find()) {
                        AlertDialogBuilder(target as FeedGroupBookmarkPathFinderActivity).apply{setMessage(R.string.toast_invalid_bookmark_name);show()}
                    } else {
                        val currentFolderPath=(target as FeedGroupBookmarkPathFinderActivity).currentPath
                        // Paths end in a slash, so current path "a/" and name "b" give "a/b/".
                        val newFolderPath=currentFolderPath+folderName+"/"
                        val newFolderNode=BookmarkFolderNode(newFolderPath)
                        var map:LinkedHashMap<String,BookmarkFolderNode>
                        
                        // 새 폴더를 캐시 맵과 현재 폴더의 자식 목록 맨 앞에 추가
                        target.cachedMap[newFolderPath]=newFolderNode
                        // LinkedHashMap keeps insertion order and re-putting a key does not move
                        // it, so clear, insert the new node, then putAll of the snapshot leaves
                        // the new entry first.
                        map=target.cachedMap.clone() as LinkedHashMap<String,BookmarkFolderNode>
                        target.cachedMap.clear()
                        target.cachedMap[newFolderPath]=newFolderNode
                        target.cachedMap.putAll(map)
                        val currentFolderNode=target.cachedMap[currentFolderPath]!!
                        currentFolderNode.children[newFolderPath]=newFolderNode
                        map=currentFolderNode.children.clone() as LinkedHashMap<String,BookmarkFolderNode>
                        currentFolderNode.children.clear()
                        currentFolderNode.children[newFolderPath]=newFolderNode
                        currentFolderNode.children.putAll(map)
                        val foldPrefs=target.foldPrefs
                        // Fold state is keyed by the bare folder name, not the full path.
                        foldPrefs.setFolded(folderName,false)
                        target.refreshFolderList(currentFolderPath)
                        target.dialog?.dismiss()
                    }
                }
            }
            1->(target as FeedGroupBookmarkPathFinderActivity).dialog?.dismiss()
        }
    }
}
