/*
 * A fastjson PropertyFilter: apply keeps a property only when its name is a field declared in
 * beanClass or in an ancestor below Object.
 */
package unnamed;

import com.alibaba.fastjson.serializer.PropertyFilter;

/**
 * 序列化时只保留 bean 类（含父类）中声明的字段，去掉只有 getter 的派生属性
 */
public class JsonFieldFilter implements PropertyFilter {
    private final Class<?> beanClass;

    public JsonFieldFilter(Class<?> beanClass) {
        this.beanClass = beanClass;
    }

    @Override
    public boolean apply(Object object, String name, Object value) {
        // Uses the class fixed at construction, not the object's class. getDeclaredField finds
        // private fields too, so a getter-only property with no matching field returns false.
        for (Class<?> c = beanClass; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                c.getDeclaredField(name);
                return true;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return false;
    }
}
