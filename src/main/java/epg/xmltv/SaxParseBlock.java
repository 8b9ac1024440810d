/*
 * Registers the SAX handlers for one feed response and runs the parse over the response body. The
 * handlers share mutable holders created here: epgRef for the programme being built, textFlag and
 * text for collecting title and desc content, and failed for a timestamp error. The start handler
 * fills timestamps and channel, the end handler fills text and emits finished programmes, and the
 * document end completes the emitter.
 */
package epg.xmltv;

import fa.b_2;

import ha.l_2;

import ia.m_2;
import ia.r_2;
import ia.s_2;
import ia.t_2;

import java.io.InputStream;

import io.reactivex.ObservableEmitter;

import okhttp3.Response;
import okhttp3.ResponseBody;

final class SaxParseBlock extends m_2 implements l_2 {
    final Response response;
    final XmltvEpgSource source;
    final ObservableEmitter emitter;
    
    SaxParseBlock(Response response, XmltvEpgSource source, ObservableEmitter emitter) {
        super(1);
        this.response = response;
        this.source = source;
        this.emitter = emitter;
    }
    
    public final void parseFeed(SaxParserConfig saxParser) {
        ia.l_2.f(saxParser, "$this$saxParser");
        
        t_2 epgRef = new t_2();
        r_2 textFlag = new r_2();
        t_2 text = new t_2();
        text.e = "";
        r_2 failed = new r_2();
        
        s_2 saved = new s_2();
        s_2 skipped = new s_2();
        s_2 irrelevant = new s_2();
        
        // Registering the reset for document start makes epgRef hold an Epg before the first
        // programme element is handled.
        saxParser.onStartDocument(new ResetEpgAction(epgRef));
        saxParser.onStartElement(new StartElementHandler(epgRef, source, textFlag, failed));
        saxParser.onEndElement(new EndElementHandler(textFlag, epgRef, text, failed, emitter));
        
        saxParser.onEndDocument(new CompleteHandler(emitter, saved, skipped, irrelevant));
        
        saxParser.onCharacters(new CharactersHandler(textFlag, text));
        
        // The response is closed once the body has been parsed, also on failure.
        Response response = this.response;
        try {
            ResponseBody body = response.body();
            // If the body or its stream is null, parse is never called, so none of the handlers
            // registered above run.
            if (body != null) {
                InputStream stream = body.byteStream();
                if (stream != null) {
                    saxParser.parse(stream);
                }
            }
            w9.t_2 __ = w9.t_2.a;
        } catch (Throwable th) {
            try {
                // Rethrowing inside try lets the finally block run with the throwable before it
                // propagates to the caller.
                throw th;
            } finally {
                b_2.a(response, th);
            }
        }
        b_2.a(response, null);
    }
    
    @Override
    public Object invoke(Object o) {
        parseFeed((SaxParserConfig) o);
        return w9.t_2.a;
    }
}
