/*
 * Matches an element node against a selector of the form "tag.class". The tag part may be empty,
 * and the class part must equal the node's whole class attribute.
 */
package unnamed;

public class ClassSelectorMatcher
                implements NodeMatcher {
        public String tagName, className;

        public ClassSelectorMatcher( String tagClassName, SelectorContext context ) {
            // Expects the form "tag.class"
            String[] tempStr = tagClassName.split( "\\." );

            // With any other part count, both fields stay null and nothing matches: "div" gives 1
            // part and "a.b.c" gives 3. The input ".note" gives an empty tag, which accepts any
            // tag.
            if ( tempStr.length == 2 ) {
                tagName   = tempStr[0];
                className = tempStr[1];
            }
        }

        @Override
        public boolean matches( ElementNode node ) {
            if ( node == null ) {
                return false;
            }

            if ( ( (tagName != null) && (tagName.length() > 0) ) && (!tagName.equals( node.tagName )) ) {
                return false;
            }

            String className = node.attr( "class" );

            // The whole attribute is compared, so a node with class "note big" does not match
            // "p.note".
            return ( (className != null) && (className.equals( this.className )) );
        }
}
