/*
 * Reacts to element starts while the feed is parsed, matching on the local name. A programme
 * element clears the failure flag and loads its start, stop and channel attributes into the shared
 * Epg. Title and desc switch on text collection, which CharactersHandler reads and
 * EndElementHandler switches off.
 */
package epg.xmltv;

import com.brabetor.core.data.Epg;

import ha.r_2;

import ia.l_2;
import ia.m_2;
import ia.t_2;

import java.text.ParseException;

import org.xml.sax.Attributes;

import qa.h_2;

final class StartElementHandler extends m_2 implements r_2 {
    final t_2 epgRef;
    final XmltvEpgSource source;
    final ia.r_2 textFlag;
    final ia.r_2 failed;
    
    StartElementHandler(t_2 epgRef, XmltvEpgSource source, ia.r_2 textFlag, ia.r_2 failed) {
        super(4);
        this.epgRef = epgRef;
        this.source = source;
        this.textFlag = textFlag;
        this.failed = failed;
    }
    
    public final void onStartElement(String uri, String localName, String qName, Attributes attributes) {
        l_2.f(uri, "uri");
        l_2.f(localName, "localName");
        l_2.f(qName, "qName");
        l_2.f(attributes, "attributes");
        
        try {
            if (h_2.o(localName, "programme", true)) {
                // Each programme starts without a parse failure.
                failed.e = false;
                Epg epg;
                Epg epg2;
                Epg epg3;
                epg = (Epg) epgRef.e;
                if (epg == null) {
                    l_2.s("epg");
                    epg = null;
                }
                // If the start value fails to parse, the stop and channel lines below are skipped,
                // and the Epg keeps whatever stop and channel it already held.
                epg.setStartTimestamp(source.parseTimestamp(attributes.getValue("start")));
                epg2 = (Epg) epgRef.e;
                if (epg2 == null) {
                    l_2.s("epg");
                    epg2 = null;
                }
                epg2.setStopTimestamp(source.parseTimestamp(attributes.getValue("stop")));
                epg3 = (Epg) epgRef.e;
                if (epg3 == null) {
                    l_2.s("epg");
                    epg3 = null;
                }
                epg3.setChannelId(attributes.getValue("channel"));
            } else if (h_2.o(localName, "title", true)) {
                textFlag.e = true;
            } else if (h_2.o(localName, "desc", true)) {
                textFlag.e = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            failed.e = true;
        }
    }
    
    @Override
    public Object g(Object o0, Object o1, Object o2, Object o3) {
        onStartElement((String) o0, (String) o1, (String) o2, (Attributes) o3);
        return w9.t_2.a;
    }
}
