/*
 * Checks the R constants by reflection. The first test requires every id outside styleable to
 * carry top byte 0x7f and a type byte (bits 16 to 23) that is shared within its nested class and
 * by no other class. It also requires that no id repeats and that exactly twelve such classes
 * exist. The second test resolves each styleable index field, named ARRAY_ATTR, against its array
 * and the attribute's id. It requires strictly ascending arrays and as many index fields as array
 * entries.
 */
package org.brivevio.browser4gltd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class RTest {
    // Android's framework attribute ids, by name, for the android_ prefix.
    private static final Map<String, Integer> ANDROID_ATTR = new HashMap<>();
    static {
        ANDROID_ATTR.put("max", 0x01010136);
    }

    @Test
    public void everyIdHasPackageByteTypeByteOfItsClassAndIsUnique() throws Exception {
        Map<Integer, String> owners = new HashMap<>();
        Map<Integer, String> typeOwners = new HashMap<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // styleable holds arrays and indices rather than ids, so the second test checks it
            // instead.
            if (type == R.styleable.class) {
                continue;
            }
            int typeByte = -1;
            for (Field field : type.getDeclaredFields()) {
                String name = type.getSimpleName() + "/" + field.getName();
                int id = field.getInt(null);
                assertEquals(name, 0x7f, id >>> 24);
                // The first field of a class fixes its type byte, and every later field must match
                // it; id 0x7f030005 gives (id >> 16) & 0xff = 0x03.
                if (typeByte < 0) {
                    typeByte = (id >> 16) & 0xff;
                    String other = typeOwners.put(typeByte, type.getSimpleName());
                    assertEquals(name + " shares its type byte", null, other);
                }
                assertEquals(name, typeByte, (id >> 16) & 0xff);
                String twin = owners.put(id, name);
                assertEquals(name + " repeats an id", null, twin);
            }
        }
        assertEquals(12, typeOwners.size());
    }

    @Test
    public void styleableIndicesPointAtTheirAttributesInAscendingArrays() throws Exception {
        int indices = 0;
        for (Field field : R.styleable.class.getDeclaredFields()) {
            if (field.getType() != int.class) {
                continue;
            }
            String name = field.getName();
            // The first underscore splits the array name from the attribute, so an attribute name
            // may contain underscores but an array name cannot.
            int cut = name.indexOf('_');
            int[] array = (int[]) R.styleable.class.getField(name.substring(0, cut)).get(null);
            String attr = name.substring(cut + 1);
            int index = field.getInt(null);
            assertTrue(name + " out of its array", index >= 0 && index < array.length);
            // An android_ prefix names a framework attribute looked up in ANDROID_ATTR; any other
            // suffix is read from R.attr.
            int expected = attr.startsWith("android_")
                    ? ANDROID_ATTR.get(attr.substring("android_".length()))
                    : R.attr.class.getField(attr).getInt(null);
            assertEquals(name, expected, array[index]);
            indices++;
        }
        int entries = 0;
        for (Field field : R.styleable.class.getDeclaredFields()) {
            if (field.getType() == int[].class) {
                int[] array = (int[]) field.get(null);
                for (int i = 1; i < array.length; i++) {
                    assertTrue(field.getName() + " not ascending at " + i, array[i - 1] < array[i]);
                }
                entries += array.length;
            }
        }
        assertEquals("every array entry has its index", entries, indices);
    }
}
