/*
 * Reacts to element ends while the feed is parsed. Closing title or desc stops text collection,
 * stores the gathered text on the shared Epg and clears the buffer. Closing programme derives an
 * id and emits the Epg when it parsed without failure and falls inside EpgParser.TimeWindow, then
 * starts a new Epg for the next programme.
 */
package epg.xmltv;

import com.brabetor.core.data.Epg;

import ha.q_2;

import ia.l_2;
import ia.m_2;
import ia.r_2;
import ia.t_2;

import qa.h_2;

import io.reactivex.ObservableEmitter;

final class EndElementHandler extends m_2 implements q_2 {
    final r_2 textFlag;
    final t_2 epgRef;
    final t_2 text;
    final r_2 failed;
    final ObservableEmitter emitter;
    
    EndElementHandler(r_2 textFlag, t_2 epgRef, t_2 text, r_2 failed, ObservableEmitter emitter) {
        super(3);
        this.textFlag = textFlag;
        this.epgRef = epgRef;
        this.text = text;
        this.failed = failed;
        this.emitter = emitter;
    }
    
    public final void onEndElement(String uri, String localName, String qName) {
        l_2.f(uri, "uri");
        l_2.f(localName, "localName");
        l_2.f(qName, "qName");
        
        if (h_2.o(localName, "title", true)) {
            textFlag.e = false;
            Epg epg;
            epg = (Epg) epgRef.e;
            if (epg == null) {
                l_2.s("epg");
                epg = null;
            }
            // The buffer holds every character chunk seen since the title started, so text split
            // across several callbacks arrives whole.
            epg.setTitle((String) text.e);
            // Clearing the buffer here keeps the title text from leaking into a following desc.
            text.e = "";
        } else if (h_2.o(localName, "desc", true)) {
            textFlag.e = false;
            Epg epg;
            epg = (Epg) epgRef.e;
            if (epg == null) {
                l_2.s("epg");
                epg = null;
            }
            epg.setDescription((String) text.e);
            text.e = "";
        } else if (h_2.o(localName, "programme", true)) {
            Epg epg;
            Epg epg2;
            Epg epg3;
            Epg epg4;
            Epg epg5;
            Epg epg6;
            epg = (Epg) epgRef.e;
            if (epg == null) {
                l_2.s("epg");
                epg = null;
            }
            epg4 = (Epg) epgRef.e;
            if (epg4 == null) {
                l_2.s("epg");
                epg4 = null;
            }
            String channelId = epg4.getChannelId();
            epg3 = (Epg) epgRef.e;
            if (epg3 == null) {
                l_2.s("epg");
                epg3 = null;
            }
            long startTimestamp = epg3.getStartTimestamp();
            epg2 = (Epg) epgRef.e;
            if (epg2 == null) {
                l_2.s("epg");
                epg2 = null;
            }
            long stopTimestamp = epg2.getStopTimestamp();
            // The id depends only on the channel and the two timestamps, so the same programme
            // gets the same id on every parse. For channel x, start 100 and stop 200, the hashed
            // string is x:100:200. Masking with 0xfffffff keeps the low 28 bits, so the id is
            // never negative and at most 268435455.
            int id = (channelId + ":" + startTimestamp + ":" + stopTimestamp).hashCode() & 0xfffffff;
            epg.setId(id);
            
            // Only programmes that parsed cleanly and fall inside the time window are emitted.
            if (!failed.e) {
                epg6 = (Epg) epgRef.e;
                if (epg6 == null) {
                    l_2.s("epg");
                    epg6 = null;
                }
                long startTimestamp1 = epg6.getStartTimestamp();
                EpgParser.TimeWindow timeWindow = EpgParser.TimeWindow.INSTANCE;
                // The window test needs three conditions: the start is at or after earliestStart,
                // the start is at or before latestStart, and the stop is at or after earliestStop.
                // A programme that stops exactly at earliestStop still passes.
                if (startTimestamp1 >= timeWindow.earliestStart()) {
                    epg5 = (Epg) epgRef.e;
                    if (epg5 == null) {
                        l_2.s("epg");
                        epg5 = null;
                    }
                    if (epg5.getStartTimestamp() <= timeWindow.latestStart()) {
                        epg2 = (Epg) epgRef.e;
                        if (epg2 == null) {
                            l_2.s("epg");
                            epg2 = null;
                        }
                        if (epg2.getStopTimestamp() >= timeWindow.earliestStop()) {
                            epg2 = (Epg) epgRef.e;
                            if (epg2 == null) {
                                l_2.s("epg");
                                epg2 = null;
                            }
                            emitter.onNext(epg2);
                        }
                    }
                }
            }
            // Whether emitted or not, the failure flag, the Epg and the text buffer are reset, so
            // the next programme fills a new object and nothing of this one leaks into it.
            failed.e = false;
            epgRef.e = new Epg();
            text.e = "";
        }
    }
    
    @Override
    public Object c(Object o0, Object o1, Object o2) {
        onEndElement((String) o0, (String) o1, (String) o2);
        return w9.t_2.a;
    }
}
