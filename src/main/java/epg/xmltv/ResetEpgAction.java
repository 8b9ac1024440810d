/*
 * Puts a new Epg into the shared holder at document start, so the element handlers have an object
 * to write into.
 */
package epg.xmltv;

import com.brabetor.core.data.Epg;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class ResetEpgAction extends Lambda implements Function0 {
    final Ref.ObjectRef epgRef;
    
    ResetEpgAction(Ref.ObjectRef epgRef) {
        super(0);
        this.epgRef = epgRef;
    }
    
    public final void resetEpg() {
        epgRef.element = new Epg();
    }
    
    @Override
    public Object invoke() {
        resetEpg();
        return Unit.INSTANCE;
    }
}
