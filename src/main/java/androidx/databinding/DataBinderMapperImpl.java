package androidx.databinding;

/**
 * The app's root binder mapper, which DataBindingUtil creates: it holds the app's layout mapper
 * (and, through its dependencies, the adapters library's).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new app.databinding.LayoutDataBinderMapper());
    }
}
