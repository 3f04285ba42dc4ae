// Stand-in for android.databinding.DataBinderMapper: data binding 1.x (library 1.3.1, the only one
// on Maven Central) expects the app's build to generate this class, and DataBindingUtil makes one
// with `new DataBinderMapper()`. Here it is the base of the mappers that the app's generated code
// (com.nordario.doctorapp.DataBinderMapperImpl, data binding 3.x shape) extends; the instance that
// DataBindingUtil makes asks the app's mapper and every mapper it depends on, in turn.
package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataBinderMapper {
    /** Read by ViewDataBinding: the app's minSdkVersion. */
    public static final int TARGET_MIN_SDK = 19;
    /** The mapper the app's data-binding build generates (one a module). */
    private static final String APP_MAPPER = "com.nordario.doctorapp.DataBinderMapperImpl";

    /**
     * Only an instance of exactly this class chains to the app's mapper here; the data binding
     * library keeps that chaining in a separate merged mapper class and leaves this base class
     * abstract.
     */
    private final boolean merged = getClass() == DataBinderMapper.class;
    private List<DataBinderMapper> mappers;

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(component, view, layoutId);
            if (binding != null) return binding;
        }
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(component, views, layoutId);
            if (binding != null) return binding;
        }
        return null;
    }

    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mappers()) {
            int layoutId = mapper.getLayoutId(tag);
            if (layoutId != 0) return layoutId;
        }
        return 0;
    }

    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mappers()) {
            String name = mapper.convertBrIdToString(id);
            if (name != null) return name;
        }
        return null;
    }

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }

    /** For the merged instance: the app's mapper and, depth first, its dependencies; else none. */
    private synchronized List<DataBinderMapper> mappers() {
        if (mappers == null) {
            mappers = new ArrayList<>();
            if (merged) {
                try {
                    add((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance(), new HashSet<Class<?>>());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("No data binding mapper " + APP_MAPPER, e);
                }
            }
        }
        return mappers;
    }

    private void add(DataBinderMapper mapper, Set<Class<?>> seen) {
        if (!seen.add(mapper.getClass())) return;
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            add(dependency, seen);
        }
    }
}
