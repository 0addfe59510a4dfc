// Stand-in for the host's net.minecraftforge.fml.util.ObfuscationReflectionHelper, written from the mod's calls.
package net.minecraftforge.fml.util;

import java.lang.reflect.Field;

// The stand-in's classes keep their SRG names at run time, so a name is looked up as given.
public final class ObfuscationReflectionHelper {
    private ObfuscationReflectionHelper() {
    }

    @SuppressWarnings("unchecked")
    public static <T, E> T getPrivateValue(Class<? super E> classToAccess, E instance, String fieldName) {
        Field field = findField(classToAccess, fieldName);
        // Forge lets an IllegalArgumentException from Field.get, such as one for an instance of
        // the wrong type, pass through and logs the failure; this stub logs nothing and wraps any
        // runtime failure, as well as an access failure, in UnableToAccessFieldException.
        try {
            return (T) field.get(instance);
        } catch (IllegalAccessException | RuntimeException e) {
            throw new UnableToAccessFieldException(fieldName, e);
        }
    }

    public static <T, E> void setPrivateValue(Class<? super T> classToAccess, T instance, E value, String fieldName) {
        Field field = findField(classToAccess, fieldName);
        try {
            field.set(instance, value);
        } catch (IllegalAccessException | RuntimeException e) {
            throw new UnableToAccessFieldException(fieldName, e);
        }
    }

    public static Field findField(Class<?> clazz, String fieldName) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException | RuntimeException e) {
            throw new UnableToFindFieldException(fieldName, clazz, e);
        }
    }

    public static class UnableToAccessFieldException extends RuntimeException {
        public UnableToAccessFieldException(String fieldName, Exception cause) {
            super("Unable to access field " + fieldName, cause);
        }
    }

    public static class UnableToFindFieldException extends RuntimeException {
        public UnableToFindFieldException(String fieldName, Class<?> clazz, Exception cause) {
            super("Unable to find field " + fieldName + " in " + clazz.getName(), cause);
        }
    }
}
