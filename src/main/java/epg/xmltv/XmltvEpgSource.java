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

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class XmltvEpgSource implements EpgParser {
    private final String feedUrl;

    public XmltvEpgSource(String url) {
        l_2.f(url, "url");

        this.feedUrl = url;
    }

    private static final void parseResponse(Call call, final XmltvEpgSource this$0, ObservableEmitter emitter) throws ParserConfigurationException, SAXException, java.io.IOException {
        l_2.f(call, "$call");
        l_2.f(this$0, "this$0");
        l_2.f(emitter, "emitter");

        Response response = call.execute();
        // A failed status closes the response and ends the observable with an error.
        if (!response.isSuccessful()) {
            response.close();
            throw new java.io.IOException("HTTP " + response.code());
        }

        SaxParserKt.saxParser(new SaxParseBlock(response, this$0, emitter));
    }
    
    public Observable fetch() {
        final Call call = new OkHttpClient().newCall(new Request.Builder().url(this.feedUrl).build());
        
        final XmltvEpgSource $this = this;
        
        Observable observable = Observable.create(emitter -> parseResponse(call, $this, emitter));
        l_2.e(observable, "create { emitter ->\n    …}\n            }\n        }");
        return observable;
    }
    
    public long parseTimestamp(String s) throws ParseException {
        return EpgParser.TimestampParsers.parseTimestamp(this, s);
    }
}
