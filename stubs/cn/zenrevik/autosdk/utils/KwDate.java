// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): date with pattern formatting.
package cn.zenrevik.autosdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class KwDate extends Date {

    public KwDate() {
        super();
    }

    public String toFormatString(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(this);
    }

    public boolean fromFormatString(String text, String pattern) {
        try {
            setTime(new SimpleDateFormat(pattern, Locale.US).parse(text).getTime());
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
