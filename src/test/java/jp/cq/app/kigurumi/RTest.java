/*
 * Reflects over each nested class of R, checking that its static int ids share package 0x7f and
 * one type byte unique to the class, and that their entries are distinct and contiguous from zero.
 */
package jp.cq.app.kigurumi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.BitSet;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

public class RTest {
    /** Android resolves an id as 0xPPTTEEEE: package 0x7f, one type byte a class, entries 0..n-1. */
    @Test
    public void idsFollowTheResourceTableLayout() throws Exception {
        Set<Integer> types = new HashSet<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            Field[] fields = type.getDeclaredFields();
            if (fields.length == 0) continue;
            int typeByte = fields[0].getInt(null) >>> 16 & 0xff;
            assertTrue(type.getSimpleName() + " shares a type byte", types.add(typeByte));
            BitSet entries = new BitSet();
            for (Field field : fields) {
                int id = field.getInt(null);
                String name = type.getSimpleName() + "." + field.getName();
                assertEquals(name, 0x7f, id >>> 24);
                assertEquals(name, typeByte, id >>> 16 & 0xff);
                assertTrue(name + " repeats an entry", !entries.get(id & 0xffff));
                entries.set(id & 0xffff);
            }
            // Entries {0,1,3} from three fields give nextClearBit 2, not 3, so any gap fails here.
            assertEquals(type.getSimpleName() + " has a gap", fields.length, entries.nextClearBit(0));
        }
        // Pins one id to type byte 0x03, entry 1.
        assertEquals(0x7f030001, R.layout.activity_main);
    }
}
