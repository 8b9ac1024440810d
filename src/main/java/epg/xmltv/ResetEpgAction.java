/*
 * Puts a new Epg into the shared holder at document start, so the element handlers have an object
 * to write into.
 */
package epg.xmltv;

import com.brabetor.core.data.Epg;

import ha.a_2;

import ia.m_2;
import ia.t_2;

final class ResetEpgAction extends m_2 implements a_2 {
    final t_2 epgRef;
    
    ResetEpgAction(t_2 epgRef) {
        super(0);
        this.epgRef = epgRef;
    }
    
    public final void resetEpg() {
        epgRef.e = new Epg();
    }
    
    @Override
    public Object invoke() {
        resetEpg();
        return w9.t_2.a;
    }
}
