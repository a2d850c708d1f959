package app.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

/**
 * Small reflection helpers.
 */
public class ReflectUtil {

    public static <A extends Annotation> A getAnnotation(Class<?> clazz, Class<A> annotationClass) {
        return clazz.getAnnotation(annotationClass);
    }

    /** Calls the constructor taking paramTypes; throws when it can't. */
    public static Object newInstance(Class<?> clazz, Class<?>[] paramTypes, Object[] args) {
        try {
            return clazz.getConstructor(paramTypes).newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The value of the named field, declared by the object's class or a superclass; null when none. */
    public static Object getField(Object object, String name) {
        for (Class<?> clazz = object.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
