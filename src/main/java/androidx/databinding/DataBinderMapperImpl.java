package androidx.databinding;

/**
 * The mapper that DataBindingUtil looks up by this name (the data-binding build step writes it in
 * an app): it joins the app's own layout mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new ee.dalnorix.drararex.DataBinderMapperImpl());
    }
}
