/*
 * Reacts to element ends while the feed is parsed. Closing title or desc stops text collection,
 * stores the gathered text on the shared Epg and clears the buffer. Closing programme derives an
 * id and emits the Epg when it parsed without failure and falls inside EpgParser.TimeWindow, then
 * starts a new Epg for the next programme.
 */
package epg.xmltv;

import com.brabetor.core.data.Epg;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import io.reactivex.ObservableEmitter;

final class EndElementHandler extends Lambda implements Function3 {
    final Ref.BooleanRef textFlag;
    final Ref.ObjectRef epgRef;
    final Ref.ObjectRef text;
    final Ref.BooleanRef failed;
    final ObservableEmitter emitter;
    
    EndElementHandler(Ref.BooleanRef textFlag, Ref.ObjectRef epgRef, Ref.ObjectRef text, Ref.BooleanRef failed, ObservableEmitter emitter) {
        super(3);
        this.textFlag = textFlag;
        this.epgRef = epgRef;
        this.text = text;
        this.failed = failed;
        this.emitter = emitter;
    }
    
    public final void onEndElement(String uri, String localName, String qName) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(localName, "localName");
        Intrinsics.checkNotNullParameter(qName, "qName");
        
        if (StringsKt.equals(localName, "title", true)) {
            textFlag.element = false;
            Epg epg = (Epg) epgRef.element;
            if (epg == null) {
                Intrinsics.throwUninitializedPropertyAccessException("epg");
            }
            // The buffer holds every character chunk seen since the title started, so text split
            // across several callbacks arrives whole.
            epg.setTitle((String) text.element);
            // Clearing the buffer here keeps the title text from leaking into a following desc.
            text.element = "";
        } else if (StringsKt.equals(localName, "desc", true)) {
            textFlag.element = false;
            Epg epg = (Epg) epgRef.element;
            if (epg == null) {
                Intrinsics.throwUninitializedPropertyAccessException("epg");
            }
            epg.setDescription((String) text.element);
            text.element = "";
        } else if (StringsKt.equals(localName, "programme", true)) {
            Epg epg = (Epg) epgRef.element;
            if (epg == null) {
                Intrinsics.throwUninitializedPropertyAccessException("epg");
            }
            String channelId = epg.getChannelId();
            long startTimestamp = epg.getStartTimestamp();
            long stopTimestamp = epg.getStopTimestamp();
            // The id depends only on the channel and the two timestamps, so the same programme
            // gets the same id on every parse. For channel x, start 100 and stop 200, the hashed
            // string is x:100:200. Masking with 0xfffffff keeps the low 28 bits, so the id is
            // never negative and at most 268435455.
            int id = (channelId + ":" + startTimestamp + ":" + stopTimestamp).hashCode() & 0xfffffff;
            epg.setId(id);
            
            // Only programmes that parsed cleanly and fall inside the time window are emitted.
            if (!failed.element) {
                EpgParser.TimeWindow timeWindow = EpgParser.TimeWindow.INSTANCE;
                // The window test needs three conditions: the start is at or after earliestStart,
                // the start is at or before latestStart, and the stop is at or after earliestStop.
                // A programme that stops exactly at earliestStop still passes.
                if (startTimestamp >= timeWindow.earliestStart()) {
                    if (startTimestamp <= timeWindow.latestStart()) {
                        if (stopTimestamp >= timeWindow.earliestStop()) {
                            emitter.onNext(epg);
                        }
                    }
                }
            }
            // Whether emitted or not, the failure flag, the Epg and the text buffer are reset, so
            // the next programme fills a new object and nothing of this one leaks into it.
            failed.element = false;
            epgRef.element = new Epg();
            text.element = "";
        }
    }
    
    @Override
    public Object invoke(Object o0, Object o1, Object o2) {
        onEndElement((String) o0, (String) o1, (String) o2);
        return Unit.INSTANCE;
    }
}
