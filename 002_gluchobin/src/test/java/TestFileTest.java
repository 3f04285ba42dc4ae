/*
 * Captures TestFile.main's standard output and checks it against the records in
 * VitalsStrips.getStrips(). Each record must be printed on one line and followed by a line in
 * which the hash and original hash both equal the record's last comma field.
 */
import static org.junit.Assert.assertEquals;

import in.co.drarelin.gluchobin.VitalsStrips;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class TestFileTest {

    /** Every record is printed and followed by its verified checksum line. */
    @Test
    public void printsEveryRecordWithAMatchingChecksum() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush makes every println reach the buffer before it is read.
        System.setOut(new PrintStream(buffer, true));
        try {
            TestFile.main(new String[0]);
        } finally {
            // Restored in finally so later tests print to the real console even if main throws.
            System.setOut(out);
        }
        // \R splits on any line break, so the count holds on any platform.
        String[] lines = buffer.toString().split("\\R");
        int records = VitalsStrips.getStrips().size();
        assertEquals(2 * records, lines.length);
        for (int i = 0; i < records; i++) {
            String record = VitalsStrips.getStrips().get(i);
            assertEquals(record, lines[2 * i]);
            // The hash is everything after the last comma, so a record without a comma yields the
            // whole record.
            String hash = record.substring(record.lastIndexOf(',') + 1);
            assertEquals("Data Size: 23, Hash: " + hash + ", Original Hash: " + hash, lines[2 * i + 1]);
        }
    }
}
