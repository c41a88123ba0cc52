package palio.application.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

// Stand-in for palio's DataFormats.
public class DataFormats {
    public static final DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
}
