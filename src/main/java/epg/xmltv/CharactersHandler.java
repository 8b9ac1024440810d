/*
 * Collects element text for title and desc. While textFlag is set, each chunk of characters is
 * appended to the shared text buffer, and any other text is dropped.
 */
package epg.xmltv;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class CharactersHandler extends Lambda implements Function3 {
    final Ref.BooleanRef textFlag;
    final Ref.ObjectRef text;
    
    CharactersHandler(Ref.BooleanRef textFlag, Ref.ObjectRef text) {
        super(3);
        this.textFlag = textFlag;
        this.text = text;
    }
    
    public final void onCharacters(char[] ch, int start, int length) {
        Intrinsics.checkNotNullParameter(ch, "ch");
        if (textFlag.element) {
            Object current = text.element;
            String fragment = new String(ch, start, length);
            // Appending rather than replacing matters because SAX may deliver the text of one
            // element in several calls.
            text.element = current + fragment;
        }
    }
    
    @Override
    public Object invoke(Object o0, Object o1, Object o2) {
        onCharacters((char[]) o0, ((Number) o1).intValue(), ((Number) o2).intValue());
        return Unit.INSTANCE;
    }
}
