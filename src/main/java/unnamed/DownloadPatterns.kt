package unnamed

class DownloadPatterns
{
  companion object {
    val instance: DownloadPatterns? = null

    /**
     * 다운로드 링크, [파일명], 열람 링크가 줄바꿈으로 이어진 메시지 패턴
     */
    val downloadPattern = Regex(
        ".*(\\r\\n|\\r|\\n)https?:\\/\\/files.company.example\\/sso\\/fileDown_sso\\.jsp" +
            ".*(\\r\\n|\\r|\\n)\\[.*\\]" +
            "(\\r\\n|\\r|\\n)https?:\\/\\/files.company.example\\/sso\\/fileReadOpen_sso\\.jsp.*"
    )
  }
}
