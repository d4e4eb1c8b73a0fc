/*
 * Resolves each TYPE NAME argument pair to the static field NAME of R's nested class TYPE by
 * reflection. It prints the value in hex, or reports an unknown pair on stderr and moves on. The
 * exit status is 1 if any pair was missing, else 0.
 */
package org.brivevio.browser4gltd;

import java.util.ArrayList;
import java.util.List;

// Resolves resource names to their ids in R, as a caller does:
// java -cp target/classes example/Lookup.java TYPE NAME [TYPE NAME ...]
public class Lookup {
    public static void main(String[] args) throws Exception {
        boolean missing = false;
        for (int i = 0; i < args.length; i += 2) {
            String resource = args[i] + "/" + args[i + 1];
            Object value;
            try {
                // The nested class's binary name joins R's name and TYPE with '$', and get(null)
                // reads a static field.
                value = Class.forName(R.class.getName() + "$" + args[i]).getField(args[i + 1]).get(null);
            } catch (ClassNotFoundException | NoSuchFieldException e) {
                System.err.println("no such resource: " + resource);
                missing = true;
                continue;
            }
            System.out.println(resource + " = " + format(value));
        }
        System.exit(missing ? 1 : 0);
    }

    private static String format(Object value) {
        // Styleable arrays come back as int[] and print as a bracketed list; any other value is
        // unboxed from Integer.
        if (value instanceof int[]) {
            List<String> ids = new ArrayList<>();
            for (int id : (int[]) value) {
                ids.add(String.format("0x%08x", id));
            }
            return ids.toString();
        }
        return String.format("0x%08x", (Integer) value);
    }
}
