/*
 * Contract for reading one value from an XmlPullParser, given a tag, a name and a callback, and
 * for writing an object to an XmlSerializer.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public interface XmlValueHandler {
    Object read(XmlPullParser xmlPullParser, String tag, String name, XmlReadCallback callback) throws IOException, XmlPullParserException;

    void write(XmlSerializer xmlSerializer, Object obj) throws IOException;
}
