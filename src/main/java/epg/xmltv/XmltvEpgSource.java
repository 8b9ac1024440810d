/*
 * Fetches an XMLTV feed from a fixed URL and streams its programmes as Epg objects through an
 * observable. fetch builds a call for the URL and wraps parseResponse in the observable.
 * parseResponse runs the call and hands the response, this source and the emitter to a SAX parse
 * block. Timestamp parsing is delegated to the shared EpgParser helpers.
 */
package epg.xmltv;

import kotlin.jvm.internal.Intrinsics;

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
        Intrinsics.checkNotNullParameter(url, "url");

        this.feedUrl = url;
    }

    private static final void parseResponse(Call call, XmltvEpgSource source, ObservableEmitter emitter) throws ParserConfigurationException, SAXException, java.io.IOException {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(emitter, "emitter");

        Response response = call.execute();
        // A failed status closes the response and ends the observable with an error.
        if (!response.isSuccessful()) {
            response.close();
            throw new java.io.IOException("HTTP " + response.code());
        }

        SaxParserKt.saxParser(new SaxParseBlock(response, source, emitter));
    }
    
    public Observable fetch() {
        final Call call = new OkHttpClient().newCall(new Request.Builder().url(this.feedUrl).build());
        return Observable.create(emitter -> parseResponse(call, this, emitter));
    }
    
    public long parseTimestamp(String s) throws ParseException {
        return EpgParser.TimestampParsers.parseTimestamp(this, s);
    }
}
