package unnamed

/**
 * Ordinals follow declaration order, so reordering entries changes every ordinal value.
 */
enum class ScheduleField {
    TITLE,       // 일정 제목
    DATE,        // 일정 일자
    REPEAT,      // 반복 설정
    PLACE,       // 장소
    USER,        // 참여자
    DESC,        // 설명
    USER_OUT

}
