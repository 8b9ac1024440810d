/*
 * Runs at document end: it signals completion on the emitter, then logs a success line and the
 * saved, skipped and irrelevant counters shared from SaxParseBlock.
 */
package epg.xmltv;

import android.util.Log;

import ha.a_2;

import ia.m_2;
import ia.s_2;

import io.reactivex.ObservableEmitter;

import w9.t_2;

final class CompleteHandler extends m_2 implements a_2 {
    final ObservableEmitter emitter;
    final s_2 saved;
    final s_2 skipped;
    final s_2 irrelevant;
    
    CompleteHandler(ObservableEmitter emitter, s_2 saved, s_2 skipped, s_2 irrelevant) {
        super(0);
        this.emitter = emitter;
        this.saved = saved;
        this.skipped = skipped;
        this.irrelevant = irrelevant;
    }
    
    public final void onComplete() {
        emitter.onComplete();
        
        Log.d("XmltvParse2", "Completed Successfully");
        // The counters are read as they stand at document end, after every programme element has
        // been handled.
        Log.d("XmltvParse2", "Saved " + saved.e + " Skipped " + skipped.e + " Irrelevant " + irrelevant.e);
    }
    
    @Override
    public Object invoke() {
        onComplete();
        return t_2.a;
    }
}
