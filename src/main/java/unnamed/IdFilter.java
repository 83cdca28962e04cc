/*
 * Matches parsed elements whose id attribute equals a selector's text after its first character.
 */
package unnamed;

public class IdFilter implements NodeMatcher {
    public String targetId;

    public IdFilter(String selector, SelectorContext ctx) {
        // Drops the leading character, so #main matches id main.
        selector = selector.substring(1);
        this.targetId = selector;
    }

    @Override
    public boolean matches(ElementNode element) {
        if ( element == null ) {
            return false;
        }
        // Matches when the element's id attribute equals the wanted id
        String id = element.getAttribute("id");
        if ( id != null && id.equals(targetId) ) {
            return true;
        }
        return false;
    }
}
