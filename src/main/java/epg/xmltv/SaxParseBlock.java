/*
 * Registers the SAX handlers for one feed response and runs the parse over the response body. The
 * handlers share mutable holders created here: epgRef for the programme being built, textFlag and
 * text for collecting title and desc content, and failed for a timestamp error. The start handler
 * fills timestamps and channel, the end handler fills text and emits finished programmes, and the
 * document end completes the emitter.
 */
package epg.xmltv;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import java.io.InputStream;

import io.reactivex.ObservableEmitter;

import okhttp3.Response;
import okhttp3.ResponseBody;

final class SaxParseBlock extends Lambda implements Function1 {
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
        Intrinsics.checkNotNullParameter(saxParser, "$this$saxParser");
        
        Ref.ObjectRef epgRef = new Ref.ObjectRef();
        Ref.BooleanRef textFlag = new Ref.BooleanRef();
        Ref.ObjectRef text = new Ref.ObjectRef();
        text.element = "";
        Ref.BooleanRef failed = new Ref.BooleanRef();
        
        Ref.IntRef saved = new Ref.IntRef();
        Ref.IntRef skipped = new Ref.IntRef();
        Ref.IntRef irrelevant = new Ref.IntRef();
        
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
        } catch (Throwable th) {
            try {
                // Rethrowing inside try lets the finally block run with the throwable before it
                // propagates to the caller.
                throw th;
            } finally {
                CloseableKt.closeFinally(response, th);
            }
        }
        CloseableKt.closeFinally(response, null);
    }
    
    @Override
    public Object invoke(Object o) {
        parseFeed((SaxParserConfig) o);
        return Unit.INSTANCE;
    }
}
