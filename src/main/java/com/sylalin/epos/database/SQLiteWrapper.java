/*
 * Maps model objects to SQLite rows through reflection on fields marked with @Column. writeModel
 * and updateModel walk the object's declared fields and name each column by the annotation's
 * value, or by the field name when that value is empty. They turn nulls into 0 or "" and booleans
 * into 1 or 0, then run an insert or update with those values bound to placeholders. The table
 * comes from the tableName argument, or from the class's @Table when that argument is empty.
 * readModel goes the other way: it builds an instance through findConstructor and fills each
 * annotated field from the cursor's current row.
 */
package com.sylalin.epos.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.sylalin.epos.annotation.Column;
import com.sylalin.epos.annotation.PrimaryKey;
import com.sylalin.epos.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SQLiteWrapper {
    @SuppressWarnings("unused")
    public static <T> void writeModel(SQLiteDatabase database, T t) throws Exception {
        writeModel(database, "", t);
    }

    @SuppressWarnings("unused")
    public static <T> void writeModel(SQLiteDatabase database, String tableName, T t) throws Exception {
        // getDeclaredFields covers only the model's own class, so annotated fields of a superclass
        // are not written. Column names and values are appended in the same iteration, which keeps
        // each name at the same position as its bound value.
        Field[] fields = t.getClass().getDeclaredFields();
        StringBuilder names = new StringBuilder();
        StringBuilder values = new StringBuilder();
        List<Object> args = new ArrayList<>();
        for (Field field : fields) {
            Column column = field.getAnnotation(Column.class);
            if (column == null) {
                continue;
            }

            field.setAccessible(true);

            String name = column.value();
            PrimaryKey primaryKey = field.getAnnotation(PrimaryKey.class);
            // An autoincrement primary key is left out so that SQLite assigns it.
            if (primaryKey != null && primaryKey.autoincrement()) {
                continue;
            }

            if (TextUtils.isEmpty(name)) {
                name = field.getName();
            }

            names.append(name).append(",");

            Object object = field.get(t);
            // Only reference-typed fields can be null here. The switch matches lowercased simple
            // names, so a null Long, Float, Double or Boolean gives 0. A null Integer, whose name
            // lowercases to "integer", falls to the default case and is written as "".
            if (object == null) {
                switch (field.getType().getSimpleName().toLowerCase()) {
                    case "int":
                    case "long":
                    case "float":
                    case "double":
                        object = 0;
                        break;
                    case "boolean":
                        object = 0;
                        break;
                    default:
                        object = "";
                        break;
                }
            } else {
                // Both boolean and Boolean fields are stored as 1 or 0.
                if (field.getType().getSimpleName().toLowerCase().equalsIgnoreCase("boolean")) {
                    if ((boolean) object) {
                        object = 1;
                    } else {
                        object = 0;
                    }
                }
            }

            args.add(object);
        }

        for (int i = 0; i < args.size(); i++) {
            values.append("?").append(",");
        }

        // At least one writable @Column field is needed: with none, names is empty and
        // deleteCharAt throws.
        names.deleteCharAt(names.length() - 1);
        values.deleteCharAt(values.length() - 1);

        // If neither tableName nor @Table supplies a table, nothing is written and no error is
        // raised.
        if (TextUtils.isEmpty(tableName)) {
            Table table = t.getClass().getAnnotation(Table.class);
            if (table != null) {
                tableName = table.value();
            } else {
                tableName = null;
            }
        }

        if (tableName != null) {
            // Table and column names are joined into the SQL text; only the values go through
            // placeholders.
            String sql = "insert into " + tableName + "(" + names.toString() + ") values(" + values.toString() + ")";
            database.execSQL(sql, args.toArray());
        }
    }

    @SuppressWarnings("unused")
    public static <T> T readModel(Cursor cursor, Class<T> clazz) throws Exception {
        // ctor.newInstance() passes no arguments, so the model needs a public no-argument
        // constructor; findConstructor returns that constructor when one exists because it picks
        // the fewest parameters.
        Constructor<?> ctor = findConstructor(clazz);
        T t = (T) ctor.newInstance();
        Field[] fields = t.getClass().getDeclaredFields();
        for (Field field : fields) {
            Column column = field.getAnnotation(Column.class);
            if (column == null) {
                continue;
            }

            field.setAccessible(true);

            String name = column.value();
            String type = field.getType().getSimpleName().toLowerCase();

            if (TextUtils.isEmpty(name)) {
                name = field.getName();
            }

            int index = cursor.getColumnIndex(name);
            if (index < 0) {
                continue;
            }

            switch (type) {
                case "int":
                    field.set(t, cursor.getInt(index));
                    break;
                case "long":
                    field.set(t, cursor.getLong(index));
                    break;
                case "float":
                    field.set(t, cursor.getFloat(index));
                    break;
                case "double":
                    field.set(t, cursor.getDouble(index));
                    break;
                case "boolean":
                    field.set(t, cursor.getInt(index) > 0);
                    break;
                case "string":
                    field.set(t, cursor.getString(index));
                    break;
            }
        }
        return t;
    }

    @SuppressWarnings("unused")
    public static <T> void updateModel(SQLiteDatabase database, T t, String where, Object[] args) throws Exception {
        updateModel(database, "", t, where, args);
    }

    @SuppressWarnings("unused")
    public static <T> void updateModel(SQLiteDatabase database, String tableName, T t, String where, Object[] args) throws Exception {
        Field[] fields = t.getClass().getDeclaredFields();
        StringBuilder names = new StringBuilder();
        List<Object> values = new ArrayList<>();
        for (Field field : fields) {
            Column column = field.getAnnotation(Column.class);
            if (column == null) {
                continue;
            }

            field.setAccessible(true);

            String name = column.value();
            PrimaryKey primaryKey = field.getAnnotation(PrimaryKey.class);
            if (primaryKey != null && primaryKey.autoincrement()) {
                continue;
            }

            if (TextUtils.isEmpty(name)) {
                name = field.getName();
            }

            names.append(name).append(" = ?").append(",");

            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            Object object = field.get(t);
            if (object == null) {
                switch (field.getType().getSimpleName().toLowerCase()) {
                    case "int":
                    case "long":
                    case "float":
                    case "double":
                        object = 0;
                        break;
                    case "boolean":
                        object = 0;
                        break;
                    default:
                        object = "";
                        break;
                }
            } else {
                if (field.getType().getSimpleName().toLowerCase().equalsIgnoreCase("boolean")) {
                    if ((boolean) object) {
                        object = 1;
                    } else {
                        object = 0;
                    }
                }
            }

            values.add(object);
        }

        // The length check keeps an empty set list from throwing here.
        try {
            if (names.length() > 0) {
                names.deleteCharAt(names.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String table = null;
        if (TextUtils.isEmpty(tableName)) {
            Table annotation = t.getClass().getAnnotation(Table.class);
            if (annotation != null) {
                table = annotation.value();
            }
        } else {
            table = tableName;
        }

        if (table != null) {
            String sql = "update " + table + " set " + names.toString();
            // A null or blank where clause leaves the statement without one, so every row of the
            // table is updated.
            if (!TextUtils.isEmpty(where) && !TextUtils.isEmpty(where.trim())) {
                sql += " where " + where;
            }

            if (args != null) {
                for (Object object : args) {
                    values.add(object);
                }
            }

            database.execSQL(sql, values.toArray());
        }
    }

    /**
     * Scans only public constructors and keeps the one with the fewest parameters, taking the
     * first on a tie. With no public constructor it returns null, and readModel then throws
     * NullPointerException.
     */
    protected static Constructor<?> findConstructor(Class<?> clazz) {
        Constructor<?> constructor = null;
        for (Constructor<?> ctor : clazz.getConstructors()) {
            if (constructor == null || ctor.getParameterTypes().length < constructor.getParameterTypes().length) {
                constructor = ctor;
            }
        }

        if (constructor != null) {
            constructor.setAccessible(true);
        }

        return constructor;
    }
}
