package unnamed

/**
 * 선택할 수 있는 아이템에 대한 인터페이스 입니다.
 */
interface SelectableItem : SelectionElement {

    /**
     * Whether this item is currently shown.
     */
    val isVisible: Boolean

    /**
     * 부모에게도 자신을 선택할 수 있도록 연관 선택 정보를 전달합니다.
     */
    val parent: SelectionElement
}
