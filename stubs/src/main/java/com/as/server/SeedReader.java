/*
 * Stands in for the payroll server that did not come with this client module, written from the
 * module's callers: reads the server's seed data.
 */
package com.as.server;

import com.as.common.messages.GeoLocation;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Reads seed records, one a line: {@code kind|field=value|...}. Blank lines and lines starting
 * with # are skipped.
 */
final class SeedReader {

    private SeedReader() {
    }

    /** Hands each record's kind and its fields, in file order, to sink. */
    static void read(Reader seed, BiConsumer<String, Map<String, String>> sink) throws IOException {
        BufferedReader in = new BufferedReader(seed);
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\|");
            Map<String, String> fields = new LinkedHashMap<>();
            for (int i = 1; i < parts.length; i++) {
                int eq = parts[i].indexOf('=');
                fields.put(parts[i].substring(0, eq).trim(), parts[i].substring(eq + 1).trim());
            }
            sink.accept(parts[0].trim(), fields);
        }
    }

    /** A new object of type, each field set through its setter with the text read as the setter's parameter type. */
    static <T> T build(Class<T> type, Map<String, String> fields) {
        try {
            T record = type.getDeclaredConstructor().newInstance();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                String name = "set" + Character.toUpperCase(field.getKey().charAt(0)) + field.getKey().substring(1);
                Method setter = Arrays.stream(type.getMethods())
                        .filter(m -> m.getName().equals(name) && m.getParameterCount() == 1).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException(type.getSimpleName() + " has no field " + field.getKey()));
                setter.invoke(record, value(setter.getParameterTypes()[0], field.getValue()));
            }
            return record;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Dates are yyyy-MM-dd, date-times yyyy-MM-ddTHH:mm, locations "latitude,longitude". */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object value(Class<?> type, String text) {
        if (type == String.class) {
            return text;
        } else if (type == long.class || type == Long.class) {
            return Long.valueOf(text);
        } else if (type == int.class || type == Integer.class) {
            return Integer.valueOf(text);
        } else if (type == double.class) {
            return Double.valueOf(text);
        } else if (type == boolean.class) {
            return Boolean.valueOf(text);
        } else if (type == BigDecimal.class) {
            return new BigDecimal(text);
        } else if (type.isEnum()) {
            return Enum.valueOf((Class) type, text);
        } else if (type == GeoLocation.class) {
            String[] latLon = text.split(",");
            GeoLocation location = new GeoLocation();
            location.setLatitude(Double.parseDouble(latLon[0]));
            location.setLongitude(Double.parseDouble(latLon[1]));
            return location;
        }
        long millis = text.contains("T") ? Timestamp.valueOf(LocalDateTime.parse(text)).getTime()
                : java.sql.Date.valueOf(LocalDate.parse(text)).getTime();
        if (type == Timestamp.class) {
            return new Timestamp(millis);
        } else if (type == java.sql.Date.class) {
            return new java.sql.Date(millis);
        }
        return new Date(millis);
    }
}
