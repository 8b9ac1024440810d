package epg.xmltv;

import com.brabetor.core.data.Epg;

import io.reactivex.Observable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * A source of programmes. TimeWindow bounds the programmes kept: they start between a week ago and
 * two days ahead, and stop no earlier than a week ago.
 */
public interface EpgParser {
    Observable<Epg> fetch();

    long parseTimestamp(String s) throws ParseException;

    final class TimestampParsers {
        private TimestampParsers() {
        }

        /** XMLTV times such as "20261216203000 +0000", as epoch milliseconds. */
        public static long parseTimestamp(EpgParser parser, String s) throws ParseException {
            return new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US).parse(s).getTime();
        }
    }

    final class TimeWindow {
        public static final TimeWindow INSTANCE = new TimeWindow();

        private TimeWindow() {
        }

        public long earliestStart() {
            return System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7);
        }

        public long latestStart() {
            return System.currentTimeMillis() + TimeUnit.DAYS.toMillis(2);
        }

        public long earliestStop() {
            return earliestStart();
        }
    }
}
