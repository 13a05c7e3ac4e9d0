/*
 * Builds each test's sandbox class-loader configuration from Robolectric's own.
 * createClassLoaderConfig copies every setting out of the default configuration by reflection into
 * an anonymous subclass that also acquires sun.bob.* classes.
 */
package in.elviria.schoolmanager;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, but the sandbox also loads sun.bob.* (the MCalendarView stand-in that
 * attendance uses): Robolectric never loads "sun." packages itself, so that view would be linked
 * against a View outside the sandbox.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration c = super.createClassLoaderConfig(method);
        // The nine values are read by field name and passed in the constructor's parameter order;
        // the raw casts only restore the declared collection types.
        return new InstrumentationConfiguration(
                (Map) get(c, "classNameTranslations"), (Set) get(c, "interceptedMethods"),
                (List) get(c, "instrumentedPackages"), (Set) get(c, "instrumentedClasses"),
                (Set) get(c, "classesToNotAcquire"), (Set) get(c, "packagesToNotAcquire"),
                (Set) get(c, "classesToNotInstrument"), (Set) get(c, "packagesToNotInstrument"),
                (String) get(c, "classesToNotInstrumentRegex")) {
            @Override
            public boolean shouldAcquire(String name) {
                // Any class name starting with "sun.bob." is loaded inside the sandbox; every
                // other name keeps the default decision.
                return name.startsWith("sun.bob.") || super.shouldAcquire(name);
            }
        };
    }

    private static Object get(Object o, String name) {
        try {
            // getDeclaredField searches InstrumentationConfiguration itself only, and
            // setAccessible opens its private fields; a missing name surfaces as
            // IllegalStateException when the configuration is built.
            Field f = InstrumentationConfiguration.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
