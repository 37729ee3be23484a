// Stand-in for the mapper that the data-binding compiler generates in the application: it merges
// the mappers of the program's modules (each a DataBinderMapperImpl of the first commit) and of
// their dependencies. A module mapper that isn't built is skipped.
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

final class DataBinderMapperImpl extends DataBinderMapper {
    private static final String[] MODULE_MAPPERS = {
        "com.hihonor.magazine.DataBinderMapperImpl",
        "com.dorbebex.pictorial.settings.DataBinderMapperImpl",
        "com.dorbebex.pictorial.biz.magazine.DataBinderMapperImpl",
        "com.dorbebex.pictorial.biz.widgets.DataBinderMapperImpl",
        "com.dorbebex.pictorial.base.common.DataBinderMapperImpl",
        "com.dorbebex.pictorial.diff.DataBinderMapperImpl",
    };

    private final List<DataBinderMapper> mappers = new ArrayList<>();

    DataBinderMapperImpl() {
        for (String name : MODULE_MAPPERS) {
            try {
                // Each module mapper is loaded by name, and any reflective failure or wrong type
                // is passed over, unlike the generated class, which constructs its mappers
                // directly.
                add((DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | ClassCastException e) {
                // not in this build
            }
        }
    }

    private void add(DataBinderMapper mapper) {
        for (DataBinderMapper existing : mappers) {
            if (existing.getClass() == mapper.getClass()) {
                return;
            }
        }
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            add(dependency);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        // A miss returns null at once here, whereas the library's merged mapper then tries the
        // mappers of dynamic feature modules.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mappers) {
            int layoutId = mapper.getLayoutId(tag);
            if (layoutId != 0) {
                return layoutId;
            }
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mappers) {
            String name = mapper.convertBrIdToString(id);
            if (name != null) {
                return name;
            }
        }
        return null;
    }
}
