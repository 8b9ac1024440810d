/*
 * Collects element text for title and desc. While textFlag is set, each chunk of characters is
 * appended to the shared text buffer, and any other text is dropped.
 */
package epg.xmltv;

import ha.q_2;

import ia.l_2;
import ia.m_2;
import ia.r_2;
import ia.t_2;

final class CharactersHandler extends m_2 implements q_2 {
    final r_2 textFlag;
    final t_2 text;
    
    CharactersHandler(r_2 textFlag, t_2 text) {
        super(3);
        this.textFlag = textFlag;
        this.text = text;
    }
    
    public final void onCharacters(char[] ch, int start, int length) {
        l_2.f(ch, "ch");
        if (textFlag.e) {
            Object current = text.e;
            String fragment = new String(ch, start, length);
            // Appending rather than replacing matters because SAX may deliver the text of one
            // element in several calls.
            text.e = current + fragment;
        }
    }
    
    @Override
    public Object c(Object o0, Object o1, Object o2) {
        onCharacters((char[]) o0, ((Number) o1).intValue(), ((Number) o2).intValue());
        return w9.t_2.a;
    }
}
