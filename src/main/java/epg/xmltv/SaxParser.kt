/*
 * Wraps a namespace-aware SAX parse in a small DSL. saxParser creates a SaxParserConfig and runs
 * the block on it; the block registers callbacks with the on* methods and then calls parse. Each
 * SAX event is forwarded to the lambda stored for it.
 */
package epg.xmltv

import java.io.InputStream
import javax.xml.parsers.SAXParserFactory
import org.xml.sax.Attributes
import org.xml.sax.helpers.DefaultHandler

/**
 * A SAX handler whose callbacks are set by name; element callbacks get namespace-aware local
 * names.
 */
class SaxParserConfig : DefaultHandler() {
    /**
     * The defaults do nothing, so events without a registered callback are ignored, and every
     * callback's return value is discarded.
     */
    private var startDocument: () -> Any? = {}
    private var endDocument: () -> Any? = {}
    private var startElement: (String, String, String, Attributes) -> Any? = { _, _, _, _ -> }
    private var endElement: (String, String, String) -> Any? = { _, _, _ -> }
    private var characters: (CharArray, Int, Int) -> Any? = { _, _, _ -> }

    /**
     * Setting a callback again replaces the previous one. Register before parse, because parse
     * invokes whatever is stored while it runs.
     */
    fun onStartDocument(block: () -> Any?) { startDocument = block }
    fun onEndDocument(block: () -> Any?) { endDocument = block }
    fun onStartElement(block: (String, String, String, Attributes) -> Any?) { startElement = block }
    fun onEndElement(block: (String, String, String) -> Any?) { endElement = block }
    fun onCharacters(block: (CharArray, Int, Int) -> Any?) { characters = block }

    override fun startDocument() { startDocument.invoke() }
    override fun endDocument() { endDocument.invoke() }
    override fun startElement(uri: String, localName: String, qName: String, attributes: Attributes) {
        startElement.invoke(uri, localName, qName, attributes)
    }
    override fun endElement(uri: String, localName: String, qName: String) { endElement.invoke(uri, localName, qName) }
    override fun characters(ch: CharArray, start: Int, length: Int) { characters.invoke(ch, start, length) }

    fun parse(stream: InputStream) {
        SAXParserFactory.newInstance().apply { isNamespaceAware = true }.newSAXParser().parse(stream, this)
    }
}

/**
 * Does not parse by itself: nothing happens unless the block calls parse.
 */
fun saxParser(block: SaxParserConfig.() -> Any?) {
    SaxParserConfig().block()
}
