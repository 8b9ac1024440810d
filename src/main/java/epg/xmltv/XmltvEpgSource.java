/*
 * Fetches an XMLTV feed from a fixed URL and streams its programmes as Epg objects through an
 * observable. fetch builds a call for the URL and wraps parseResponse in the observable.
 * parseResponse runs the call and hands the response, this source and the emitter to a SAX parse
 * block. Timestamp parsing is delegated to the shared EpgParser helpers.
 */
package epg.xmltv;

import ia.l_2;

import java.text.ParseException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import r8.j_2;
import r8.k_2;

import ya.a0_2;
import ya.e_2;
import ya.w_2;
import ya.y_2;

public final class XmltvEpgSource implements EpgParser {
    private final String feedUrl;

    public XmltvEpgSource(String url) {
        l_2.f(url, "url");

        this.feedUrl = url;
    }

    private static final void parseResponse(e_2 call, final XmltvEpgSource this$0, k_2 emitter) throws ParserConfigurationException, SAXException {
        l_2.f(call, "$call");
        l_2.f(this$0, "this$0");
        l_2.f(emitter, "emitter");

        a0_2 response = call.d();
        // When this check on the response fails, the method returns without parsing, so this path
        // gives the emitter neither items nor completion.
        if (!response.O()) {
            return;
        }

        SaxParserKt.saxParser$default(null, new SaxParseBlock(response, this$0, emitter), 1, null);
    }
    
    public j_2 fetch() {
        final e_2 call = new w_2().u(new y_2.a_2().m(this.feedUrl).b());
        
        final XmltvEpgSource $this = this;
        
        j_2 observable = j_2.d(emitter -> parseResponse(call, $this, emitter));
        l_2.e(observable, "create { emitter ->\n    …}\n            }\n        }");
        return observable;
    }
    
    public long parseTimestamp(String s) throws ParseException {
        return EpgParser.TimestampParsers.parseTimestamp(this, s);
    }
}
