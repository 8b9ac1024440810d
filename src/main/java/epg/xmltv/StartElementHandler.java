/*
 * Reacts to element starts while the feed is parsed, matching on the local name. A programme
 * element clears the failure flag and loads its start, stop and channel attributes into the shared
 * Epg. Title and desc switch on text collection, which CharactersHandler reads and
 * EndElementHandler switches off.
 */
package epg.xmltv;

import com.brabetor.core.data.Epg;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import java.text.ParseException;

import org.xml.sax.Attributes;

final class StartElementHandler extends Lambda implements Function4 {
    final Ref.ObjectRef epgRef;
    final XmltvEpgSource source;
    final Ref.BooleanRef textFlag;
    final Ref.BooleanRef failed;
    
    StartElementHandler(Ref.ObjectRef epgRef, XmltvEpgSource source, Ref.BooleanRef textFlag, Ref.BooleanRef failed) {
        super(4);
        this.epgRef = epgRef;
        this.source = source;
        this.textFlag = textFlag;
        this.failed = failed;
    }
    
    public final void onStartElement(String uri, String localName, String qName, Attributes attributes) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(localName, "localName");
        Intrinsics.checkNotNullParameter(qName, "qName");
        Intrinsics.checkNotNullParameter(attributes, "attributes");
        
        try {
            if (StringsKt.equals(localName, "programme", true)) {
                // Each programme starts without a parse failure.
                failed.element = false;
                Epg epg = (Epg) epgRef.element;
                if (epg == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("epg");
                }
                // If the start value fails to parse, the stop and channel lines below are skipped,
                // and the Epg keeps whatever stop and channel it already held.
                epg.setStartTimestamp(source.parseTimestamp(attributes.getValue("start")));
                epg.setStopTimestamp(source.parseTimestamp(attributes.getValue("stop")));
                epg.setChannelId(attributes.getValue("channel"));
            } else if (StringsKt.equals(localName, "title", true)) {
                textFlag.element = true;
            } else if (StringsKt.equals(localName, "desc", true)) {
                textFlag.element = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            failed.element = true;
        }
    }
    
    @Override
    public Object invoke(Object o0, Object o1, Object o2, Object o3) {
        onStartElement((String) o0, (String) o1, (String) o2, (Attributes) o3);
        return Unit.INSTANCE;
    }
}
