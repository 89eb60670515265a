/*
 * Describes a board category with its boards, a Type parsed from lowercase symbols, and display
 * settings. getDefaultCategory builds two local entries, newest then favorite, from string
 * resources alone. LowercaseEnumTypeAdapterFactory lets Gson read and write any enum as the
 * lowercase form of its toString; for Type that is the symbol, so the JSON value "one_board" maps
 * to ONE_BOARD. toString serializes the category through the application's shared Gson.
 */
package com.zalvivo.renewal.data.json.post;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Category {
    
    public static enum Type {
        DYNAMIC("dynamic"),
        STATIC("static"),
        ADS("ads"),
        ONE_BOARD("one_board");
        
        private final String symbol;
        private Type(String symbol) {
            this.symbol = symbol;
        }
        
        @Override
        public String toString() {
            return symbol;
        }
        
        /**
         * Declared before the static block, so the map already exists when the block fills it
         * during class initialization.
         */
        private static final Map<String, Type> stringToEnum = new HashMap<String, Category.Type>();
        
        static {
            for (final Type t : Type.values()) {
                stringToEnum.put(t.toString(), t);
            }
        }
        
        public static Type fromString(final String string) {
            // Matches only exact symbols. For example, "dynamic" gives DYNAMIC, while "Dynamic",
            // "DYNAMIC" or null give null.
            return stringToEnum.get(string);
        }
    }
    
    /**
     * Private codes that only select which default entry the private constructor builds.
     */
    private static final int TYPE_NEWEST = 1;
    private static final int TYPE_FAVORITE = 2;
    
    public String id;
    public String name;
    public String displayname;
    public int imageTypeCd = -1;
    public String imagePath;
    public String textColor;
    public String comment;
    public boolean checkBarcode;
    public Type type;
    public String sort; // all, new, pending, event
    public String errMsg;
    public ArrayList<Board> boards;

    public Category() {}
    
    /**
     * Any code other than the two constants throws UnsupportedOperationException.
     */
    private Category(Context context, int type) {
        switch (type) {
        case TYPE_NEWEST:
            name = context.getString(R.string.category_newest);
            displayname = name;
            // The id is the resource string with "id" appended, so it follows whatever text the
            // resource holds.
            id = name + "id";
            sort = "new";
            break;
        case TYPE_FAVORITE:
            name = context.getString(R.string.category_favorite);
            displayname = name;
            id = name + "id";
            sort = "favorite";
            break;
        default:
            throw new UnsupportedOperationException();
        }
    }
    
    /**
     * Returns a new list of exactly two entries, newest first and favorite second. In both entries
     * type and boards stay null.
     */
    public static ArrayList<Category> getDefaultCategory(Context context) {
        ArrayList<Category> arrayList = new ArrayList<Category>();
        arrayList.add(new Category(context, TYPE_NEWEST));
        arrayList.add(new Category(context, TYPE_FAVORITE));
        return arrayList;
    }
    
    public static class LowercaseEnumTypeAdapterFactory implements TypeAdapterFactory {
        
        @SuppressWarnings({"rawtypes", "unchecked"})
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            // Returning null tells Gson this factory does not handle the type, so non-enum types
            // go to other adapters.
            if (!rawType.isEnum()) {
                return null;
            }
            
            final Map<String, T> lowercaseToConstant = new HashMap<String, T>();
            if (rawType.getEnumConstants() != null) {
                for (T constant : rawType.getEnumConstants()) {
                    // Keys are lowercase toString results. If two constants lowercase to the same
                    // text, only the later one stays mapped.
                    lowercaseToConstant.put(toLowercase(constant), constant);
                }
            }
            
            return new TypeAdapter<T>() {
                public void write(JsonWriter out, T value) throws IOException {
                    // A null value writes JSON null. Otherwise the lowercase text is written; for
                    // example, Type.ONE_BOARD writes "one_board".
                    if (value == null) {
                        out.nullValue();
                    } else {
                        out.value(toLowercase(value));
                    }
                }
                
                public T read(JsonReader reader) throws IOException {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull();
                        return null;
                    }
                    // Lookup is exact on the incoming text, so "ONE_BOARD" yields null rather than
                    // a constant. An object or array token makes nextString throw
                    // IllegalStateException.
                    return lowercaseToConstant.get(reader.nextString());
                }
            };
        }
        
        private String toLowercase(Object o) {
            // Locale.US keeps lowercasing independent of the device language, so "I" becomes "i"
            // even under a Turkish locale.
            return o.toString().toLowerCase(Locale.US);
        }
    }

    @Override
    public String toString() {
        // Output depends on how the instance returned by SaybebeApplication.getGson() is
        // configured.
        return SaybebeApplication.getGson().toJson(this);
    }
}
