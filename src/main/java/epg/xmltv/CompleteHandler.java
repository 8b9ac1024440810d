/*
 * Runs at document end: it signals completion on the emitter, then logs a success line and the
 * saved, skipped and irrelevant counters shared from SaxParseBlock.
 */
package epg.xmltv;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import io.reactivex.ObservableEmitter;

final class CompleteHandler extends Lambda implements Function0 {
    final ObservableEmitter emitter;
    final Ref.IntRef saved;
    final Ref.IntRef skipped;
    final Ref.IntRef irrelevant;
    
    CompleteHandler(ObservableEmitter emitter, Ref.IntRef saved, Ref.IntRef skipped, Ref.IntRef irrelevant) {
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
        Log.d("XmltvParse2", "Saved " + saved.element + " Skipped " + skipped.element + " Irrelevant " + irrelevant.element);
    }
    
    @Override
    public Object invoke() {
        onComplete();
        return Unit.INSTANCE;
    }
}
