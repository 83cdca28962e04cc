package unnamed

import com.peltavex.teamup.data.model.FeedGroupInfo
import com.peltavex.teamup.data.model.ThumbnailInfo

/**
 * Closed hierarchy of search rows, so a when over SearchResult can list these three cases without
 * an else branch.
 */
sealed class SearchResult {
    //탐색결과 폴더위치
    class FolderSearchResult(
        //이름
        var name: String,
        //경로
        @JvmField var path: String,
        //폴더여부
        var directory: Boolean = false,
        selected: Boolean = false
    ) : SearchResult()

    /**
     * Unlike FolderSearchResult, name and path here are read-only.
     */
    class PathSearchResult(
        //이름
        val name: String,
        //경로
        val path: String
    ) : SearchResult()

    //파일결과
    class FileSearchResult(
        //파일명
        val name: String,
        //이미지
        var thumbnail: ThumbnailInfo? = null,
        //선택여부
        var selected: Boolean = false,
        //아이템 시간
        val timestamp: Long,
        //tag정보
        @JvmField val tag: FeedGroupInfo,
        //팀이름
        val teamName: String,
        //삭제된 파일
        val hidden: Boolean
    ) : SearchResult()
}
