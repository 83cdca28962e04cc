package unnamed

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.IOException

/**
 * One SOAP 1.1 operation of a web service: builds the envelope, posts it, and reads the text of the
 * operation's result element.
 */
class SoapHelper(
    private val namespace: String,
    private val methodName: String,
    private val soapAction: String,
    private val url: String
) {
    private val client = OkHttpClient()

    /** The envelope with one child element per parameter, e.g. <ID>user</ID>. */
    fun buildRequest(params: Map<String, String>): String {
        val body = StringBuilder()
        params.forEach { (name, value) -> body.append("<").append(name).append(">").append(escape(value)).append("</").append(name).append(">") }
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
            "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
            "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
            "<soap:Body><" + methodName + " xmlns=\"" + namespace + "\">" + body + "</" + methodName + "></soap:Body></soap:Envelope>"
    }

    /** Posts the envelope; the answer's body, or IOException for an unsuccessful answer. */
    fun call(request: String): String {
        val httpRequest = Request.Builder()
            .url(url)
            .header("SOAPAction", soapAction)
            .post(RequestBody.create(MediaType.parse("text/xml; charset=utf-8"), request))
            .build()
        client.newCall(httpRequest).execute().use { response ->
            if (!response.isSuccessful) throw IOException("SOAP call failed: " + response.code())
            return response.body()?.string().orEmpty()
        }
    }

    /** The text inside <methodNameResult>, or IOException when the answer has none. */
    fun parseResponse(response: String): String {
        val tag = methodName + "Result"
        val start = Regex("<(\\w+:)?$tag(\\s[^>]*)?>").find(response) ?: throw IOException("no $tag in the answer")
        val end = response.indexOf("</", start.range.last + 1)
        if (end < 0) throw IOException("no $tag in the answer")
        return response.substring(start.range.last + 1, end)
    }

    /** The result as shown: XML entities decoded and trimmed. */
    fun toResult(text: String): String =
        text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&").trim()

    private fun escape(value: String): String =
        value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
}
