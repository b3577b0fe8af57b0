/* Stand-in for the platform's form engine (the host): a plain replacement that lets the plug-ins run. */
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

/** The in-memory database behind the service helpers: rows by entity and pk. */
public final class MemoryStore {
    private static final Map<String, Map<Object, DynamicObject>> TABLES = new HashMap<>();

    private MemoryStore() {
    }

    public static void put(DynamicObject row) {
        TABLES.computeIfAbsent(row.getEntityName(), k -> new LinkedHashMap<>()).put(row.getPkValue(), row);
    }

    /** Stores and returns a new row of the entity with that id and the given name, value pairs. */
    public static DynamicObject put(String entityName, Object id, Object... nameValues) {
        DynamicObject row = new DynamicObject(entityName);
        row.set("id", id);
        for (int i = 0; i < nameValues.length; i += 2) {
            row.set((String) nameValues[i], nameValues[i + 1]);
        }
        put(row);
        return row;
    }

    public static void delete(String entityName, Object pk) {
        table(entityName).remove(pk);
    }

    public static DynamicObject get(String entityName, Object pk) {
        return table(entityName).get(pk);
    }

    /** Copies of the rows that pass every filter, ordered by "a desc,b asc", holding the selected properties. */
    public static List<DynamicObject> select(String entityName, String selectFields, QFilter[] filters, String orderBy) {
        List<DynamicObject> rows = table(entityName).values().stream()
                .filter(row -> filters == null || Arrays.stream(filters).allMatch(f -> f.test(row)))
                .map(row -> copy(row, selectFields)).collect(Collectors.toCollection(ArrayList::new));
        if (orderBy != null && !orderBy.trim().isEmpty()) {
            Comparator<DynamicObject> order = (a, b) -> 0;
            for (String part : orderBy.split(",")) {
                String[] words = part.trim().split("\\s+");
                Comparator<DynamicObject> one = Comparator.comparing(row -> (Comparable<Object>) row.get(words[0]),
                        Comparator.nullsLast(Comparator.naturalOrder()));
                order = order.thenComparing(words.length > 1 && "desc".equalsIgnoreCase(words[1]) ? one.reversed() : one);
            }
            rows.sort(order);
        }
        return rows;
    }

    private static DynamicObject copy(DynamicObject row, String selectFields) {
        DynamicObject copy = new DynamicObject(row.getEntityName());
        if (selectFields == null || selectFields.trim().isEmpty()) {
            copy.getValues().putAll(row.getValues());
            return copy;
        }
        copy.set("id", row.getPkValue());
        for (String field : selectFields.split(",")) {
            String name = field.trim().split("\\.")[0];
            copy.set(name, row.getValues().get(name));
        }
        return copy;
    }

    private static Map<Object, DynamicObject> table(String entityName) {
        return TABLES.computeIfAbsent(entityName, k -> new LinkedHashMap<>());
    }
}
