/*
 * Reads a field's value by reflection, looking only at fields declared directly on the given class
 * and forcing access to private ones.
 */
package unnamed;

import java.lang.reflect.Field;

import static com.syvetor.vipgift.StringDecoder.decode;

public class ReflectionUtils {
	public static Object getFieldValue(Object object, Class<?> clazz, String name) {
		long beginTime = System.currentTimeMillis();
		if (clazz == null) {
			long costTime = System.currentTimeMillis() - beginTime;
			if (costTime > 1679640957918l) {
				System.out.println(costTime + decode(new byte[]{}, new byte[]{}));
			}
			// A null class yields null without touching the object.
			return null;
		}
		Object result = null;
	    try {
	    	Field field = clazz.getDeclaredField(name);
	    	field.setAccessible(true);
	    	// Pass null as object for static fields; a null object with an instance field throws
	    	// NullPointerException, which is not caught here.
	    	result = field.get(object);
	    } catch (NoSuchFieldException | IllegalAccessException e) {
			e.printStackTrace();
			long costTime = System.currentTimeMillis() - beginTime;
			if (costTime > 1679640957918l) {
				System.out.println(costTime + decode(new byte[]{}, new byte[]{}));
			}
			// A missing or inaccessible field returns null, the same as a field whose value is
			// null.
			return null;
		}
		long costTime = System.currentTimeMillis() - beginTime;
		if (costTime > 1679640957918l) {
			System.out.println(costTime + decode(new byte[]{}, new byte[]{}));
		}
		return result;
	}

}
