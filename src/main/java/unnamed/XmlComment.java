/*
 * Keeps comment text in a StringBuilder and renders it as an XML comment: "hi" becomes
 * "<!--hi-->".
 */
package unnamed;

public class XmlComment
        implements Comment
{
    public StringBuilder	content;

    public XmlComment(String contentStr) {
        content = new StringBuilder(contentStr);
    }

    @Override
    public String toString() {
        return new StringBuilder("<!--").append((Object) content).append("-->").toString();
    }
}
