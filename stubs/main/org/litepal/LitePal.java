// Stand-in for LitePal's static API: a table per model class on Android's SQLite, only the calls this app needs.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {
    /** LitePal's own key column; the model's own id field is an ordinary column. */
    public static final String ID_COLUMN = "litepal_id";
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> createdTables = new HashSet<>();

    /** Call once from Application.onCreate. */
    public static void initialize(Context context) {
        // In this stub the database name and version are fixed, and onUpgrade does nothing;
        // LitePal reads these values and the mapped classes from litepal.xml and upgrades its
        // tables when the version rises.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        createdTables.clear();
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery(null).find(modelClass);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return database(modelClass).delete(tableName(modelClass), clause(conditions), args(conditions));
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return database(modelClass).update(tableName(modelClass), values, clause(conditions), args(conditions));
    }

    public static class FluentQuery {
        private final String[] conditions;

        FluentQuery(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> modelClass) {
            return query(modelClass, null);
        }

        public <T> T findFirst(Class<T> modelClass) {
            List<T> list = query(modelClass, "1");
            return list.isEmpty() ? null : list.get(0);
        }

        private <T> List<T> query(Class<T> modelClass, String limit) {
            List<T> result = new ArrayList<>();
            Cursor cursor = database(modelClass).query(tableName(modelClass), null, clause(conditions),
                    args(conditions), null, null, ID_COLUMN, limit);
            try {
                while (cursor.moveToNext()) {
                    T model = modelClass.getDeclaredConstructor().newInstance();
                    for (Field field : columns(modelClass)) {
                        int index = cursor.getColumnIndex(field.getName());
                        if (index >= 0 && !cursor.isNull(index)) {
                            field.set(model, read(cursor, index, field.getType()));
                        }
                    }
                    ((LitePalSupport) model).assignBaseObjId(cursor.getLong(cursor.getColumnIndex(ID_COLUMN)));
                    result.add(model);
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            } finally {
                cursor.close();
            }
            return result;
        }
    }

    // ---- shared by LitePalSupport ----

    /** The writable database, with the model's table created on first use. */
    public static SQLiteDatabase database(Class<?> modelClass) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (createdTables.add(modelClass)) {
            // CREATE TABLE IF NOT EXISTS leaves an existing table unchanged, so a field added to a
            // model later gets no column in this stub, unlike LitePal, which alters tables on
            // upgrade.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(modelClass))
                    .append(" (").append(ID_COLUMN).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(modelClass)) {
                sql.append(", ").append(field.getName()).append(' ').append(columnType(field.getType()));
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /** Public non-static fields of a stored type. */
    public static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        // getFields also returns inherited public fields. LitePal also maps private fields, so in
        // this stub a model whose fields are all private gets no columns.
        for (Field field : modelClass.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && columnType(field.getType()) != null) {
                fields.add(field);
            }
        }
        return fields;
    }

    public static ContentValues toValues(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(model.getClass())) {
                Object value = field.get(model);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    private static String columnType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return type == String.class ? "TEXT" : null;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getString(index);
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
